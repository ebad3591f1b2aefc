/*
 * Declares the statistics plugin: init with a Context, onResume and onPause hooks, and event
 * reports that each carry a JSONObject payload. endPay also takes a boolean result, and reportRole
 * takes an int content type.
 */
package com.solvivik.union.sdk.service_manager.plugin_interface;

import android.content.Context;

import org.json.JSONObject;

public interface IStatistics extends IPlugin {

    /**
     * 初始化
     *
     * @param activity
     */
    void init(Context activity);

    void onResume();

    void onPause();

    void userReg(JSONObject content);

    void userLogin(JSONObject content);

    void startPay(JSONObject content);

    void endPay(boolean result, JSONObject content);

    /**
     * 上报角色数据
     *
     * @param contentType
     * @param content
     */
    void reportRole(int contentType, JSONObject content);

    /**
     * 打开应用
     *
     * @param role
     */
    void openApp(JSONObject role);

}
