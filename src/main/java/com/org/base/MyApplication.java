/*
 * Static holder for the Application context; setContext stores it and starts the crash reporter,
 * and getContext returns null until then.
 */
package com.org.base;

import android.app.Application;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication {

    private static Application _instance;

    public static Context getContext() {
        return _instance;
    }

    public static void setContext(Application context) {

        _instance = context;

        //初始化Bugly SDK
        CrashReport.initCrashReport(context);
    }
}
