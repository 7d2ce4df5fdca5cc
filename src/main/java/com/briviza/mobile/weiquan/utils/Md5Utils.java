package com.briviza.mobile.weiquan.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32-char lowercase hex, of a string's UTF-8 bytes.
 */
public class Md5Utils {

    private Md5Utils() {
    }

    public static String md5ForString(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns a signed byte into 0..255, so every byte prints as exactly two
                // digits; 0x0a gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    /** The key of a string as a cache would hash it: its MD5 hex as well. */
    public static String hashKeyForString(String key) {
        return md5ForString(key);
    }

}
