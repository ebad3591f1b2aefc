/*
 * Static helpers for four jobs: debouncing clicks, placing a phone call, reading the app's version
 * name, and reading settings packed into the apk as META-INF entry names.
 */
package com.solvivik.union.sdk.project_util.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DoubleClickGuard {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * 与上次点击相隔不到 500 毫秒时为 true
     */
    public static synchronized boolean isFastClick() {
        // lastClickTime is updated on every call, fast or not. Taps at 0, 400 and 800 ms give
        // false, true, true, because each gap is 400. synchronized keeps the read and the write
        // together.
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static void callPhone(Activity activity, String phone) {
        // ACTION_CALL dials the number directly instead of opening the dialer, and the new-task
        // flag starts the call screen in a task of its own.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static String getVersionName(Context context) {
        try {
            // An unknown package gives an empty string; a null versionName is returned as null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 从 apk 的 META-INF 中读取打包写入的配置：文件名以某个 key 开头时，其余部分就是它的值，
     * 例如 META-INF/APIADDRESS_2 给出 APIADDRESS_ = 2。读不到 apk 时为 null。
     */
    public static Map<String, String> readApkConfig(Activity activity, String[] keys) {
        // sourceDir is the path of the installed base apk, which is opened below as a zip file.
        String apkPath = activity.getApplicationInfo().sourceDir;
        if (apkPath == null) {
            return null;
        }
        Map<String, String> values = new HashMap<>();
        try (ZipFile zip = new ZipFile(apkPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (!name.startsWith("META-INF/")) {
                    continue;
                }
                // Strips the folder prefix, so keys are matched against the bare entry name;
                // deeper entries keep their remaining slashes.
                name = name.substring("META-INF/".length());
                for (String key : keys) {
                    // For each key the first matching entry in zip order wins and later ones are
                    // ignored; one entry can fill several keys when its name starts with each of
                    // them.
                    if (name.startsWith(key) && !values.containsKey(key)) {
                        values.put(key, name.substring(key.length()));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while opening or reading the zip drops the partial results and returns
            // null, the same as a missing path.
            LogUtils.e("读取apk配置失败：" + e);
            return null;
        }
        return values;
    }
}
