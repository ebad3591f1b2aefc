/*
 * Lazily created, unsynchronized singleton that builds the web UI zip configuration. initConfig
 * stores in MMContextCache a model with one "index.html" entry sized 634 by 596, so that cache
 * must already exist.
 */
package com.solvivik.union.sdk.project_mm.utils;

import com.solvivik.union.sdk.project_mm.cache.MMContextCache;
import com.solvivik.union.sdk.project_mm.web_ui.model.MMZipConfigModel;
import com.solvivik.union.sdk.project_mm.web_ui.model.MMZipConfigUIItemModel;
import com.solvivik.union.sdk.service_manager.ApplicationCache;

import java.util.HashMap;

public class HtmlUtils {
    private static HtmlUtils instance;

    public interface UnZipAssetsListener {
        void unZipEnd();
    }

    public static HtmlUtils getInstance() {
        if (instance == null) {
            instance = new HtmlUtils();
        }
        return instance;
    }


    private HtmlUtils() {

    }

    /**
     * Nulls the static reference; the object clear was called on keeps working, but the next
     * getInstance builds another.
     */
    public void clear() {
        instance = null;
    }

    public void initConfig() {
        ApplicationCache applicationCache = ApplicationCache.getInstance();
        applicationCache.getmChannelConfig();
        MMZipConfigModel mmZipConfigModel = new MMZipConfigModel();
        MMZipConfigUIItemModel mmZipConfigUIItemModel = new MMZipConfigUIItemModel();
        mmZipConfigUIItemModel.setWidth(634);
        mmZipConfigUIItemModel.setHeight(596);

        HashMap<String, MMZipConfigUIItemModel> uiItemMap = new HashMap<>();
        uiItemMap.put("index.html", mmZipConfigUIItemModel);
        mmZipConfigModel.setUiGroup(uiItemMap);
        // Throws a RuntimeException if MMContextCache.getInstance(Application) has not run yet.
        // Each call replaces the previously stored model.
        MMContextCache.getInstance().setZipConfigModel(mmZipConfigModel);
    }
}
