package com.zaldevex.literature.util;

/**
 * Chapter text layout before caching.
 */
public class StringUtils {

    /**
     * One paragraph per line: line breaks unified to "\n", spaces around each line dropped, empty
     * lines removed, and each paragraph indented with two full-width spaces.
     */
    public static String formatContent(String str) {
        String[] lines = str.replace("\r\n", "\n").replace("\r", "\n").split("\n");
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            String para = line.replaceAll("^[\\s\u3000\u00a0]+|[\\s\u3000\u00a0]+$", "");
            if (para.length() > 0) {
                builder.append("\n").append("\u3000\u3000").append(para);
            }
        }
        return builder.toString();
    }
}
