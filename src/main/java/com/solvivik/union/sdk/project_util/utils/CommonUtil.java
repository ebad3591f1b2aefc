/*
 * Two small helpers: a blank-string test and a portrait-orientation test.
 */
package com.solvivik.union.sdk.project_util.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

public class CommonUtil {

    public static boolean isEmpty(String str) {
        // True for null, empty and whitespace-only strings, so a string of spaces counts as empty.
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim());
    }

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
