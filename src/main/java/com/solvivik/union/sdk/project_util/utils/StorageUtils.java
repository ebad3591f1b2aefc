/*
 * Reads and writes small UTF-8 string values in two stores: one file per key in a folder on
 * external storage, and a private SharedPreferences file. The file-based methods pass I/O errors
 * to the caller, while a missing key gives null in both stores.
 */
package com.solvivik.union.sdk.project_util.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 两处存储：共享存储（外部存储上的 SDK 目录，卸载后仍在）和应用私有存储（SharedPreferences）
 */
public class StorageUtils {
    private static final String DIR_NAME = "solvivik";
    private static final String PREFS_NAME = "solvivik-storage";

    public static File getStorageDir() {
        // mkdirs runs on every lookup, so callers can open files in the folder straight away; an
        // existing folder is left as it is.
        File dir = new File(Environment.getExternalStorageDirectory(), DIR_NAME);
        dir.mkdirs();
        return dir;
    }

    public static File getAppStorageDir(Context context) {
        // Prefers the app's own folder on external storage and falls back to internal files when
        // that is unavailable, for example when shared storage is not mounted.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * 共享存储中的值，没有时为 null
     */
    public static String readValue(String key) throws Exception {
        File file = new File(getStorageDir(), key);
        if (!file.isFile()) {
            return null;
        }
        // The buffer is sized to the whole file, but only the bytes returned by one read are
        // decoded; a count below 0 is floored, so an empty file reads as an empty string.
        byte[] buffer = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int n = in.read(buffer);
            return new String(buffer, 0, Math.max(n, 0), "UTF-8");
        }
    }

    public static void saveValue(String key, String value) throws Exception {
        // Writing a key again overwrites its earlier value in full.
        try (FileOutputStream out = new FileOutputStream(new File(getStorageDir(), key))) {
            out.write(value.getBytes("UTF-8"));
        }
    }

    /**
     * 应用私有存储中的值，没有时为 null
     */
    public static String readContextValue(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void saveContextValue(Context context, String key, String value) {
        // commit writes synchronously on the calling thread, so the value is on disk by the time
        // this returns.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
