/*
 * Hashes a string with MD5 and returns the digest as a lowercase hex string of 32 characters, two
 * per byte. It returns null only when the platform has no MD5 provider.
 */
package com.zaldevex.literature.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    /**
     * 计算MD5摘要
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // under another charset. A null s throws NullPointerException.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                int number = messageDigest[i];
                // Java bytes are signed, so -1 becomes 255 ("ff"). Values under 16 get a leading
                // zero, so 10 gives "0a" rather than "a".
                if (number < 0) {
                    number = 256 + number;
                }
                if (number < 16) hexString.append("0");
                hexString.append(Integer.toHexString(number));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
