package app.db.dao;

import android.database.Cursor;

import com.soldemex.freevpn.hotspotvpn.db.AppDatabase_Impl;

import g.s.h_2;
import g.s.m.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Creates the Server table, then checks an existing table against the expected schema.
 */
public class ServerDbCallback extends h_2.a {

    public final AppDatabase_Impl database;
    /**
     * i is passed unchanged to the superclass.
     */
    public ServerDbCallback(AppDatabase_Impl database,int i ) {
        super(i);

        this.database = database;
    }

    @Override
    public void a(g.u.a.b b) {
        g.u.a.f.a db = (g.u.a.f.a) b;
        // The column types and NOT NULL flags here must match the expected columns in b(), or
        // validation fails.
        db.d.execSQL("CREATE TABLE IF NOT EXISTS `Server` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country` TEXT, `country_name` TEXT, `alisa_name` TEXT, `host` TEXT, `load` INTEGER NOT NULL, `delay` INTEGER NOT NULL, `isAuto` INTEGER NOT NULL, `def_p` INTEGER NOT NULL)");
        db.d.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master table has one row with the fixed id 42, so INSERT OR REPLACE overwrites the
        // identity hash instead of adding rows.
        db.d.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'baf1b04c6b7cd27e7547b91ead4bbfa3')");
    }

    @Override
    public h_2.b b(g.u.a.b b) {
        HashMap<String, c.a> _columnsServer = new HashMap<>(9) ;
        // Only id is a primary key, at position 1. The other INTEGER columns are NOT NULL, and the
        // TEXT columns allow null.
        _columnsServer.put("id", new c.a("id", "INTEGER", true, 1,(String) null, 1));
        _columnsServer.put("country", new c.a("country", "TEXT", false, 0,(String) null, 1));
        _columnsServer.put("country_name", new c.a("country_name", "TEXT", false, 0,(String) null, 1));
        _columnsServer.put("alisa_name", new c.a("alisa_name", "TEXT", false, 0, (String)null, 1));
        _columnsServer.put("host", new c.a("host", "TEXT", false, 0,(String) null, 1));
        _columnsServer.put("load", new c.a("load", "INTEGER", true, 0,(String) null, 1));
        _columnsServer.put("delay", new c.a("delay", "INTEGER", true, 0,(String) null, 1));
        _columnsServer.put("isAuto", new c.a("isAuto", "INTEGER", true, 0,(String) null, 1));
        _columnsServer.put("def_p", new c.a("def_p", "INTEGER", true, 0,(String) null, 1));
        HashSet<c.b> _foreignKeysServer = new HashSet<>(0);
        HashSet<c.d> _indicesServer = new HashSet<>(0);
        c _infoServer = new c("Server", _columnsServer, _foreignKeysServer, _indicesServer);
        g.u.a.f.a db = (g.u.a.f.a) b;

        // Columns as they exist in the database
        Cursor columnCursor = db.p(new g.u.a.a("PRAGMA table_info(`Server`)"));
        HashMap<String, c.a> _existingColumns = new HashMap<>();
        try {
            // A table that does not exist yields no columns, so the map stays empty.
            if (columnCursor.getColumnCount() > 0) {
                int nameIndex = columnCursor.getColumnIndex("name");
                int typeIndex = columnCursor.getColumnIndex("type");
                int notNullIndex = columnCursor.getColumnIndex("notnull");
                int pkIndex = columnCursor.getColumnIndex("pk");
                int defaultValueIndex = columnCursor.getColumnIndex("dflt_value");
                while (columnCursor.moveToNext()) {
                    String name = columnCursor.getString(nameIndex);
                    String type = columnCursor.getString(typeIndex);
                    boolean notNull = columnCursor.getInt(notNullIndex) != 0;
                    int primaryKeyPosition = columnCursor.getInt(pkIndex);
                    String defaultValue = columnCursor.getString(defaultValueIndex);
                    _existingColumns.put(name, new c.a(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                }
            }
        } finally {
            // Each cursor is closed in finally, so a failed read does not leave it open.
            columnCursor.close();
        }

        // Foreign keys as they exist in the database
        HashSet<c.b> _existingForeignKeys = new HashSet<>();
        Cursor foreignKeyCursor = db.p(new g.u.a.a("PRAGMA foreign_key_list(`Server`)"));
        try {
            int idIndex = foreignKeyCursor.getColumnIndex("id");
            int seqIndex = foreignKeyCursor.getColumnIndex("seq");
            int tableIndex = foreignKeyCursor.getColumnIndex("table");
            int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
            int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
            List<c.c_2> mappings = c.a(foreignKeyCursor);
            int count = foreignKeyCursor.getCount();
            for (int i = 0; i < count; i++) {
                foreignKeyCursor.moveToPosition(i);
                // A multi-column key spans several rows that share one id. Only the row with seq 0
                // adds the key, and it collects all of the key's column pairs from mappings.
                if (foreignKeyCursor.getInt(seqIndex) != 0) {
                    continue;
                }
                int id = foreignKeyCursor.getInt(idIndex);
                ArrayList<String> fromColumns = new ArrayList<>();
                ArrayList<String> toColumns = new ArrayList<>();
                for (c.c_2 mapping : mappings) {
                    if (mapping.d == id) {
                        fromColumns.add(mapping.f);
                        toColumns.add(mapping.g);
                    }
                }
                _existingForeignKeys.add(new c.b(foreignKeyCursor.getString(tableIndex), foreignKeyCursor.getString(onDeleteIndex),
                        foreignKeyCursor.getString(onUpdateIndex), fromColumns, toColumns));
            }
        } finally {
            foreignKeyCursor.close();
        }

        // Indices as they exist in the database; null when they cannot be read
        HashSet<c.d> _existingIndices;
        Cursor indexCursor = db.p(new g.u.a.a("PRAGMA index_list(`Server`)"));
        try {
            int nameIndex = indexCursor.getColumnIndex("name");
            int originIndex = indexCursor.getColumnIndex("origin");
            int uniqueIndex = indexCursor.getColumnIndex("unique");
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                _existingIndices = null;
            } else {
                _existingIndices = new HashSet<>();
                while (indexCursor.moveToNext()) {
                    // Only indices created by CREATE INDEX (origin "c") are compared. Those from
                    // UNIQUE or PRIMARY KEY constraints are skipped.
                    if (!"c".equals(indexCursor.getString(originIndex))) {
                        continue;
                    }
                    c.d index = c.b(db, indexCursor.getString(nameIndex), indexCursor.getInt(uniqueIndex) == 1);
                    if (index == null) {
                        _existingIndices = null;
                        break;
                    }
                    _existingIndices.add(index);
                }
            }
        } finally {
            indexCursor.close();
        }

        c _existingServer = new c("Server", _existingColumns, _existingForeignKeys, _existingIndices);
        if (!_infoServer.equals(_existingServer)) {
            return new h_2.b(false, "Server(com.soldemex.freevpn.hotspotvpn.entity.Server).\n Expected:\n" + _infoServer + "\n Found:\n" + _existingServer);
        }

        return new h_2.b(true, null);
    }
}
