/*
 * Static RSA helpers on the JCA using RSA/ECB/PKCS1Padding. Public keys are parsed from X.509
 * encodings and private keys from PKCS#8, with a new KeyFactory and Cipher made on each call, so
 * no state is shared between calls. The single-shot methods pass all data to one doFinal. The
 * Blocks methods cut plaintext into 117-byte pieces and ciphertext into 128-byte pieces, then join
 * the results. encryptByPublicKey and decryptByPrivateKey wrap the key and text in Base64 and call
 * the matching block methods. sign hands its input to SignUtils.encode.
 */
package com.solvivik.union.sdk.project_util.utils.rsa;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/***
 * RSA加密、解密工具，提供静态方法直接调用
 */
public class RsaUtils {
    public static final String ALGORITHM = "RSA";
    //RSA密钥长度
    public static final int KEY_SIZE = 1024;
    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * PKCS#1 v1.5 padding takes 11 bytes, so a 1024-bit (128-byte) key can encrypt at most 128 -
     * 11 = 117 bytes per block.
     */
    public static final int MAX_ENCRYPT_BLOCK = 117;
    /**
     * Each ciphertext block is exactly the modulus length, 1024 / 8 = 128 bytes. Both limits
     * assume a 1024-bit key; with another key size the block split no longer lines up with the
     * ciphertext.
     */
    public static final int MAX_DECRYPT_BLOCK = 128;
    public static final byte[] SPLIT_MARKER = "#PART#".getBytes();

