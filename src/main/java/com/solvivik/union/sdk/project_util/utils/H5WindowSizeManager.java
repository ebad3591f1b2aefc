/*
 * Decides the width and height of an H5 web window for a given page type from three JSON UI
 * configurations, tried in the order current version, current app, built-in default. Each
 * configuration is passed as a string through its setter and kept as a parsed object whose "ui"
 * object maps a page type, or "default", to a JSON text holding "w" and "h". A positive size is
 * used as given, a negative one asks for the full-screen side chosen by orientation, and zero
 * moves on to the next entry or source. When nothing matches, fixed fallback sizes are returned.
 */
package com.solvivik.union.sdk.project_util.utils;

import android.text.TextUtils;

import com.solvivik.union.sdk.service_manager.ApplicationCache;

import org.json.JSONException;
import org.json.JSONObject;

public class H5WindowSizeManager {

    /**
     * These stay null until their setter receives parseable JSON, and a null source is skipped by
     * both handle methods.
     */
    private JSONObject currentAppUiObject;
    private JSONObject defaultUiObject;
    private JSONObject currentVersionUiObject;


    /**
     * volatile together with the second null check in getInstance, so that every thread sees one
     * fully built instance.
     */
    private static volatile H5WindowSizeManager instance;

    private H5WindowSizeManager() {
    }

    public static H5WindowSizeManager getInstance() {
        if (instance == null) {
            synchronized (H5WindowSizeManager.class) {
                if (instance == null) {
                    instance = new H5WindowSizeManager();
                }
            }
        }
        return instance;
    }


