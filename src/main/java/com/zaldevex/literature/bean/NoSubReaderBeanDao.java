/*
 * Maps NoSubReaderBean to the NO_SUB_READER_BEAN SQLite table, keyed by _id. Writes go through
 * bindValues, which copies each non-null field into a prepared statement. Reads go through
 * readEntity, which rebuilds a bean from consecutive cursor columns. Each entity the DAO attaches
 * gets the DaoSession, which lets NoSubReaderBean.getConfig load its ConfigBean rows later.
 * Properties, createTable, both bindValues and both readEntity methods share one column order, so
 * adding or moving a column means changing all of them together.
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
 * DAO for table "NO_SUB_READER_BEAN".
 */
public class NoSubReaderBeanDao extends AbstractDao<NoSubReaderBean, Long> {

    public static final String TABLENAME = "NO_SUB_READER_BEAN";

    /**
     * Properties of entity NoSubReaderBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index used for cursor offsets and the last is the SQL
         * column name; only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Articleid = new Property(1, String.class, "articleid", false, "ARTICLEID");
        public final static Property Chapterid = new Property(2, String.class, "chapterid", false, "CHAPTERID");
        public final static Property Displayorder = new Property(3, String.class, "displayorder", false, "DISPLAYORDER");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
    }

    /**
     * Stays null when the one-argument constructor is used; attached entities then get no session,
     * and getConfig throws on a bean whose config is still null.
     */
    private DaoSession daoSession;

    public NoSubReaderBeanDao(DaoConfig config) {
        super(config);
    }

    public NoSubReaderBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NO_SUB_READER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"ARTICLEID\" TEXT," + // 1: articleid
                "\"CHAPTERID\" TEXT," + // 2: chapterid
                "\"DISPLAYORDER\" TEXT," + // 3: displayorder
                "\"CONTENT\" TEXT );"); // 4: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NO_SUB_READER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoSubReaderBean entity) {
        // Clearing first matters because a reused statement would otherwise keep the previous
        // entity's value in any slot skipped below; skipped slots then bind as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement indexes are 1-based, so property ordinal 0 binds at 1; an unset id stays
            // NULL, so SQLite assigns one on insert.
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
 
        String displayorder = entity.getDisplayorder();
        if (displayorder != null) {
            stmt.bindString(4, displayorder);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoSubReaderBean entity) {
        // Same bindings as the method above, but on Android's own SQLiteStatement; the two must
        // bind the same slots.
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
 
        String displayorder = entity.getDisplayorder();
        if (displayorder != null) {
            stmt.bindString(4, displayorder);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
    }

    @Override
    protected final void attachEntity(NoSubReaderBean entity) {
        super.attachEntity(entity);
        // Without this the bean has no session, and its lazy getConfig throws DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NoSubReaderBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row (0 for a plain query); column
        // offset+3 fills displayorder, the key getConfig queries by.
        NoSubReaderBean entity = new NoSubReaderBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // articleid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapterid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // displayorder
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoSubReaderBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArticleid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplayorder(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(NoSubReaderBean entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY it is SQLite's rowid, so the insert's rowId becomes
        // the key, e.g. 7 makes getId() return 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoSubReaderBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoSubReaderBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
