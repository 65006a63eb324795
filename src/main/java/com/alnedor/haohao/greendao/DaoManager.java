package com.alnedor.haohao.greendao;

import android.content.Context;

import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.greendao.gen.DaoMaster;
import com.alnedor.haohao.greendao.gen.DaoSession;

/**
 * Holds the one local database of the app (browsing history and search keywords). Nothing
 * opens it beforehand: the first call opens it with the application context.
 */
public class DaoManager {

    private static final String DB_NAME = "haohao.db";

    private static DaoManager instance;

    private Context context;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private DaoManager() {
    }

    public static synchronized DaoManager getInstance() {
        if (instance == null) {
            instance = new DaoManager();
        }
        instance.open();
        return instance;
    }

    /**
     * Opens the database for the current application. A new application (the host starts a fresh
     * one for each run) gets its own database instead of the one opened for the old one.
     */
    private void open() {
        Context appContext = HaohaoApp.getContext();
        if (daoSession == null || context != appContext) {
            if (daoMaster != null) {
                daoMaster.getDatabase().close();
            }
            context = appContext;
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(appContext, DB_NAME);
            daoMaster = new DaoMaster(helper.getWritableDb());
            daoSession = daoMaster.newSession();
        }
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
