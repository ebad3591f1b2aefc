/*
 * Starts OAID retrieval: the library entry is initialised once under a lock, then each call starts
 * the SDK again with a fresh OaidIdentifierListener and returns the SDK's result code. The OAID
 * itself is published through the static oaid field.
 */
package com.solvivik.union.sdk.project_util.utils;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * 获取本机的OAID信息
 */

public class OAIDUtil {

    private static byte[] lock = new byte[0];
    private static boolean isInit = false;
    public static String oaid = "";
     static OaidListener mListener;

    public static int getOAID(Context context, OaidListener listener) {
        // Overwritten on each call, so only the latest caller's listener is held.
        mListener = listener;
        if (!isInit) {
            synchronized (lock) {
                if (!isInit) {
                    try {
                        JLibrary.InitEntry(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Set even when InitEntry throws, so a failed initialisation is not retried.
                    isInit = true;
                }
            }
        }

        int code = MdidSdkHelper.InitSdk(context, true, new OaidIdentifierListener());

        return code;
    }


}
