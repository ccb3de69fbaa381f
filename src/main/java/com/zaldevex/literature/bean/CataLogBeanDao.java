/*
 * Maps CataLogBean objects to rows of the CATA_LOG_BEAN table through greenDAO's AbstractDao. The
 * static createTable and dropTable methods manage the schema, the two bindValues overloads copy an
 * entity's eleven fields into a statement, and the two readEntity overloads either build a new
 * entity from a cursor row or refill an existing one. The Properties indexes, the column order in
 * createTable, the 1-based bind positions and the 0-based cursor offsets all follow one field
 * order, so a field added or moved must be changed in all of them together. The table has no
 * primary key, so every key method returns null or false.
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
 * DAO for table "CATA_LOG_BEAN".
 */
public class CataLogBeanDao extends AbstractDao<CataLogBean, Void> {

    /**
     * Table name, identical to the quoted name used in createTable, dropTable and the class
     * comment.
     */
    public static final String TABLENAME = "CATA_LOG_BEAN";

    /**
     * Properties of entity CataLogBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position, which readEntity reads at offset
         * plus that number; the last argument is the column name declared in createTable.
         */
        public final static Property Subhead = new Property(0, String.class, "subhead", false, "SUBHEAD");
        public final static Property Displayorder = new Property(1, String.class, "displayorder", false, "DISPLAYORDER");
        public final static Property Is_vip = new Property(2, String.class, "is_vip", false, "IS_VIP");
        public final static Property Is_paid = new Property(3, String.class, "is_paid", false, "IS_PAID");
        public final static Property Price = new Property(4, String.class, "price", false, "PRICE");
        /**
         * The boolean and long properties map to INTEGER NOT NULL columns because their primitive
         * fields can never be null, while every String property maps to a nullable TEXT column.
         */
        public final static Property IsCheck = new Property(5, boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property IsDownload = new Property(6, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property Is_redpacket = new Property(7, String.class, "is_redpacket", false, "IS_REDPACKET");
        public final static Property Update_time = new Property(8, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Size = new Property(9, long.class, "size", false, "SIZE");
        public final static Property IsCurrentChapter = new Property(10, boolean.class, "isCurrentChapter", false, "IS_CURRENT_CHAPTER");
    }


    public CataLogBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CataLogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false the CREATE fails if the table already exists; passing true makes repeated
        // calls harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATA_LOG_BEAN\" (" + //
                "\"SUBHEAD\" TEXT," + // 0: subhead
                "\"DISPLAYORDER\" TEXT," + // 1: displayorder
                "\"IS_VIP\" TEXT," + // 2: is_vip
                "\"IS_PAID\" TEXT," + // 3: is_paid
                "\"PRICE\" TEXT," + // 4: price
                "\"IS_CHECK\" INTEGER NOT NULL ," + // 5: isCheck
                "\"IS_DOWNLOAD\" INTEGER NOT NULL ," + // 6: isDownload
                "\"IS_REDPACKET\" TEXT," + // 7: is_redpacket
                "\"UPDATE_TIME\" TEXT," + // 8: update_time
                "\"SIZE\" INTEGER NOT NULL ," + // 9: size
                "\"IS_CURRENT_CHAPTER\" INTEGER NOT NULL );"); // 10: isCurrentChapter
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an error from the database.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATA_LOG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CataLogBean entity) {
        // A compiled statement keeps its bindings between executions, and a null String field
        // below is simply left unbound. Without this clear, such a field would inherit the
        // previous entity's value instead of being written as NULL.
        stmt.clearBindings();
 
        String subhead = entity.getSubhead();
        if (subhead != null) {
            stmt.bindString(1, subhead);
        }
 
        String displayorder = entity.getDisplayorder();
        if (displayorder != null) {
            stmt.bindString(2, displayorder);
        }
 
        String is_vip = entity.getIs_vip();
        if (is_vip != null) {
            stmt.bindString(3, is_vip);
        }
 
        String is_paid = entity.getIs_paid();
        if (is_paid != null) {
            stmt.bindString(4, is_paid);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(5, price);
        }
        // Booleans are stored as 1 or 0, and bind positions are 1-based, so isCheck at property
        // index 5 goes to position 6.
        stmt.bindLong(6, entity.getIsCheck() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsDownload() ? 1L: 0L);
 
        String is_redpacket = entity.getIs_redpacket();
        if (is_redpacket != null) {
            stmt.bindString(8, is_redpacket);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(9, update_time);
        }
        // The long is bound unconverted; like the flags it is always bound, so the NOT NULL
        // columns never receive NULL.
        stmt.bindLong(10, entity.getSize());
        stmt.bindLong(11, entity.getIsCurrentChapter() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CataLogBean entity) {
        // Same mapping as the DatabaseStatement overload but for the platform SQLiteStatement
        // type; both must keep identical positions.
        stmt.clearBindings();
 
        String subhead = entity.getSubhead();
        if (subhead != null) {
            stmt.bindString(1, subhead);
        }
 
        String displayorder = entity.getDisplayorder();
        if (displayorder != null) {
            stmt.bindString(2, displayorder);
        }
 
        String is_vip = entity.getIs_vip();
        if (is_vip != null) {
            stmt.bindString(3, is_vip);
        }
 
        String is_paid = entity.getIs_paid();
        if (is_paid != null) {
            stmt.bindString(4, is_paid);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(5, price);
        }
        stmt.bindLong(6, entity.getIsCheck() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsDownload() ? 1L: 0L);
 
        String is_redpacket = entity.getIs_redpacket();
        if (is_redpacket != null) {
            stmt.bindString(8, is_redpacket);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(9, update_time);
        }
        stmt.bindLong(10, entity.getSize());
        stmt.bindLong(11, entity.getIsCurrentChapter() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read and the key is always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public CataLogBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus property index, so an entity that starts partway into a
        // wider row can still be read. SQL NULL text gives a null String, and a flag becomes true
        // for any non-zero value, so a stored 1 gives true and 0 gives false.
        CataLogBean entity = new CataLogBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // subhead
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // displayorder
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // is_vip
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // is_paid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // price
            cursor.getShort(offset + 5) != 0, // isCheck
            cursor.getShort(offset + 6) != 0, // isDownload
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // is_redpacket
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // update_time
            cursor.getLong(offset + 9), // size
            cursor.getShort(offset + 10) != 0 // isCurrentChapter
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CataLogBean entity, int offset) {
        // In-place counterpart of the constructor-based readEntity above, overwriting every field
        // of the given entity in the same column order.
        entity.setSubhead(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDisplayorder(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIs_vip(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIs_paid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsCheck(cursor.getShort(offset + 5) != 0);
        entity.setIsDownload(cursor.getShort(offset + 6) != 0);
        entity.setIs_redpacket(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdate_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSize(cursor.getLong(offset + 9));
        entity.setIsCurrentChapter(cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(CataLogBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(CataLogBean entity) {
        // With no key column, the entity has no key to report.
        return null;
    }

    @Override
    public boolean hasKey(CataLogBean entity) {
        // Reports false for every entity, since none carries a key.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true declares that existing entities may be refilled in place by the
        // setter-based readEntity.
        return true;
    }
    
}
