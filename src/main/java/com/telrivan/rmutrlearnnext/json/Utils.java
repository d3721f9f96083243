/*
 * Returns the lowercase hex MD5 digest of a string's UTF-8 bytes; a null input throws
 * NullPointerException at getBytes.
 */
package com.telrivan.rmutrlearnnext.json;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    public static String md5ToHexString(final String plainText) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] bytesHash = md.digest(plainText.getBytes("UTF-8"));

        // 16 digest bytes at two hex digits each give a 32-character result.
        StringBuilder sb = new StringBuilder(2 * bytesHash.length);
        for (byte b : bytesHash) {
            // Masking turns a signed byte such as -1 into 255, so toHexString yields "ff" rather
            // than "ffffffff".
            int value = b & 0xFF;
            if (value < 0x10) {
                // add a leading zero before
                // single digit hex values.
                // else you get "45c5ce3b0" instead of "45c5ce30b0"
                sb.append("0");
            }
            sb.append(Integer.toHexString(value));
        }

        return sb.toString();
    }

}
