package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad-attribution SDK's AppLog (an outside ad service, not rebuilt here). It
 * sends nothing: it keeps, in order, every event it is given ("init:aid/channel", "onResume",
 * "login:account:true", ...), readable by a caller.
 */
public class AppLog {
    public static final List<String> events = new ArrayList<>();
    public static InitConfig config;

    static void record(String event) {
        synchronized (events) {
            events.add(event);
        }
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        record("init:" + initConfig.aid + "/" + initConfig.channel);
    }

    public static void onResume(Context context) {
        record("onResume");
    }

    public static void onPause(Context context) {
        record("onPause");
    }
}
