/*
 * Maps ConfigBean objects to rows of the four-column CONFIG_BEAN table through greenDAO's
 * AbstractDao, with static methods to create and drop the table. The bindValues overloads write an
 * entity's four String fields into a statement, and the readEntity overloads rebuild or refill an
 * entity from a cursor row in the same column order. The table has no primary key, so the key
 * methods return null or false. _queryNoSubReaderBean_Config lists the ConfigBean rows for one
 * chapter id, building its query once, caching it in a field shared by all callers, and giving
 * each calling thread its own instance before setting the parameter.
 */
package com.zaldevex.literature.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "CONFIG_BEAN".
 */
public class ConfigBeanDao extends AbstractDao<ConfigBean, Void> {

    public static final String TABLENAME = "CONFIG_BEAN";

    /**
     * Properties of entity ConfigBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property positions 0 to 3 match the createTable column order, the 1-based bind positions
         * 1 to 4, and the cursor offsets plus 0 to 3.
         */
        public final static Property Amount = new Property(0, String.class, "amount", false, "AMOUNT");
        public final static Property Ratio = new Property(1, String.class, "ratio", false, "RATIO");
        public final static Property Is_default = new Property(2, String.class, "is_default", false, "IS_DEFAULT");
        /**
         * Chapterid is the column that _queryNoSubReaderBean_Config filters on.
         */
        public final static Property Chapterid = new Property(3, String.class, "chapterid", false, "CHAPTERID");
    }

    /**
     * Cached compiled query, built on the first call to _queryNoSubReaderBean_Config and reused
     * afterwards; creation is guarded by synchronizing on this DAO.
     */
    private Query<ConfigBean> noSubReaderBean_ConfigQuery;

    public ConfigBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ConfigBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false the CREATE fails if the table already exists; passing true makes repeated
        // calls harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG_BEAN\" (" + //
                "\"AMOUNT\" TEXT," + // 0: amount
                "\"RATIO\" TEXT," + // 1: ratio
                "\"IS_DEFAULT\" TEXT," + // 2: is_default
                "\"CHAPTERID\" TEXT);"); // 3: chapterid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigBean entity) {
        // Clearing first matters because a null field is left unbound below, and without the clear
        // it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(1, amount);
        }
 
        String ratio = entity.getRatio();
        if (ratio != null) {
            stmt.bindString(2, ratio);
        }
 
        String is_default = entity.getIs_default();
        if (is_default != null) {
            stmt.bindString(3, is_default);
        }
 
        String chapterid = entity.getChapterid();
        if (chapterid != null) {
            stmt.bindString(4, chapterid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigBean entity) {
        // Same mapping as the DatabaseStatement overload but for the platform SQLiteStatement
        // type; both must keep identical positions.
        stmt.clearBindings();
 
        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(1, amount);
        }
 
        String ratio = entity.getRatio();
        if (ratio != null) {
            stmt.bindString(2, ratio);
        }
 
        String is_default = entity.getIs_default();
        if (is_default != null) {
            stmt.bindString(3, is_default);
        }
 
        String chapterid = entity.getChapterid();
        if (chapterid != null) {
            stmt.bindString(4, chapterid);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read and the key is always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ConfigBean readEntity(Cursor cursor, int offset) {
        // Each TEXT column that holds SQL NULL gives a null String; otherwise its text is passed
        // to the constructor in column order.
        ConfigBean entity = new ConfigBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // amount
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ratio
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // is_default
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // chapterid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConfigBean entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor-based
        // readEntity.
        entity.setAmount(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRatio(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIs_default(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(ConfigBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ConfigBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(ConfigBean entity) {
        // Reports false for every entity, since none carries a key.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the one-to-many association "config". */
    public List<ConfigBean> _queryNoSubReaderBean_Config(String chapterid) {
        // Synchronizing makes concurrent first calls build the query only once rather than racing
        // to assign the field.
        synchronized (this) {
            if (noSubReaderBean_ConfigQuery == null) {
                QueryBuilder<ConfigBean> queryBuilder = queryBuilder();
                // eq(null) only reserves a placeholder for the chapter id; the real value is
                // supplied on each call through setParameter(0, ...), so one built query serves
                // every chapter.
                queryBuilder.where(Properties.Chapterid.eq(null));
                noSubReaderBean_ConfigQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter here does not disturb other threads using the cached query.
        Query<ConfigBean> query = noSubReaderBean_ConfigQuery.forCurrentThread();
        query.setParameter(0, chapterid);
        // Runs the query and returns every ConfigBean whose CHAPTERID equals the given argument.
        return query.list();
    }

}
