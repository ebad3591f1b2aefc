/*
 * Decrypts hex-encoded DES ciphertext in ECB mode back into a string. The two string methods
 * decode hex through hexToBytes, decrypt through decryptBytes, and return an empty string on any
 * failure. decryptDefault differs only in using a fixed built-in key.
 */
package com.solvivik.union.sdk.project_util.utils.rsa;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtils {
    private final static String DES = "DES";
    private static final String CHARSET = "UTF-8";
    private static final String TRANSFORMATION = "DES/ECB/PKCS7Padding";
    /**
    * Description 根据键值进行解密
    */
    public static String decryptDefault(String data) {
        String clearData = "";
        try {
            // new String without a charset decodes with the platform default, not CHARSET.
            clearData = new String(decryptBytes("designInfo", hexToBytes(data)));
        } catch (Exception ignored) {
        }
        return clearData;
    }
    /**
    * Description 根据键值进行解密
    */
    public static String decryptWithKey(String key, String data) {
        String clearData = "";
        try {
            clearData = new String(decryptBytes(key, hexToBytes(data)));
        } catch (Exception ignored) {
        }
        return clearData;
    }
    /**
     * Description 根据键值进行解密
     */
    public static byte[] decryptBytes(String key, byte[] data) throws Exception {
        try {
            SecureRandom sr = new SecureRandom();
            // DESKeySpec uses the first 8 key bytes; a key shorter than 8 bytes throws
            // InvalidKeyException.
            DESKeySpec dks = new DESKeySpec(key.getBytes(CHARSET));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
            SecretKey securekey = keyFactory.generateSecret(dks);
            // 使用特定填充方式
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, securekey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Wraps every failure in a plain Exception, so callers cannot tell the causes apart by
            // type.
            throw new Exception(e);
        }
    }
    /**
    * 16进制数字字符串转字节
    */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        int index = 0;
        byte[] bytes;
        // An odd length gets a leading '0', so "abc" becomes "0abc" and decodes to the bytes 0x0a
        // and 0xbc.
        if (len % 2 == 1) {
            len += 1;
            bytes = new byte[len / 2];
            hexString = "0" + hexString;
        } else {
            bytes = new byte[len / 2];
        }

        for (int i = 0; i < len; i += 2) {
            // 两位一组，表示一个字节,把这样表示的16进制字符串，还原成一个进制字节
            bytes[index] = hexToByte(hexString.substring(i, i + 2));
            index++;
        }
        return bytes;
    }

    public static byte hexToByte(String inHex) {
        // The cast wraps values from 0x80 to 0xff to negative bytes, so "ff" gives -1. Non-hex
        // characters throw NumberFormatException.
        return (byte) Integer.parseInt(inHex, 16);
    }
}
