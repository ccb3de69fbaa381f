/*
 * Maps BookInfoBean objects to rows of the BOOK_INFO_BEAN SQLite table through greenDAO's
 * AbstractDao, which calls these overrides while it inserts, updates, loads and deletes. Each of
 * the sixteen columns has one fixed position: its Properties ordinal, its cursor offset in
 * readEntity, and that ordinal plus one as its bind index in both bindValues methods. createTable
 * and dropTable are static and act on a Database directly, so they can run before any instance
 * exists. The long _id key moves between entity and row through readKey, getKey, hasKey and
 * updateKeyAfterInsert.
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
 * DAO for table "BOOK_INFO_BEAN".
 */
public class BookInfoBeanDao extends AbstractDao<BookInfoBean, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out literally, so all three must
     * change together.
     */
    public static final String TABLENAME = "BOOK_INFO_BEAN";

    /**
     * Properties of entity BookInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument must equal the column's position in createTable and readEntity, and
         * its bind index minus one; the last argument is the SQL column name. Only Id is marked as
         * primary key, and its column is _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Articleid is the column covered by the unique index built in createTable.
         */
        public final static Property Articleid = new Property(1, String.class, "articleid", false, "ARTICLEID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Imagefname = new Property(3, String.class, "imagefname", false, "IMAGEFNAME");
        public final static Property Is_paid = new Property(4, String.class, "is_paid", false, "IS_PAID");
        public final static Property Length_type = new Property(5, String.class, "length_type", false, "LENGTH_TYPE");
        public final static Property Visible = new Property(6, String.class, "visible", false, "VISIBLE");
        public final static Property Wordtotal = new Property(7, String.class, "wordtotal", false, "WORDTOTAL");
        public final static Property RecentlyRead = new Property(8, String.class, "recentlyRead", false, "RECENTLY_READ");
        public final static Property Author = new Property(9, String.class, "author", false, "AUTHOR");
        public final static Property Is_free = new Property(10, String.class, "is_free", false, "IS_FREE");
        public final static Property Description = new Property(11, String.class, "description", false, "DESCRIPTION");
        public final static Property Is_collect = new Property(12, String.class, "is_collect", false, "IS_COLLECT");
        public final static Property Finishflag = new Property(13, String.class, "finishflag", false, "FINISHFLAG");
        public final static Property Cartoon_type = new Property(14, String.class, "cartoon_type", false, "CARTOON_TYPE");
        public final static Property BookType = new Property(15, String.class, "bookType", false, "BOOK_TYPE");
    }

    /**
     * Both constructors pass the DaoConfig on to AbstractDao; this one omits the session, while
     * the next hands it over too.
     */
    public BookInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public BookInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards the index statement, so a repeated call with ifNotExists true
        // leaves an existing table and index as they are; with false, a second call fails because
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite treats it as the rowid and gives a row inserted
        // with a NULL _id a new id; every other column is TEXT, matching the String properties.
        // The unique index on ARTICLEID then rejects a second row with the same articleid, though
        // SQLite lets several rows hold NULL there.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"ARTICLEID\" TEXT," + // 1: articleid
                "\"TITLE\" TEXT," + // 2: title
                "\"IMAGEFNAME\" TEXT," + // 3: imagefname
                "\"IS_PAID\" TEXT," + // 4: is_paid
                "\"LENGTH_TYPE\" TEXT," + // 5: length_type
                "\"VISIBLE\" TEXT," + // 6: visible
                "\"WORDTOTAL\" TEXT," + // 7: wordtotal
                "\"RECENTLY_READ\" TEXT," + // 8: recentlyRead
                "\"AUTHOR\" TEXT," + // 9: author
                "\"IS_FREE\" TEXT," + // 10: is_free
                "\"DESCRIPTION\" TEXT," + // 11: description
                "\"IS_COLLECT\" TEXT," + // 12: is_collect
                "\"FINISHFLAG\" TEXT," + // 13: finishflag
                "\"CARTOON_TYPE\" TEXT," + // 14: cartoon_type
                "\"BOOK_TYPE\" TEXT );"); // 15: bookType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BOOK_INFO_BEAN_ARTICLEID ON \"BOOK_INFO_BEAN\"" +
                " (\"ARTICLEID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL throw; dropping the table
        // also removes its index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_INFO_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity; the bind index is the Properties
     * ordinal plus one, because SQLite parameters start at 1. Example: is_paid has ordinal 4 and
     * so goes to parameter 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookInfoBean entity) {
        // Statements are reused, so old values are cleared first; a null field is then simply not
        // bound and goes in as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, letting SQLite assign the key on insert;
        // updateKeyAfterInsert then copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // articleid is under the unique index, so binding a value another row already holds makes
        // a plain insert fail with a constraint error.
        String articleid = entity.getArticleid();
        if (articleid != null) {
            stmt.bindString(2, articleid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String imagefname = entity.getImagefname();
        if (imagefname != null) {
            stmt.bindString(4, imagefname);
        }
 
        String is_paid = entity.getIs_paid();
        if (is_paid != null) {
            stmt.bindString(5, is_paid);
        }
 
        String length_type = entity.getLength_type();
        if (length_type != null) {
            stmt.bindString(6, length_type);
        }
 
        String visible = entity.getVisible();
        if (visible != null) {
            stmt.bindString(7, visible);
        }
 
        String wordtotal = entity.getWordtotal();
        if (wordtotal != null) {
            stmt.bindString(8, wordtotal);
        }
 
        String recentlyRead = entity.getRecentlyRead();
        if (recentlyRead != null) {
            stmt.bindString(9, recentlyRead);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(10, author);
        }
 
        String is_free = entity.getIs_free();
        if (is_free != null) {
            stmt.bindString(11, is_free);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(12, description);
        }
 
        String is_collect = entity.getIs_collect();
        if (is_collect != null) {
            stmt.bindString(13, is_collect);
        }
 
        String finishflag = entity.getFinishflag();
        if (finishflag != null) {
            stmt.bindString(14, finishflag);
        }
 
        String cartoon_type = entity.getCartoon_type();
        if (cartoon_type != null) {
            stmt.bindString(15, cartoon_type);
        }
 
        String bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindString(16, bookType);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; a column
     * added or moved must be changed in both, with the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookInfoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String articleid = entity.getArticleid();
        if (articleid != null) {
            stmt.bindString(2, articleid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String imagefname = entity.getImagefname();
        if (imagefname != null) {
            stmt.bindString(4, imagefname);
        }
 
        String is_paid = entity.getIs_paid();
        if (is_paid != null) {
            stmt.bindString(5, is_paid);
        }
 
        String length_type = entity.getLength_type();
        if (length_type != null) {
            stmt.bindString(6, length_type);
        }
 
        String visible = entity.getVisible();
        if (visible != null) {
            stmt.bindString(7, visible);
        }
 
        String wordtotal = entity.getWordtotal();
        if (wordtotal != null) {
            stmt.bindString(8, wordtotal);
        }
 
        String recentlyRead = entity.getRecentlyRead();
        if (recentlyRead != null) {
            stmt.bindString(9, recentlyRead);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(10, author);
        }
 
        String is_free = entity.getIs_free();
        if (is_free != null) {
            stmt.bindString(11, is_free);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(12, description);
        }
 
        String is_collect = entity.getIs_collect();
        if (is_collect != null) {
            stmt.bindString(13, is_collect);
        }
 
        String finishflag = entity.getFinishflag();
        if (finishflag != null) {
            stmt.bindString(14, finishflag);
        }
 
        String cartoon_type = entity.getCartoon_type();
        if (cartoon_type != null) {
            stmt.bindString(15, cartoon_type);
        }
 
        String bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindString(16, bookType);
        }
    }

    /**
     * Reads only the key column, giving null when it is SQL NULL; offset is where this entity's
     * first column sits in the cursor row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from sixteen consecutive cursor columns starting at offset. The
     * arguments are positional and all but the first are Strings, so swapping two of them still
     * compiles; SQL NULL becomes null and an empty string stays empty.
     */
    @Override
    public BookInfoBean readEntity(Cursor cursor, int offset) {
        BookInfoBean entity = new BookInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // articleid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imagefname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // is_paid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // length_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // visible
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // wordtotal
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // recentlyRead
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // author
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // is_free
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // description
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // is_collect
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // finishflag
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cartoon_type
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // bookType
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity using the same offsets as the constructor
     * version; fields whose columns are NULL are set to null, not left as they were.
     */
    @Override
    public void readEntity(Cursor cursor, BookInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArticleid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImagefname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_paid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLength_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVisible(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWordtotal(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRecentlyRead(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuthor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIs_free(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDescription(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIs_collect(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFinishflag(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCartoon_type(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBookType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }

    /**
     * Called after an insert with the rowid SQLite returned; since _id is the rowid, that value is
     * the key. Example: inserting a row with a null id into a table whose largest _id is 41
     * usually yields 42, which is stored on the entity and returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(BookInfoBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of throwing.
     */
    @Override
    public Long getKey(BookInfoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this expects a non-null entity; it reports whether an id has been assigned
     * yet.
     */
    @Override
    public boolean hasKey(BookInfoBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true, telling the base class that entities of this type can be changed through their
     * setters, as readEntity and updateKeyAfterInsert do.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
