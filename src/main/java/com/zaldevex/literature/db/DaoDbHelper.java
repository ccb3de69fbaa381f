package com.zaldevex.literature.db;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.DaoMaster;
import com.zaldevex.literature.bean.DaoSession;

/**
 * The one greenDAO session over the app's SQLite database.
 */
public class DaoDbHelper {
    private static final String DB_NAME = "reader.db";
    private static DaoDbHelper instance;
    private DaoSession session;

    private DaoDbHelper() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(ReaderApplication.sInstance, DB_NAME);
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Opens the database; ReaderApplication.onCreate calls it once per start.
     */
    public static void init() {
        instance = new DaoDbHelper();
    }

    public static DaoDbHelper getInstance() {
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
