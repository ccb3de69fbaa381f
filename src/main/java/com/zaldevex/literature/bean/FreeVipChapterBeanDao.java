/*
 * Maps FreeVipChapterBean to a three-column SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity into a statement, and
 * readKey and readEntity turn a cursor row back into an object. The Properties ordinals, the
 * CREATE TABLE column order, the bind indexes and the cursor offsets must all agree. After an
 * insert, updateKeyAfterInsert copies the new row id into the entity so later updates and deletes
 * reach that row.
 */
package com.zaldevex.literature.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FREE_VIP_CHAPTER_BEAN".
 */
public class FreeVipChapterBeanDao extends AbstractDao<FreeVipChapterBean, Long> {

    public static final String TABLENAME = "FREE_VIP_CHAPTER_BEAN";

    /**
     * Properties of entity FreeVipChapterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this property as the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Articleid = new Property(1, String.class, "articleid", false, "ARTICLEID");
        public final static Property Chapterid = new Property(2, String.class, "chapterid", false, "CHAPTERID");
    }

    public FreeVipChapterBeanDao(DaoConfig config) {
        super(config);
    }

    public FreeVipChapterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FREE_VIP_CHAPTER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"ARTICLEID\" TEXT," + // 1: articleid
                "\"CHAPTERID\" TEXT );"); // 2: chapterid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FREE_VIP_CHAPTER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FreeVipChapterBean entity) {
        // Clearing first resets every parameter to NULL, so a null field skipped below is written
        // as NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so property ordinal n binds at index n+1. An unbound
            // id on an INTEGER PRIMARY KEY column lets SQLite pick the row id.
            stmt.bindLong(1, id);
        }
 
        String articleid = entity.getArticleid();
        if (articleid != null) {
            stmt.bindString(2, articleid);
        }
 
        String chapterid = entity.getChapterid();
        if (chapterid != null) {
            stmt.bindString(3, chapterid);
        }
    }

    /**
     * Same binding as the overload above, but for Android's SQLiteStatement; when a column is
     * added, both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FreeVipChapterBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String articleid = entity.getArticleid();
        if (articleid != null) {
            stmt.bindString(2, articleid);
        }
 
        String chapterid = entity.getChapterid();
        if (chapterid != null) {
            stmt.bindString(3, chapterid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, 0 for a plain query, and
        // the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FreeVipChapterBean readEntity(Cursor cursor, int offset) {
        FreeVipChapterBean entity = new FreeVipChapterBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // articleid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // chapterid
        );
        return entity;
    }

    /**
     * Refills an existing instance instead of creating one, reading the same three columns at the
     * same offsets as the method above.
     */
    @Override
    public void readEntity(Cursor cursor, FreeVipChapterBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArticleid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(FreeVipChapterBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FreeVipChapterBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FreeVipChapterBean entity) {
        // Unlike getKey, this dereferences the entity, so it must not be passed null.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
