/*
 * Maps User objects to the USER table of a greenDAO database and back. Properties fixes each
 * field's ordinal and column name, and createTable builds the columns in that order. bindValues
 * writes an entity into a statement by 1-based index, and readEntity reads a cursor row from a
 * 0-based offset in the same order. AbstractDao drives these hooks for insert, update, load and
 * refresh, then calls updateKeyAfterInsert to store the generated key. The main invariant is that
 * ordinal, column, bind index and cursor offset stay aligned; one field out of step shifts every
 * later column.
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
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * createTable and dropTable write the table name literally, so changing this constant alone
     * would leave them pointing at the old table.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, stored in _id. Every other property's ordinal
         * equals its cursor offset and is one less than its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Typed int.class, so the column is NOT NULL and is always bound, unlike the nullable Long
         * and String columns.
         */
        public final static Property Userid = new Property(1, int.class, "userid", false, "USERID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Logo = new Property(3, String.class, "logo", false, "LOGO");
        public final static Property Isbind = new Property(4, String.class, "isbind", false, "ISBIND");
        public final static Property Newuser = new Property(5, String.class, "newuser", false, "NEWUSER");
        public final static Property InviteCode = new Property(6, String.class, "inviteCode", false, "INVITE_CODE");
        public final static Property Sviptime = new Property(7, String.class, "sviptime", false, "SVIPTIME");
        public final static Property Is_sign = new Property(8, String.class, "is_sign", false, "IS_SIGN");
        public final static Property Remain = new Property(9, String.class, "remain", false, "REMAIN");
        public final static Property Remain2 = new Property(10, String.class, "remain2", false, "REMAIN2");
        public final static Property Diamond = new Property(11, String.class, "diamond", false, "DIAMOND");
        public final static Property RecommendedVotes = new Property(12, String.class, "recommendedVotes", false, "RECOMMENDED_VOTES");
        public final static Property WeekReadTime = new Property(13, String.class, "weekReadTime", false, "WEEK_READ_TIME");
        public final static Property ReadTime = new Property(14, String.class, "readTime", false, "READ_TIME");
        public final static Property Vip_level = new Property(15, String.class, "vip_level", false, "VIP_LEVEL");
        public final static Property Is_year_payment = new Property(16, String.class, "is_year_payment", false, "IS_YEAR_PAYMENT");
        public final static Property Badge = new Property(17, String.class, "badge", false, "BADGE");
        public final static Property Level = new Property(18, String.class, "level", false, "LEVEL");
        /**
         * Ordinal 19 is the last, so a new property would take ordinal 20, bind index 21 and
         * cursor offset 20.
         */
        public final static Property Msgnum = new Property(19, String.class, "msgnum", false, "MSGNUM");
    }

    /**
     * Builds the DAO from a table config alone, with no session.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to AbstractDao together with the config.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is either empty or IF NOT EXISTS; with ifNotExists false, running this a
        // second time fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals and the bindValues indexes. _id is
        // INTEGER PRIMARY KEY, so SQLite assigns it when NULL is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USERID\" INTEGER NOT NULL," + // 1: userid
                "\"USERNAME\" TEXT," + // 2: username
                "\"LOGO\" TEXT," + // 3: logo
                "\"ISBIND\" TEXT," + // 4: isbind
                "\"NEWUSER\" TEXT," + // 5: newuser
                "\"INVITE_CODE\" TEXT," + // 6: inviteCode
                "\"SVIPTIME\" TEXT," + // 7: sviptime
                "\"IS_SIGN\" TEXT," + // 8: is_sign
                "\"REMAIN\" TEXT," + // 9: remain
                "\"REMAIN2\" TEXT," + // 10: remain2
                "\"DIAMOND\" TEXT," + // 11: diamond
                "\"RECOMMENDED_VOTES\" TEXT," + // 12: recommendedVotes
                "\"WEEK_READ_TIME\" TEXT," + // 13: weekReadTime
                "\"READ_TIME\" TEXT," + // 14: readTime
                "\"VIP_LEVEL\" TEXT," + // 15: vip_level
                "\"IS_YEAR_PAYMENT\" TEXT," + // 16: is_year_payment
                "\"BADGE\" TEXT," + // 17: badge
                "\"LEVEL\" TEXT," + // 18: level
                "\"MSGNUM\" TEXT );"); // 19: msgnum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /**
     * Used with greenDAO's Database wrapper and mirrors the SQLiteStatement version below, so both
     * must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clears earlier values first, because null fields are skipped below rather than bound.
        // Without this, a reused statement would write a stale value left by the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Left unbound when null, so the cleared slot inserts NULL and SQLite picks the row id;
        // for example, a new User with a null id gets the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // userid is a primitive, so it is always bound, and it is 0 when never set.
        stmt.bindLong(2, entity.getUserid());
 
        String username = entity.getUsername();
        // Each String is bound only when non-null; a cleared binding stores SQL NULL, which
        // readEntity turns back into null.
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(4, logo);
        }
 
        String isbind = entity.getIsbind();
        if (isbind != null) {
            stmt.bindString(5, isbind);
        }
 
        String newuser = entity.getNewuser();
        if (newuser != null) {
            stmt.bindString(6, newuser);
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(7, inviteCode);
        }
 
        String sviptime = entity.getSviptime();
        if (sviptime != null) {
            stmt.bindString(8, sviptime);
        }
 
        String is_sign = entity.getIs_sign();
        if (is_sign != null) {
            stmt.bindString(9, is_sign);
        }
 
        String remain = entity.getRemain();
        if (remain != null) {
            stmt.bindString(10, remain);
        }
 
        String remain2 = entity.getRemain2();
        if (remain2 != null) {
            stmt.bindString(11, remain2);
        }
 
        String diamond = entity.getDiamond();
        if (diamond != null) {
            stmt.bindString(12, diamond);
        }
 
        String recommendedVotes = entity.getRecommendedVotes();
        if (recommendedVotes != null) {
            stmt.bindString(13, recommendedVotes);
        }
 
        String weekReadTime = entity.getWeekReadTime();
        if (weekReadTime != null) {
            stmt.bindString(14, weekReadTime);
        }
 
        String readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindString(15, readTime);
        }
 
        String vip_level = entity.getVip_level();
        if (vip_level != null) {
            stmt.bindString(16, vip_level);
        }
 
        String is_year_payment = entity.getIs_year_payment();
        if (is_year_payment != null) {
            stmt.bindString(17, is_year_payment);
        }
 
        String badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(18, badge);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(19, level);
        }
 
        String msgnum = entity.getMsgnum();
        if (msgnum != null) {
            // Bind index 20 pairs with ordinal 19 and cursor offset 19, because statement indexes
            // are 1-based and cursor offsets 0-based.
            stmt.bindString(20, msgnum);
        }
    }

    /**
     * Same bindings for a raw Android SQLiteStatement, where index i+1 holds property i.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Clearing matters here for the same reason: skipped null fields would otherwise keep the
        // previous row's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserid());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(4, logo);
        }
 
        String isbind = entity.getIsbind();
        if (isbind != null) {
            stmt.bindString(5, isbind);
        }
 
        String newuser = entity.getNewuser();
        if (newuser != null) {
            stmt.bindString(6, newuser);
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(7, inviteCode);
        }
 
        String sviptime = entity.getSviptime();
        if (sviptime != null) {
            stmt.bindString(8, sviptime);
        }
 
        String is_sign = entity.getIs_sign();
        if (is_sign != null) {
            stmt.bindString(9, is_sign);
        }
 
        String remain = entity.getRemain();
        if (remain != null) {
            stmt.bindString(10, remain);
        }
 
        String remain2 = entity.getRemain2();
        if (remain2 != null) {
            stmt.bindString(11, remain2);
        }
 
        String diamond = entity.getDiamond();
        if (diamond != null) {
            stmt.bindString(12, diamond);
        }
 
        String recommendedVotes = entity.getRecommendedVotes();
        if (recommendedVotes != null) {
            stmt.bindString(13, recommendedVotes);
        }
 
        String weekReadTime = entity.getWeekReadTime();
        if (weekReadTime != null) {
            stmt.bindString(14, weekReadTime);
        }
 
        String readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindString(15, readTime);
        }
 
        String vip_level = entity.getVip_level();
        if (vip_level != null) {
            stmt.bindString(16, vip_level);
        }
 
        String is_year_payment = entity.getIs_year_payment();
        if (is_year_payment != null) {
            stmt.bindString(17, is_year_payment);
        }
 
        String badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(18, badge);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(19, level);
        }
 
        String msgnum = entity.getMsgnum();
        if (msgnum != null) {
            stmt.bindString(20, msgnum);
        }
    }

    /**
     * Reads only the key column and returns null for a NULL _id. The offset lets this entity's
     * columns start anywhere in the cursor row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new User from one row. userid skips the isNull check because its column is NOT
     * NULL, while every other column is checked first.
     */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments follow the User constructor order, with offset + n holding property n; for
        // example, with offset 5, username is read from column 7.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // logo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // isbind
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // newuser
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // inviteCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sviptime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // is_sign
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remain
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remain2
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // diamond
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // recommendedVotes
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // weekReadTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // readTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // vip_level
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // is_year_payment
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // badge
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // level
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // msgnum
        );
        return entity;
    }

    /**
     * Refreshes an existing User in place from a row, setting every field including id; a NULL
     * column becomes null in the entity.
     */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.getInt(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsbind(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNewuser(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInviteCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSviptime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIs_sign(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemain(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemain2(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDiamond(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRecommendedVotes(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWeekReadTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReadTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVip_level(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIs_year_payment(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBadge(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLevel(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // offset + 19 is the last of the 20 columns, so a cursor with fewer columns fails at this
        // read.
        entity.setMsgnum(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }

    /**
     * After an insert, stores the SQLite row id in the entity and returns it as the key. For
     * example, the first insert into an empty table yields 1, so getId then returns 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Needed because a null id was left unbound during insert, so only this call gives the
        // entity its generated key; a later update or delete by key depends on it.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null-safe, unlike hasKey: a null entity yields a null key.
     */
    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once an id is set; a null entity throws NullPointerException here.
     */
    @Override
    public boolean hasKey(User entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that User rows can be updated in place by their key.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