    /**
     * 解析json类型的ui配置
     * @param jsonString
     * @return 解析失败或为空时返回null
     */
    private JSONObject getJsonObject(String jsonString){
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(jsonString)){
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * 获取ui配置中的高度
     * @param key
     * @return
     * @throws JSONException
     */
    private int getUiHeight(String key) throws JSONException {
        JSONObject jsonObject = new JSONObject(key);
        // optInt gives 0 when "h" is missing or not numeric, which the callers treat as no size at
        // this level.
        return jsonObject.optInt("h");
    }

    /**
     * 获取ui配置中的宽度
     * @param key
     * @return
     * @throws JSONException
     */
    private int getUiWidth(String key) throws JSONException {
        JSONObject jsonObject = new JSONObject(key);
        return jsonObject.optInt("w");
    }

    /**
     * 获取全屏高度
     * @param height
     * @return
     */
    public int getFullScreenHeight(int height) {
        if (height < 0) {
            // A negative height means full screen: the device height is returned in portrait and
            // the device width in landscape.
            return ApplicationCache.getInstance().isPortrait() ? DeviceInfo.getInstance().getHeight() :
                    DeviceInfo.getInstance().getWidth();
        } else {
            return height;
        }
    }
    /**
     * 获取全屏宽度
     * @param width
     * @return
     */
    public int getFullScreenWidth(int width) {
        if (width < 0) {
            // Mirror of getFullScreenHeight: the device width in portrait, the device height in
            // landscape.
            return ApplicationCache.getInstance().isPortrait() ? DeviceInfo.getInstance().getWidth() :
                    DeviceInfo.getInstance().getHeight();
        } else {
            return width;
        }
    }

    //截取#/后面的参数
    public String getWebType(String type){
         // Takes the text between the first and second "#/", so "index.html#/login" gives "login"
         // and "a#/b#/c" gives "b"; a string without "#/" throws ArrayIndexOutOfBoundsException.
         return type.split("#/")[1];
    }

    /**
     * 解析计算高
     * @param webType
     * @return
     */
    public int handleHeight(String webType) {
        try {
            //获取对应版本的UIjson
            if(currentVersionUiObject != null && currentVersionUiObject.has("ui")){
                JSONObject uiObject = currentVersionUiObject.optJSONObject("ui");
                if (uiObject.has(webType)) {
                    if (getUiHeight(uiObject.optString(webType)) > 0) {
                        return getUiHeight(uiObject.optString(webType));
                    }else if( getUiHeight(uiObject.optString(webType)) < 0 ){
                        return getFullScreenHeight(getUiHeight(uiObject.optString(webType)));
                    }
                }
                // The "default" entry is parsed and serialised again before reading; an empty or
                // invalid one gives null from getJsonObject and is skipped.
                if (getJsonObject(uiObject.optString("default")) != null) {
                    if (getUiHeight(getJsonObject(uiObject.optString("default")).toString()) > 0) {
                        return getUiHeight(getJsonObject(uiObject.optString("default")).toString());
                    }else if(getUiHeight(getJsonObject(uiObject.optString("default")).toString()) < 0){
                        return getFullScreenHeight(getUiHeight(getJsonObject(uiObject.optString("default")).toString()));
                    }
                }
            }

            // 获取本地app的UIjson
            if(currentAppUiObject != null && currentAppUiObject.has("ui")){
                JSONObject uiObject = currentAppUiObject.optJSONObject("ui");
                // In the app configuration only a positive height is taken; a negative or zero one
                // falls through to the "default" entry and then to the built-in configuration.
                if (uiObject.has(webType)) {
                    if (getUiHeight(uiObject.optString(webType)) > 0) {
                        return getUiHeight(uiObject.optString(webType));
                    }
                }
                if (getJsonObject(uiObject.optString("default")) != null) {
                    if (getUiHeight(getJsonObject(uiObject.optString("default")).toString()) > 0) {
                        return getUiHeight(getJsonObject(uiObject.optString("default")).toString());
                    }
                }
            }

            //获取默认UIjson
            if (defaultUiObject != null && defaultUiObject.has("ui")) {
                JSONObject uiObject = defaultUiObject.optJSONObject("ui");
                if (uiObject.has(webType)) {
                    // The built-in configuration is the last source, so its value is returned as
                    // is, even when zero or negative.
                    return getUiHeight(uiObject.optString(webType));
                }
                if (getJsonObject(uiObject.optString("default")) != null) {
                    return getUiHeight(getJsonObject(uiObject.optString("default")).toString());
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fixed height used when no source yields a value.
        return 596;
    }

    /**
     * 解析计算宽
     * @param webType
     * @return
     */
    public int handleWidth(String webType) {
        try {
            //获取对应版本的UIjson
            if(currentVersionUiObject != null && currentVersionUiObject.has("ui")){
                JSONObject uiObject = currentVersionUiObject.optJSONObject("ui");
                if (uiObject.has(webType)) {
                    if (getUiWidth(uiObject.optString(webType)) > 0) {
                        return getUiWidth(uiObject.optString(webType));
                    }else if( getUiWidth(uiObject.optString(webType)) < 0 ){
                        return getFullScreenWidth(getUiWidth(uiObject.optString(webType)));
                    }
                }
                if (getJsonObject(uiObject.optString("default")) != null) {
                    if (getUiWidth(getJsonObject(uiObject.optString("default")).toString()) > 0) {
                        return getUiWidth(getJsonObject(uiObject.optString("default")).toString());
                    }else if(getUiWidth(getJsonObject(uiObject.optString("default")).toString()) < 0){
                        return getFullScreenWidth(getUiWidth(getJsonObject(uiObject.optString("default")).toString()));
                    }
                }
            }

            // 获取本地app的UIjson
            if(currentAppUiObject != null && currentAppUiObject.has("ui")){
                JSONObject uiObject = currentAppUiObject.optJSONObject("ui");
                if (uiObject.has(webType)) {
                    // Unlike handleHeight, the app configuration here also turns a negative width
                    // into full screen.
                    if (getUiWidth(uiObject.optString(webType)) > 0) {
                        return getUiWidth(uiObject.optString(webType));
                    }else if(getUiWidth(uiObject.optString(webType)) < 0){
                        return getFullScreenWidth(getUiWidth(uiObject.optString(webType)));
                    }
                }
                if (getJsonObject(uiObject.optString("default")) != null) {
                    if (getUiWidth(getJsonObject(uiObject.optString("default")).toString()) > 0) {
                        return getUiWidth(getJsonObject(uiObject.optString("default")).toString());
                    }else if(getUiWidth(getJsonObject(uiObject.optString("default")).toString()) < 0){
                        return getFullScreenWidth(getUiWidth(getJsonObject(uiObject.optString("default")).toString()));
                    }
                }
            }

            //获取默认UIjson
            if (defaultUiObject != null && defaultUiObject.has("ui")) {
                JSONObject uiObject = defaultUiObject.optJSONObject("ui");
                if (uiObject.has(webType)) {
                    return getUiWidth(uiObject.optString(webType));
                }
                if (getJsonObject(uiObject.optString("default")) != null) {
                    return getUiWidth(getJsonObject(uiObject.optString("default")).toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fixed width used when no source yields a value, paired with the 596 height fallback.
        return 634;
    }

    /**
     * 解析配置json，解析失败时打印异常
     * @param config
     */
    public void parsingConfig(String config) {
        try {
            JSONObject jsonObject = new JSONObject(config);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Empty or invalid JSON sets the source to null rather than keeping the previous one.
     */
    public void setCurrentAppUiConfig(String uiConfig) {
        currentAppUiObject =  getJsonObject(uiConfig);
    }

    public void setDefaultUiConfig(String defaultUiConfig) {
        defaultUiObject = getJsonObject(defaultUiConfig);
    }

    public void setCurrentVersionUiObject(String currentVersionUi) {
        currentVersionUiObject = getJsonObject(currentVersionUi);
    }
}
