/*
 * Defines the database schema at version 1 for three greenDAO entity tables, along with the entry
 * points that open it. createAllTables and dropAllTables run each DAO's DDL in a fixed order, and
 * the helpers call them when Android creates or upgrades the database file. The constructor
 * registers each DAO class, which builds the config map that newSession passes to every
 * DaoSession, so a DAO left out of the constructor cannot be obtained from a session. A caller
 * opens a Database through a helper, wraps it in a DaoMaster, then takes sessions from it.
 */
package com.alnedor.haohao.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to every helper; when the version stored in the database file is lower, Android calls
     * onUpgrade with the stored and the new number.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        GuessLikeBeanDao.createTable(db, ifNotExists);
        SearchProductWordsDao.createTable(db, ifNotExists);
        SearchShopWordsDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        GuessLikeBeanDao.dropTable(db, ifExists);
        SearchProductWordsDao.dropTable(db, ifExists);
        SearchShopWordsDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a file that has no schema yet,
            // so the plain CREATE TABLE statements meet no existing tables.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Rows are not migrated: an upgrade from 1 to 2, for example, empties all three
            // tables, and onCreate then rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade first, so the
        // tables exist before the DaoMaster is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface so both constructors go
        // through the same registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(GuessLikeBeanDao.class);
        registerDaoClass(SearchProductWordsDao.class);
        registerDaoClass(SearchShopWordsDao.class);
    }
    
    public DaoSession newSession() {
        // With a session identity scope, loading the same keyed row twice within one session
        // yields the same cached object until the scope is cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
