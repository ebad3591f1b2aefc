package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.supplier.IIdentifierListener;

import java.security.MessageDigest;

/**
 * Stand-in for the phone maker's device-identifier service (MSA, a device service not rebuilt
 * here). It answers at once: the OAID is a digest of this device's ANDROID_ID, so it is stable
 * on one device and differs between devices. Returns 0 (answered).
 */
public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String oaid = digest(androidId == null ? "" : androidId);
        listener.OnSupport(true, () -> oaid);
        return 0;
    }

    private static String digest(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return s;
        }
    }
}
