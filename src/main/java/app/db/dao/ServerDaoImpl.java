/*
 * Implements the Server-table DAO on a Room database, with one compiled statement per operation
 * built in the constructor and reused. Inserts go through an EntityInsertionAdapter that binds
 * each Server field by column position. Delete and update use SharedSQLiteStatement objects that
 * are acquired, bound, run in a transaction and released. Reading maps every table row back into a
 * new Server.
 */
package app.db.dao;

import android.database.Cursor;

import com.soldemex.freevpn.hotspotvpn.entity.Server;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ServerDaoImpl implements ServerDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Server> insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;
    public final SharedSQLiteStatement updateStatement;

  public ServerDaoImpl(RoomDatabase database) {

      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter(database) {

          @Override
          public void bind(SupportSQLiteStatement stmt, Object value) {
              Server server = (Server)value;
              // Parameters 1 to 9 follow the column order in createQuery. Reordering one side
              // without the other stores fields in the wrong columns.
              stmt.bindLong(1, server.getId());
              // Nullable text columns get an explicit NULL. The numeric columns are NOT NULL in
              // the schema and are always bound.
              if (server.getCountry() == null) {
                  stmt.bindNull(2);
              } else {
                  String country = server.getCountry();
                  stmt.bindString(2, country);
              }

              if (server.getCountry_name() == null) {
                  stmt.bindNull(3);
              } else {
                  String countryName = server.getCountry_name();
                  stmt.bindString(3, countryName);
              }

              if (server.getAlisa_name() == null) {
                  stmt.bindNull(4);
              } else {
                  String alisaName = server.getAlisa_name();
                  stmt.bindString(4, alisaName);
              }

              if (server.getHost() == null) {
                  stmt.bindNull(5);
              } else {
                  String host = server.getHost();
                  stmt.bindString(5, host);
              }

              stmt.bindLong(6, server.getLoad());
              stmt.bindLong(7, server.getDelay());
              // SQLite has no boolean type, so isAuto is stored as 1 or 0.
              stmt.bindLong(8, (long)(server.isAuto() ? 1 : 0));
              stmt.bindLong(9, server.getDef_p());
          }

          @Override
          public String createQuery() {
              // nullif turns id 0 into NULL, so SQLite assigns the next row id and a Server with
              // id 0 is inserted as a new row. A nonzero id is used as given, and an id already
              // present aborts the insert with an exception.
              return "INSERT OR ABORT INTO `Server` (`id`,`country`,`country_name`,`alisa_name`,`host`,`load`,`delay`,`isAuto`,`def_p`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
          }
      };
      this.deleteStatement = new SharedSQLiteStatement(database) {
          @Override
          public String createQuery() {
              return "DELETE FROM server where alisa_name=?";
          }
      };
      this.updateStatement = new SharedSQLiteStatement(database) {
          @Override
          public String createQuery() {
              return "UPDATE server SET delay=? where alisa_name=?";
          }
      };
  }

  @Override
  public void insertServer(Server server) {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // transaction back.
      database.beginTransaction();
      try {
          insertionAdapter.insert(server);
          database.setTransactionSuccessful();
      } finally {
          database.endTransaction();
      }
  }

  @Override
  public void deleteServer(String alisaName) {
      SupportSQLiteStatement stmt = deleteStatement.acquire();
      // A null name binds NULL, and alisa_name=NULL is never true in SQL, so nothing is deleted.
      // Otherwise every row with that name is removed.
      if (alisaName == null) {
          stmt.bindNull(1);
      } else {
          stmt.bindString(1, alisaName);
      }
      execute(deleteStatement, stmt);
  }

  @Override
  public void updateDelayServer(String alisaName, long delay) {
      SupportSQLiteStatement stmt = updateStatement.acquire();
      // The statement takes the delay first, then the name.
      stmt.bindLong(1, delay);
      // Every row sharing the name gets the new delay, and a null name matches no row.
      if (alisaName == null) {
          stmt.bindNull(2);
      } else {
          stmt.bindString(2, alisaName);
      }
      execute(updateStatement, stmt);
  }

  // Runs a bound statement in a transaction, then hands it back to its holder
  private void execute(SharedSQLiteStatement holder, SupportSQLiteStatement stmt) {
      database.beginTransaction();
      try {
          stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
      } finally {
          database.endTransaction();
          // Releasing in finally hands the statement back even when the update throws, so the next
          // acquire can reuse it.
          holder.release(stmt);
      }
  }

  @Override
  public List<Server> getListServer() {
      // Highest id first, so rows added later come first.
      Cursor cursor = database.query("SELECT * FROM server ORDER BY id DESC", null);
      try {
          // The list is presized to the row count, and an empty table returns an empty list.
          List<Server> servers = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
              Server server = new Server();
              // getColumnIndexOrThrow throws if a column is missing, so a schema change without a
              // matching change here fails at this point.
              server.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
              server.setCountry(cursor.getString(cursor.getColumnIndexOrThrow("country")));
              server.setCountry_name(cursor.getString(cursor.getColumnIndexOrThrow("country_name")));
              server.setAlisa_name(cursor.getString(cursor.getColumnIndexOrThrow("alisa_name")));
              server.setHost(cursor.getString(cursor.getColumnIndexOrThrow("host")));
              server.setLoad(cursor.getInt(cursor.getColumnIndexOrThrow("load")));
              server.setDelay(cursor.getLong(cursor.getColumnIndexOrThrow("delay")));
              // Any nonzero stored value reads back as true.
              server.setAuto(cursor.getInt(cursor.getColumnIndexOrThrow("isAuto")) != 0);
              server.setDef_p(cursor.getInt(cursor.getColumnIndexOrThrow("def_p")));
              servers.add(server);
          }
          return servers;
      } finally {
          // The cursor is closed even if mapping a row throws.
          cursor.close();
      }
  }

}
