package app.db.dao;

import com.soldemex.freevpn.hotspotvpn.entity.Server;

import g.s.g_2;
import g.s.k_2;
import g.u.a.f.f_2;

public final class ServerDaoImpl implements ServerDao {
    public final g_2 database;
    public final g.s.b<Server> insertionAdapter;
    public final k_2 deleteStatement;
    public final k_2 updateStatement;

  public ServerDaoImpl(g_2 database) {

      this.database = database;
      this.insertionAdapter = new g.s.b(database) {

          @Override
          public void d(f_2 stmt, Object value) {
              Server server = (Server)value;
              stmt.d.bindLong(1, server.getId());
              if (server.getCountry() == null) {
                  stmt.d.bindNull(2);
              } else {
                  String country = server.getCountry();
                  stmt.d.bindString(2, country);
              }

              if (server.getCountry_name() == null) {
                  stmt.d.bindNull(3);
              } else {
                  String countryName = server.getCountry_name();
                  stmt.d.bindString(3, countryName);
              }

              if (server.getAlisa_name() == null) {
                  stmt.d.bindNull(4);
              } else {
                  String alisaName = server.getAlisa_name();
                  stmt.d.bindString(4, alisaName);
              }

              if (server.getHost() == null) {
                  stmt.d.bindNull(5);
              } else {
                  String host = server.getHost();
                  stmt.d.bindString(5, host);
              }

              stmt.d.bindLong(6, server.getLoad());
              stmt.d.bindLong(7, server.getDelay());
              stmt.d.bindLong(8, (long)(server.isAuto() ? 1 : 0));
              stmt.d.bindLong(9, server.getDef_p());
          }

          @Override
          public String b() {
              // nullif turns an id of 0 into NULL, so AUTOINCREMENT assigns the id. A nonzero id
              // that already exists makes the insert abort.
              return "INSERT OR ABORT INTO `Server` (`id`,`country`,`country_name`,`alisa_name`,`host`,`load`,`delay`,`isAuto`,`def_p`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
          }
      };
      this.deleteStatement = new k_2(database) {
          @Override
          public String b() {
              // SQLite table names are case-insensitive, so "server" is the `Server` table. Every
              // row with the given alisa_name is deleted.
              return "DELETE FROM server where alisa_name=?";
          }
      };
      this.updateStatement = new k_2(database) {
          @Override
          public String b() {
              // Sets the delay on every row that shares the given alisa_name.
              return "UPDATE server SET delay=? where alisa_name=?";
          }
      };
  }

}
