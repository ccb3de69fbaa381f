/*
 * Maps LoginWay to the ten-column LOGIN_WAY table through greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, the two bindValues overloads write an entity into a statement, and
 * readKey and the two readEntity methods read a cursor row back. Four places set each column's
 * position and must agree: the Properties ordinal, the CREATE TABLE order, the 1-based bind index
 * (ordinal + 1) and the cursor index (offset + ordinal). After an insert, updateKeyAfterInsert
 * puts the new row id into the entity so a later update or delete reaches that row.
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
 * DAO for table "LOGIN_WAY".
 */
public class LoginWayDao extends AbstractDao<LoginWay, Long> {

    public static final String TABLENAME = "LOGIN_WAY";

    /**
     * Properties of entity LoginWay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        /**
         * The only non-String column besides the key: int.class here, INTEGER NOT NULL in the
         * table, and read back with getInt.
         */
        public final static Property LoginWay = new Property(3, int.class, "loginWay", false, "LOGIN_WAY");
        public final static Property Sex = new Property(4, String.class, "sex", false, "SEX");
        public final static Property Nickname = new Property(5, String.class, "nickname", false, "NICKNAME");
        public final static Property Openid = new Property(6, String.class, "openid", false, "OPENID");
        public final static Property Logo = new Property(7, String.class, "logo", false, "LOGO");
        public final static Property Unionid = new Property(8, String.class, "unionid", false, "UNIONID");
        /**
         * Token is ordinal 9, the last column, so it is bound at index 10 and read at offset + 9.
         */
        public final static Property Token = new Property(9, String.class, "token", false, "TOKEN");
    }

    public LoginWayDao(DaoConfig config) {
        super(config);
    }

    public LoginWayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes creation a no-op on a database that already has the table; with
        // false, the same call fails there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_WAY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USERNAME\" TEXT," + // 1: username
                "\"PASSWORD\" TEXT," + // 2: password
                "\"LOGIN_WAY\" INTEGER NOT NULL," + // 3: loginWay
                "\"SEX\" TEXT," + // 4: sex
                "\"NICKNAME\" TEXT," + // 5: nickname
                "\"OPENID\" TEXT," + // 6: openid
                "\"LOGO\" TEXT," + // 7: logo
                "\"UNIONID\" TEXT," + // 8: unionid
                "\"TOKEN\" TEXT );"); // 9: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error, so the drop can run on a fresh
        // database.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_WAY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginWay entity) {
        // Resets every parameter to NULL, so each nullable field skipped below is written as NULL
        // rather than a value left over from the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL; on an INTEGER PRIMARY KEY column SQLite then
            // picks a new row id, which updateKeyAfterInsert later copies back.
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
        // Bound without a null check because getLoginWay returns a primitive int; an unset value
        // is stored as 0, which satisfies NOT NULL.
        stmt.bindLong(4, entity.getLoginWay());
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }
 
        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(7, openid);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(8, logo);
        }
 
        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(9, unionid);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(10, token);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; a new column must be
     * bound in both, at the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginWay entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
        stmt.bindLong(4, entity.getLoginWay());
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }
 
        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(7, openid);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(8, logo);
        }
 
        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(9, unionid);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(10, token);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row. With offset 0 the key is column 0;
        // with offset 10, after another ten-column entity, it is column 10.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LoginWay readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 to offset + 9 in constructor order; for offset 0, username
        // comes from column 1 and token from column 9.
        LoginWay entity = new LoginWay( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.getInt(offset + 3), // loginWay
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // openid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // logo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // unionid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // token
        );
        return entity;
    }

    /**
     * Refills a given LoginWay instead of creating one, so the caller's object is updated in
     * place; it reads the columns the same way as the method above.
     */
    @Override
    public void readEntity(Cursor cursor, LoginWay entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No isNull check here, since the column is declared NOT NULL.
        entity.setLoginWay(cursor.getInt(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOpenid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLogo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnionid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setToken(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(LoginWay entity, long rowId) {
        // rowId is the id SQLite gave the new row; writing it back makes hasKey true for this
        // entity from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LoginWay entity) {
        // A null entity yields a null key instead of an exception, unlike hasKey below.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginWay entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO update stored LoginWay rows in place rather than treat them as
     * insert-only.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
