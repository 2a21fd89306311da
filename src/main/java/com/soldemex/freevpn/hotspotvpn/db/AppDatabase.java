/*
 * Room database base type whose only DAO accessor is getDao.
 */
package com.soldemex.freevpn.hotspotvpn.db;

import app.db.dao.ServerDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public abstract ServerDao getDao();


}
