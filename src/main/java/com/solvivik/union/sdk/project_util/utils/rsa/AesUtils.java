/*
 * Groups the encryption helpers: AES in ECB mode with PKCS5 padding over a 16-character key and
 * Base64 text, a signature built from sorted parameters, and encrypt/decrypt calls passed through
 * RsaUtils. The RsaUtils keys live in static fields set by instance methods, so every instance
 * shares them and they must be set before encrypt or decrypt is called. The AES helpers return
 * null on any failure instead of throwing.
 */
package com.solvivik.union.sdk.project_util.utils.rsa;

import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static final String DEFAULT_KEY = "YOUR_AES_KEY_16B";

    /**
     * Static, so the value set through any instance applies to all callers. Both key fields are
     * empty until their setters run.
     */
    private static String encryptKey="";
    private static String decryptKey="";
    /**
    * aes加密
    */
    public static String encryptAes(String value, String Key)  {

        String result = null;
        try {
            if (Key == null) {
                System.out.print("Key为空null");
                return null;
            }
            // 判断Key是否为16位
            if (Key.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }
            byte[] raw = Key.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            //"算法/模式/补码方式"
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(value.getBytes("utf-8"));
            // Base64.DEFAULT output contains line breaks, including a trailing one. decryptAes
            // decodes with the same flag, which accepts them.
            result=new String(Base64.encode(encrypted,Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
    * aes解密
    */
    public static String decryptAes(String value, String Key) {

        String originalString = null;
        try {
            if (Key == null) {
                System.out.print("Key为空null");
                return null;
            }
            // 判断Key是否为16位
            if (Key.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }
            //得到key字节数组
            byte[] raw = Key.getBytes("utf-8");
            // 得到加密的key
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            // Input that is not valid Base64 throws here, and the outer catch returns null.
            byte[] b = Base64.decode(value,Base64.DEFAULT);
            try {
                // A wrong key or bad padding fails in doFinal; the error is caught and null is
                // returned.
                byte[] b1 = cipher.doFinal(b);
                originalString = new String(b1, "utf-8");
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return originalString;
    }

    /**
     * description:签名，根据入参map签名 字符串
     * @param map 需要拼接的联合参数
     */
    public static String sign(HashMap<String ,String> map) throws Exception{
        // A null or empty map gives a null string, which is passed to SignUtils.encode as it is.
        String splicingStr = getSignStr(map);
        String sign = SignUtils.encode(splicingStr);
        return sign;
    }

    /**
     * Keys are sorted ascending by String.compareTo, pairs with null or empty values are skipped,
     * and the rest are joined as key=value with '&'. For example {b=2, a=1, c=""} gives "a=1&b=2".
     * Values are not escaped. If every value is empty, the result is "" rather than null.
     */
    private static String getSignStr(HashMap<String ,String> map){
        String sign_str;
        if (map == null || map.isEmpty()) {
            sign_str = null;
        } else {
            //处理参数
            TreeMap<String,String> params = new TreeMap<>(new StringComparator());
            params.putAll(map);
            Set<String> keys = params.keySet();
            StringBuilder signstr = new StringBuilder();
            boolean isfirst = true;
            for(String key:keys){
                // The value is read from the original map; it matches the copy in params.
                String value  = map.get(key);
                if(value != null && !value.isEmpty()){
                    if(isfirst){
                        sign_str = signstr.append(key).append("=").append(value).toString();
                        signstr = new StringBuilder(sign_str);
                        isfirst = false;
                    }else{
                        sign_str = signstr.append("&").append(key).append("=").append(value).toString();
                        signstr = new StringBuilder(sign_str);
                    }
                }
            }
            sign_str = signstr.toString();
        }
        return sign_str;
    }

    /**
     * 描述：公钥加密
     */
    public static String encrypt(String enStr) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Uses the static encryptKey, which stays empty until setEncryptKey is called.
        return RsaUtils.encryptByPublicKey(enStr,encryptKey);
    }

    /**
     * 描述：解密
     */
    public static String decrypt(String deStr) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return RsaUtils.decryptByPrivateKey(deStr,decryptKey);
    }

    /**
     * An instance method, but it writes a static field.
     */
    public void setEncryptKey(String prikey) {
        encryptKey = prikey;
    }

    public void setDecryptKey(String pubkey) {
        decryptKey = pubkey;
    }
}
