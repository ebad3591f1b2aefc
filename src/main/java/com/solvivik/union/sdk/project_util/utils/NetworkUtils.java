/*
 * Describes the current network for callers, either as a ConnectivityManager type number or as a
 * short name. Both forms go through activeNetwork, so a network that exists but is not connected
 * counts as none.
 */
package com.solvivik.union.sdk.project_util.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 当前可用网络的类型（ConnectivityManager.TYPE_*），无网络时为 -1
     */
    public static int getNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    /**
     * 网络类型：wifi、移动网络的子类型名（如 LTE），无网络时为 none
     */
    public static String getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String subtype = info.getSubtypeName();
        // Mobile networks report their subtype name, such as LTE. Any other non-Wi-Fi type also
        // takes this path, and an empty or missing subtype falls back to mobile.
        return subtype == null || subtype.isEmpty() ? "mobile" : subtype;
    }

    public static String getNetworkType(Context context) {
        return getNetType(context);
    }

    private static NetworkInfo activeNetwork(Context context) {
        // A null context, a missing ConnectivityManager and a disconnected network all give null,
        // which the callers read as no network.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }
}
