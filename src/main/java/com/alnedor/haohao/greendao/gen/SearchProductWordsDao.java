package com.alnedor.haohao.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alnedor.haohao.greendao.entity.SearchProductWords;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_PRODUCT_WORDS".
 */
public class SearchProductWordsDao extends AbstractDao<SearchProductWords, Void> {

    /**
     * No primary key column, as in SEARCH_SHOP_WORDS: identical keywords are separate rows.
     */
    public static final String TABLENAME = "SEARCH_PRODUCT_WORDS";

    /**
     * Properties of entity SearchProductWords.
     */
    public static class Properties {
        /**
         * Named keyWords, as SearchActivity reads it. Ordinal 0 is the cursor column in
         * readEntity and bind index 1 in bindValues.
         */
        public final static Property keyWords = new Property(0, String.class, "keyWords", false, "KEY_WORDS");
    }


    public SearchProductWordsDao(DaoConfig config) {
        super(config);
    }
    
    public SearchProductWordsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_PRODUCT_WORDS\" (" + //
                "\"KEY_WORDS\" TEXT);"); // 0: keyWords
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_PRODUCT_WORDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchProductWords entity) {
        // A null keyword leaves index 1 unbound after clearBindings, which stores SQL NULL.
        stmt.clearBindings();
 
        String keyWords = entity.getKeyWords();
        if (keyWords != null) {
            stmt.bindString(1, keyWords);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchProductWords entity) {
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
    public SearchProductWords readEntity(Cursor cursor, int offset) {
        SearchProductWords entity = new SearchProductWords( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // keyWords
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchProductWords entity, int offset) {
        entity.setKeyWords(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0)); // keyWords
     }
    
    @Override
    protected final Void updateKeyAfterInsert(SearchProductWords entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(SearchProductWords entity) {
        return null;
    }

    @Override    
    public boolean hasKey(SearchProductWords entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
  
}
