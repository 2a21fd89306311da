/*
 * Tells Room how to create, check and drop the single-table schema that ServerDaoImpl uses.
 * createAllTables makes the Server table plus Room's master table and its identity row.
 * onValidateSchema compares the live table with the expected column list and reports any mismatch.
 * dropAllTables removes Server, and onOpen passes the opened database on to the database object.
 */
package app.db.dao;

import com.soldemex.freevpn.hotspotvpn.db.AppDatabase_Impl;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

public class ServerDbCallback extends RoomOpenHelper.Delegate {

    public final AppDatabase_Impl database;
    /**
     * version is passed unchanged to the superclass.
     */
    public ServerDbCallback(AppDatabase_Impl database,int version ) {
        super(version);

        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // The column types and NOT NULL flags here must match the expected columns in onValidateSchema(), or
        // validation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Server` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country` TEXT, `country_name` TEXT, `alisa_name` TEXT, `host` TEXT, `load` INTEGER NOT NULL, `delay` INTEGER NOT NULL, `isAuto` INTEGER NOT NULL, `def_p` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed primary key means running creation again still leaves a
        // single identity row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'baf1b04c6b7cd27e7547b91ead4bbfa3')");
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> _columnsServer = new HashMap<>(9) ;
        // Each column gives its name, type, NOT NULL flag, primary-key position (1 for id, 0 for
        // the rest) and default value. Text columns are nullable and integer columns are not.
        _columnsServer.put("id", new TableInfo.Column("id", "INTEGER", true, 1,(String) null, 1));
        _columnsServer.put("country", new TableInfo.Column("country", "TEXT", false, 0,(String) null, 1));
        _columnsServer.put("country_name", new TableInfo.Column("country_name", "TEXT", false, 0,(String) null, 1));
        _columnsServer.put("alisa_name", new TableInfo.Column("alisa_name", "TEXT", false, 0, (String)null, 1));
        _columnsServer.put("host", new TableInfo.Column("host", "TEXT", false, 0,(String) null, 1));
        _columnsServer.put("load", new TableInfo.Column("load", "INTEGER", true, 0,(String) null, 1));
        _columnsServer.put("delay", new TableInfo.Column("delay", "INTEGER", true, 0,(String) null, 1));
        _columnsServer.put("isAuto", new TableInfo.Column("isAuto", "INTEGER", true, 0,(String) null, 1));
        _columnsServer.put("def_p", new TableInfo.Column("def_p", "INTEGER", true, 0,(String) null, 1));
        // No foreign keys or indices are expected, so adding either to the table makes validation
        // fail.
        HashSet<TableInfo.ForeignKey> _foreignKeysServer = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesServer = new HashSet<>(0);
        TableInfo _infoServer = new TableInfo("Server", _columnsServer, _foreignKeysServer, _indicesServer);
        // The table as it exists in the database
        TableInfo _existingServer = TableInfo.read(db, "Server");
        if (!_infoServer.equals(_existingServer)) {
            // The message prints the expected and found table layouts side by side, showing which
            // column differs.
            return new RoomOpenHelper.ValidationResult(false, "Server(com.soldemex.freevpn.hotspotvpn.entity.Server).\n Expected:\n" + _infoServer + "\n Found:\n" + _existingServer);
        }

        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Only Server is dropped, and room_master_table stays.
        db.execSQL("DROP TABLE IF EXISTS `Server`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Without this call the database object is never told that the database is open.
        database.onDatabaseOpened(db);
    }
}
