/*
 * Three readers over the application's manifest meta-data Bundle; each call asks the package
 * manager for the bundle again.
 */
package com.solvivik.union.sdk.project_util.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest 中 application 的 meta-data；没有时为空 Bundle
 */
public class MetaDataUtil {

    public static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    public static String getString(Context context, String key) {
        // Any value type is turned into its string form, so an integer meta-data 5 gives "5"; a
        // missing key gives an empty string.
        Object value = getMetaData(context).get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static int getInt(Context context, String key) {
        // A missing key, or a value not stored as an int, gives 0.
        return getMetaData(context).getInt(key, 0);
    }
}
