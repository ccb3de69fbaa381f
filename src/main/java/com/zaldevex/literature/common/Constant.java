package com.zaldevex.literature.common;

import com.zaldevex.literature.app.ReaderApplication;

/**
 * Local paths.
 */
public class Constant {
    // The app's own data folder; downloaded chapters live under PATH_DATA + "/book/<id>".
    public static String PATH_DATA = ReaderApplication.sInstance.getFilesDir().getAbsolutePath() + "/data";
}
