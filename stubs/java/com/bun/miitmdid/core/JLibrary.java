package com.bun.miitmdid.core;

import android.content.Context;

/** Stand-in for the phone maker's device-identifier service (MSA): its library entry, which loads nothing here. */
public class JLibrary {
    public static boolean loaded;

    public static void InitEntry(Context context) {
        loaded = true;
    }
}
