package com.soldemex.freevpn.hotspotvpn.db;

import app.db.dao.ServerDao;

import g.s.g_2;

/**
 * The concrete subclass supplies the server DAO through getDao.
 */
public abstract class AppDatabase extends g_2 {

    public abstract ServerDao getDao();


}
