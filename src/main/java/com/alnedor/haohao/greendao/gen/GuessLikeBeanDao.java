/*
 * Maps GuessLikeBean objects to rows of GUESS_LIKE_BEAN and back for the greenDAO AbstractDao base
 * class. createTable and dropTable hold the schema SQL. Both bindValues methods write an entity
 * into a statement by bind index, readKey and both readEntity methods rebuild it from a cursor by
 * column, and updateKeyAfterInsert puts the new row id back. The column order in createTable, the
 * Property ordinals, the bind indexes and the cursor offsets must all agree, so moving or adding a
 * column means changing all four in step.
 */
package com.alnedor.haohao.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alnedor.haohao.greendao.entity.GuessLikeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GUESS_LIKE_BEAN".
 */
public class GuessLikeBeanDao extends AbstractDao<GuessLikeBean, Long> {

    /**
     * MyStepActivity names this table in raw SQL, so the name must stay as it is.
     */
    public static final String TABLENAME = "GUESS_LIKE_BEAN";

    /**
     * Properties of entity GuessLikeBean.
     */
    public static class Properties {
        /**
         * Ordinals are the cursor columns read in readEntity; ordinal plus one is the bind index
         * in bindValues. The autoincrement key lets a single record be deleted even when other
         * rows hold the same values.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property shopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property productId = new Property(2, String.class, "productId", false, "PRODUCT_ID");
        public final static Property brandId = new Property(3, String.class, "brandId", false, "BRAND_ID");
        public final static Property categoryId = new Property(4, String.class, "categoryId", false, "CATEGORY_ID");
        /**
         * CURRENT_TIME holds the date as text, while TIME holds it as a number; the two are
         * written separately and nothing here keeps them equal.
         */
        public final static Property currentTime = new Property(5, String.class, "currentTime", false, "CURRENT_TIME");
        /** Named time, as MyStepActivity reads it. */
        public final static Property time = new Property(6, long.class, "time", false, "TIME");
    }


    public GuessLikeBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form ties the DAO to its owning DaoSession; the single-argument form builds one with no
     * session.
     */
    public GuessLikeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of the statement
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIME is declared NOT NULL while the other data columns accept NULL, matching the
        // primitive long in the entity against its String and Long fields.
        db.execSQL("CREATE TABLE " + constraint + "\"GUESS_LIKE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"PRODUCT_ID\" TEXT," + // 2: productId
                "\"BRAND_ID\" TEXT," + // 3: brandId
                "\"CATEGORY_ID\" TEXT," + // 4: categoryId
                "\"CURRENT_TIME\" TEXT," + // 5: currentTime
                "\"TIME\" INTEGER NOT NULL );"); // 6: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUESS_LIKE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuessLikeBean entity) {
        // Null values leave their index unbound after clearBindings, which stores SQL NULL. A
        // null id lets the database assign the next key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(3, productId);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(4, brandId);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(5, categoryId);
        }
 
        String currentTime = entity.getCurrentTime();
        if (currentTime != null) {
            stmt.bindString(6, currentTime);
        }
        // time is a primitive long, so it is always bound. A record without a date stores 0, which
        // satisfies the NOT NULL column.
        stmt.bindLong(7, entity.getTime());
    }

    /**
     * Same binding as the DatabaseStatement form, but for the Android SQLiteStatement. Both
     * methods must keep the same index order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GuessLikeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(3, productId);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(4, brandId);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(5, categoryId);
        }
 
        String currentTime = entity.getCurrentTime();
        if (currentTime != null) {
            stmt.bindString(6, currentTime);
        }
        stmt.bindLong(7, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so offset + 0 is _id. A NULL
        // _id reads as a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GuessLikeBean readEntity(Cursor cursor, int offset) {
        // For offset 0 the columns read are 0 to 6. For a cursor where these columns start at
        // offset 3, _id is column 3 and TIME is column 9.
        GuessLikeBean entity = new GuessLikeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // productId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // brandId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // categoryId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // currentTime
            cursor.getLong(offset + 6) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GuessLikeBean entity, int offset) {
        // Fills an existing entity in place, with the same column order as the constructing form,
        // and overwrites every field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProductId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrandId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategoryId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCurrentTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GuessLikeBean entity, long rowId) {
        // The new key goes back into the entity, so it can later be deleted by key.
        entity.setId(rowId);
        // Keys come from AUTOINCREMENT, so SQLite never reuses a deleted row's id. After inserting
        // and deleting id 5, the next insert gets 6 or more.
        return rowId;
    }
    
    @Override
    public Long getKey(GuessLikeBean entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(GuessLikeBean entity) {
        // Unlike getKey, this dereferences the entity. It is true once id is set, either by insert
        // through updateKeyAfterInsert or by readEntity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