    /**
     * 使用经过base64编码后的公钥分段加密
     *
     * @param publicKeyBase64 经过base64编码后的公钥字符
     * @return 加密后的字符串（已base64编码）
     */
    public static String encryptByPublicKey(String content, String publicKeyBase64) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // DEFAULT decoding accepts the line breaks that DEFAULT encoding inserts. The key bytes
        // must be an X.509 SubjectPublicKeyInfo encoding.
        byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        byte[] encryptByte = encryptByPublicKeyBlocks(content.getBytes(), keyBytes);
        // DEFAULT encoding wraps lines at 76 characters and ends with a newline, so the result can
        // span several lines. The DEFAULT decode in decryptByPrivateKey accepts that.
        return new String(Base64.encode(encryptByte, Base64.DEFAULT));
    }

    /**
     * RSA公钥加密
     *
     * @param data 加密的content
     * @param key  公钥
     * @return 加密后的byte[]
     */
    public static byte[] encryptWithPublicKey(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        X509EncodedKeySpec publicKey = new X509EncodedKeySpec(key);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PublicKey publicK = keyFactory.generatePublic(publicKey);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicK);
        // A single doFinal call. With a 1024-bit key, input longer than 117 bytes is rejected by
        // the cipher; longer data goes through encryptByPublicKeyBlocks.
        return cipher.doFinal(data);
    }


    /**
     * 使用经过base64编码后的私钥分段解密base64编码的密文，结果按UTF-8解码
     */
    public static String decryptByPrivateKey(String cipherText, String privateKeyBase64) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] keyBytes = Base64.decode(privateKeyBase64, Base64.DEFAULT);
        // The decoded ciphertext length must be a multiple of 128 bytes, as produced by
        // encryptByPublicKeyBlocks under the matching 1024-bit key pair.
        byte[] depycryContent = Base64.decode(cipherText, Base64.DEFAULT);
        byte[] decryteByte = decryptByPrivateKeyBlocks(depycryContent, keyBytes);
        return new String(decryteByte, "UTF-8");
    }

    /**
     * RSA私钥加密
     *
     * @param data 加密的content
     * @param key  私钥
     * @return 加密后的byte[]
     */
    public static byte[] encryptWithPrivateKey(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        PKCS8EncodedKeySpec privateKey = new PKCS8EncodedKeySpec(key);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PrivateKey privateK = keyFactory.generatePrivate(privateKey);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Data encrypted with the private key is reversed by decryptWithPublicKey using the
        // matching public key.
        cipher.init(Cipher.ENCRYPT_MODE, privateK);
        return cipher.doFinal(data);
    }


    /**
     * RSA公钥解密
     *
     * @param data 加密后的content
     * @param key  公钥
     * @return 解密后的byte[]
     */
    public static byte[] decryptWithPublicKey(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        X509EncodedKeySpec publicKey = new X509EncodedKeySpec(key);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PublicKey publicK = keyFactory.generatePublic(publicKey);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicK);
        return cipher.doFinal(data);
    }


    /**
     * RSA私钥解密
     *
     * @param data 加密后的content
     * @param key  私钥
     * @return 解密后的byte[]
     */
    public static byte[] decryptWithPrivateKey(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        PKCS8EncodedKeySpec privateKey = new PKCS8EncodedKeySpec(key);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PrivateKey privateK = keyFactory.generatePrivate(privateKey);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateK);
        // As with the other single-shot methods, data must be one 128-byte block for a 1024-bit
        // key. Multi-block ciphertext goes to decryptByPrivateKeyBlocks.
        return cipher.doFinal(data);
    }

    /**
     * RSA公钥分段加密
     */
    public static byte[] encryptByPublicKeyBlocks(byte[] data, byte[] publicKey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        X509EncodedKeySpec publicKeys = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PublicKey publicK = keyFactory.generatePublic(publicKeys);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicK);
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            // Full 117-byte chunks are taken while more remain, then the tail. For example, 300
            // bytes gives chunks of 117, 117 and 66, each encrypted separately to 128 bytes, 384
            // bytes in all.
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            // doFinal resets the cipher after each chunk, so the same instance encrypts the next
            // chunk on its own.
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the chunk count, so it always lands on a multiple of
            // the block size.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        // Closing a ByteArrayOutputStream has no effect; the bytes were already copied out by
        // toByteArray.
        out.close();
        return encryptedData;
    }

    /**
     * RSA私钥分段加密
     */
    public static byte[] encryptByPrivateKeyBlocks(byte[] data, byte[] privateKey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        PKCS8EncodedKeySpec privateKeys = new PKCS8EncodedKeySpec(privateKey);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PrivateKey privatK = keyFactory.generatePrivate(privateKeys);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Same chunking as encryptByPublicKeyBlocks but with the private key.
        // decryptByPublicKeyBlocks undoes it.
        cipher.init(Cipher.ENCRYPT_MODE, privatK);
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }

    /**
     * RSA公钥分段解密
     */
    public static byte[] decryptByPublicKeyBlocks(byte[] encryptedData, byte[] publicKey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        X509EncodedKeySpec publicKeys = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PublicKey publicK = keyFactory.generatePublic(publicKeys);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicK);
        int inputLen = encryptedData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offSet > 0) {
            // Ciphertext is read in 128-byte blocks. For example, 384 bytes gives three blocks,
            // each decrypting to at most 117 bytes, and a trailing partial block makes doFinal
            // throw.
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        return decryptedData;
    }

    /**
     * RSA私钥分段解密
     */
    public static byte[] decryptByPrivateKeyBlocks(byte[] encryptedData, byte[] privateKey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        PKCS8EncodedKeySpec privateKeys = new PKCS8EncodedKeySpec(privateKey);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PrivateKey privateK = keyFactory.generatePrivate(privateKeys);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateK);
        int inputLen = encryptedData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offSet > 0) {
            // Same block rule as decryptByPublicKeyBlocks. Pieces are joined in order, so a
            // 300-byte plaintext split 117/117/66 comes back whole.
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        return decryptedData;
    }


    /**
     * 请求签名：待签串（已拼接签名key）的摘要
     */
    public static String sign(String content) throws Exception {
        // No processing happens here; the result and any exception come straight from
        // SignUtils.encode.
        return SignUtils.encode(content);
    }
}
