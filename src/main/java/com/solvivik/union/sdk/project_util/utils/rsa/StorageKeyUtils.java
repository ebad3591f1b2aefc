/*
 * Turns a plain key name into the MD5 hex string used as its stored name, through SignUtils.
 */
package com.solvivik.union.sdk.project_util.utils.rsa;

/**
 * 存储用的键名：明文键名编码后使用，同一键名总得到同一结果
 */
public class StorageKeyUtils {

    public static String toStorageKey(String key) throws Exception {
        return SignUtils.encode(key);
    }
}
