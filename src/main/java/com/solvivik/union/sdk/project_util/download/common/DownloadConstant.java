/*
 * init stores the app-private "file" directory that DownloadBean uses as root for default temp
 * files.
 */
package com.solvivik.union.sdk.project_util.download.common;

import android.content.Context;

import java.io.File;

public class DownloadConstant {
    public static File BASE_PATH;
    public static void init(Context context) {
        BASE_PATH = context.getDir("file", Context.MODE_PRIVATE);
    }
}
