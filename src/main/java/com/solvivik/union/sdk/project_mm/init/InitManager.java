/*
 * Lazily created singleton that starts the MM channel from an Activity. init passes the
 * application to the MM context cache, loads the page-size configuration and gives resource lookup
 * its context, in that order, and it does all three on every call.
 */
package com.solvivik.union.sdk.project_mm.init;

import android.app.Activity;

import com.solvivik.union.sdk.project_mm.cache.MMContextCache;
import com.solvivik.union.sdk.project_mm.utils.HtmlUtils;
import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;

/**
 * MM 渠道的启动：上下文缓存、页面尺寸配置、资源查找的上下文
 */
public class InitManager {
    private static volatile InitManager INSTANCE = null;

    private InitManager() {
    }

    public static InitManager getInstance() {
        // Double-checked locking on a volatile field, so only one instance is built even when
        // several threads ask at once.
        if (INSTANCE == null) {
            synchronized (InitManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InitManager();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Activity activity) {
        MMContextCache.getInstance(activity.getApplication());
        HtmlUtils.getInstance().initConfig();
        ResourceUtils.setContext(activity);
    }
}
