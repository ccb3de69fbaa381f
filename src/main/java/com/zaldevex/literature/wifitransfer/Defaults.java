/*
 * Holds the fixed port of the Wi-Fi transfer server and a table from file extension to MIME type,
 * filled once when the class loads.
 */
package com.zaldevex.literature.wifitransfer;

import java.util.HashMap;
import java.util.Map;

/**
 * Port of the Wi-Fi transfer server and the MIME types of the page files it serves.
 */
public class Defaults {
    private static final int PORT = 12345;

    /**
     * Keys are lower-case with no dot, and HashMap lookups are case-sensitive, so "png" matches
     * but ".PNG" does not.
     */
    public static Map<String, String> extensions = new HashMap<>();

    static {
        extensions.put("html", "text/html");
        extensions.put("htm", "text/html");
        extensions.put("css", "text/css");
        extensions.put("js", "application/javascript");
        extensions.put("png", "image/png");
        extensions.put("jpg", "image/jpeg");
        extensions.put("jpeg", "image/jpeg");
        extensions.put("gif", "image/gif");
        extensions.put("ico", "image/x-icon");
        extensions.put("svg", "image/svg+xml");
        extensions.put("woff", "application/font-woff");
        extensions.put("ttf", "application/x-font-ttf");
    }

    public static int getPort() {
        return PORT;
    }
}
