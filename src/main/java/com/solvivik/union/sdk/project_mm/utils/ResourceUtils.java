/*
 * Resolves resource IDs by name and type through Resources.getIdentifier, which returns 0 when no
 * such resource exists. Overloads taking a Context use it directly. The rest use the static
 * context from setContext, which must be called first, or they throw NullPointerException.
 */
package com.solvivik.union.sdk.project_mm.utils;

import android.content.Context;

public class ResourceUtils {

    private static Context sContext = null;

    public static int getLayoutId(String layoutName) {
        return sContext.getResources().getIdentifier(layoutName, "layout",
                sContext.getPackageName());
    }

    /**
     * Uses the given context's package name, so SplashActivity can resolve layouts before
     * setContext has run.
     */
    public static int getLayoutId(Context context, String layoutName) {
        return context.getResources().getIdentifier(layoutName, "layout",
                context.getPackageName());
    }

    public static int getViewId(String id) {
        return sContext.getResources().getIdentifier(id, "id",
                sContext.getPackageName());
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    /**
     * For example, getDrawableId("fk_splash") looks up the drawable named fk_splash in sContext's
     * package without compile-time access to R.
     */
    public static int getDrawableId(String drawable) {
        return sContext.getResources().getIdentifier(drawable, "drawable",
                sContext.getPackageName());
    }

    public static int getDrawableId(Context context, String drawable) {
        return context.getResources().getIdentifier(drawable, "drawable",
                context.getPackageName());
    }

    public static int getAnimId(String anim) {
        return sContext.getResources().getIdentifier(anim, "anim",
                sContext.getPackageName());
    }

    public static int getStringId(String str) {
        return sContext.getResources().getIdentifier(str, "string",
                sContext.getPackageName());
    }

    public static int getRawId(String raw) {
        return sContext.getResources().getIdentifier(raw, "raw",
                sContext.getPackageName());
    }

    public static int getStyleId(String str) {
        return sContext.getResources().getIdentifier(str, "style",
                sContext.getPackageName());
    }

    public static int getColorId(String str) {
        return sContext.getResources().getIdentifier(str, "color",
                sContext.getPackageName());
    }
}
