/*
 * Computes an MD5 digest over a slice of a byte array and turns it into uppercase hex.
 * getMD5CodeHex chains the two steps, returning null when the digest cannot be made, while
 * bytes2Hex alone maps null or empty input to "".
 */
package com.baidu.soleagencysdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
    public static byte[] getMD5Code(byte[] bytes, int start, int len) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes, start, len);
            return md5.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMD5CodeHex(byte[] bytes, int start, int len) {
        byte[] results = getMD5Code(bytes, start, len);
        if (results != null) {
            return bytes2Hex(results);
        }
        return null;
    }

    public static String bytes2Hex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        char[] toDigits = new char[bytes.length * 2];
        char[] DIGITS = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };
        int j = 0;
        int k = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Each byte gives two hex digits, high nibble first. For example, 0xAF is -81 as a
            // signed byte; shifting and masking gives 0xA, then masking gives 0xF, so the output
            // is "AF".
            k = bytes[i] >>> 4 & 0xF;
            toDigits[(j++)] = DIGITS[k];
            k = bytes[i] & 0xF;
            toDigits[(j++)] = DIGITS[k];
        }
        return new String(toDigits);
    }
}
