package com.bytedance.applog;

/** Stand-in for the ad-attribution SDK's game events (see AppLog): each event is kept in AppLog.events. */
public class GameReportHelper {
    public static void onEventLogin(String method, boolean success) {
        AppLog.record("login:" + method + ":" + success);
    }

    public static void onEventRegister(String method, boolean success) {
        AppLog.record("register:" + method + ":" + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        AppLog.record("purchase:" + type + ":" + name + ":" + id + ":" + num + ":" + channel + ":"
                + currency + ":" + success + ":" + amount);
    }
}
