/*
 * Maps search-shop keyword entities to a one-column table that has no primary key and whose single
 * TEXT column may be NULL. DaoMaster drives the static DDL methods. greenDAO's base class calls
 * the instance methods to bind entity values into prepared statements and to rebuild entities from
 * cursor columns. Since there is no key column, the key methods return null or false, and the row
 * id from an insert is never written back into the entity.
 */
package com.alnedor.haohao.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alnedor.haohao.greendao.entity.SearchShopWords;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_SHOP_WORDS".
 */
public class SearchShopWordsDao extends AbstractDao<SearchShopWords, Void> {

    public static final String TABLENAME = "SEARCH_SHOP_WORDS";

    /**
     * Properties of entity SearchShopWords.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the column's position in the table and the offset used when reading
         * cursors; false marks it as not being a primary key.
         */
        public final static Property KeyWords = new Property(0, String.class, "keyWords", false, "KEY_WORDS");
    }


    public SearchShopWordsDao(DaoConfig config) {
        super(config);
    }
    
    public SearchShopWordsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "SEARCH_SHOP_WORDS" ("KEY_WORDS" TEXT); so repeated calls do not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_SHOP_WORDS\" (" + //
                "\"KEY_WORDS\" TEXT);"); // 0: keyWords
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_SHOP_WORDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchShopWords entity) {
        // Clearing first leaves parameter 1 as NULL when keyWords is null; otherwise a reused
        // statement would still carry the previous entity's string.
        stmt.clearBindings();
 
        String keyWords = entity.getKeyWords();
        if (keyWords != null) {
            stmt.bindString(1, keyWords);
        }
    }

    /**
     * Same binding as above, for the platform SQLiteStatement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchShopWords entity) {
        stmt.clearBindings();
 
        String keyWords = entity.getKeyWords();
        if (keyWords != null) {
            stmt.bindString(1, keyWords);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public SearchShopWords readEntity(Cursor cursor, int offset) {
        // Reads the column at the given offset, so the entity's column can sit after other columns
        // in a joined cursor; a NULL column gives a null keyWords.
        SearchShopWords entity = new SearchShopWords( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // keyWords
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchShopWords entity, int offset) {
        entity.setKeyWords(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0)); // keyWords
     }
    
    @Override
    protected final Void updateKeyAfterInsert(SearchShopWords entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(SearchShopWords entity) {
        return null;
    }

    @Override    
    public boolean hasKey(SearchShopWords entity) {
        // No key column exists, so no entity is reported as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
  
}
