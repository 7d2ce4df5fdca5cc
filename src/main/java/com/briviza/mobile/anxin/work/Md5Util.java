/*
 * Hashes text with MD5 and returns the digest as a lowercase 32-digit hex string.
 */
package com.briviza.mobile.anxin.work;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5加密
 */
public class Md5Util {
    
    public static String md5(String text) {
        return digest(text,"MD5");
    }
    
    /**
     * getBytes uses the platform default charset. The digest is read as a positive BigInteger,
     * whose hex form drops leading zeros, hence the padding: a digest starting with byte 0x0a
     * gives 31 digits, and one '0' is prepended. The result is null if the algorithm is
     * unavailable.
     */
    private static String digest(String text,String method){
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance(method);
            md.update(text.getBytes());
            BigInteger bi = new BigInteger(1, md.digest());
            result = bi.toString(16);
            
            /*在取MD5码时候，加一个判断，如果长度达不到32，则在它的长度前补‘0’，加到32为止*/
            
            if(result.length()<32){
                int len = 32-result.length();
                for(int i=0; i<len; i++){
                    result = "0"+result;
                }
            }
            
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

}
