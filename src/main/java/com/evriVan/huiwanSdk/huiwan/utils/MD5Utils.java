/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex, or an empty
 * string if MessageDigest or the charset lookup throws. VerifyApi signs its requests with it.
 */
package com.evriVan.huiwanSdk.huiwan.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public static String getMD5 (String str) {
        String resultStr = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes("UTF-8"));
            byte[] resultByte = messageDigest.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < resultByte.length; i++){
                // 0xFF & byte maps the signed byte to 0..255, and a single hex digit gets a
                // leading 0: 0x0A gives 0a and -1 gives ff, so the 16 digest bytes always give 32
                // characters.
                if (Integer.toHexString(0xFF & resultByte[i]).length() == 1){
                    sb.append("0").append(Integer.toHexString(0xFF & resultByte[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & resultByte[i]));
                }
            }
            resultStr = sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }

        return resultStr;
    }
}
