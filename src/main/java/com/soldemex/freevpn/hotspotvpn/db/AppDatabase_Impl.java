/*
 * Room's concrete database for the single Server table. It builds the SQLite open helper from the
 * configuration Room supplies and registers an invalidation tracker for Server. It also deletes
 * every row on request and lazily creates one shared ServerDaoImpl.
 */
package com.soldemex.freevpn.hotspotvpn.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.dao.ServerDao;
import app.db.dao.ServerDaoImpl;
import app.db.dao.ServerDbCallback;

import java.util.HashMap;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile lets the unlocked read in getDao see a fully built ServerDaoImpl.
   */
  public volatile ServerDao dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    RoomOpenHelper openHelper = new RoomOpenHelper(config, new ServerDbCallback(this, 1), "baf1b04c6b7cd27e7547b91ead4bbfa3", "baf1b04c6b7cd27e7547b91ead4bbfa3");
    SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(openHelper)
        .build();
    // Name and context come from the DatabaseConfiguration, and the actual helper comes from its
    // factory.
    return config.sqliteOpenHelperFactory.create(configuration);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The empty maps register no shadow tables or views, only the Server table.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "Server");
  }

  @Override
  public void clearAllTables() {
    SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    // If execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls the delete
    // back.
    beginTransaction();
    try {
      db.execSQL("DELETE FROM `Server`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  // Called by ServerDbCallback.onOpen: mDatabase and the tracker are protected in RoomDatabase.
  public void onDatabaseOpened(SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }

  @Override
  public ServerDao getDao() {
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        // The second check under the lock ensures two racing callers create only one
        // ServerDaoImpl.
        if(dao == null) {
          dao = new ServerDaoImpl(this);
        }
        return dao;
      }
    }
  }
}
