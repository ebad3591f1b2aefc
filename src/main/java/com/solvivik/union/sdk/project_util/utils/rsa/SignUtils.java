/*
 * Hashes a string as MD5 over its UTF-8 bytes.
 */
package com.solvivik.union.sdk.project_util.utils.rsa;

import java.security.MessageDigest;

/**
 * 签名编码：拼接串的 MD5，小写十六进制
 */
public class SignUtils {

    public static String encode(String content) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // %02x keeps leading zeros, so each of the 16 digest bytes gives two characters and
            // the result is always 32 characters long.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
