package com.soldemex.freevpn.hotspotvpn.db;

import app.db.dao.ServerDao;
import app.db.dao.ServerDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile ServerDao dao;

  @Override
  public ServerDao getDao() {
    // Double-checked locking: the volatile field keeps one ServerDaoImpl per database and
    // publishes it fully.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new ServerDaoImpl(this);
        }
        return dao;
      }
    }
  }
}
