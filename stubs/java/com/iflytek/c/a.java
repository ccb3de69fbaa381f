// Stand-in for the iFlytek MSC speech SDK (com.iflytek.c.a, its text resources), a speech service not rebuilt here.
package com.iflytek.c;

/**
 * The engine's texts by language and index. The stand-in ships none: no language is supported,
 * and every text is empty.
 */
public class a {

    /** Whether texts exist for the language. */
    public static boolean a(String language) {
        return false;
    }

    public static String a(int index) {
        return "";
    }

    public static String b(int index) {
        return "";
    }
}
