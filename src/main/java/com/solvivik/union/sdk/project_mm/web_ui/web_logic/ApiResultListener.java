/*
 * Turns the outcome of an HTTP API request into a result for the web page. Failures go to
 * AccountManager.sendWebResult, and successes are wrapped in a JSON envelope and handed to the
 * page through MMJSInteractive.CallJS under callbackName.
 */
package com.solvivik.union.sdk.project_mm.web_ui.web_logic;

import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.project_util.utils.json.JsonWrapperFactory;
import com.solvivik.union.sdk.service_manager.module_account.AccountManager;
import com.solvivik.union.sdk.service_manager.utils.http.UnionHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

// 为APi请求构造返回对象
class ApiResultListener implements UnionHttpListener {
    final MMJSInteractive interactive;
    final String extraParam;
    final int apiType;
    final String callbackName;

    ApiResultListener(MMJSInteractive interactive, String extraParam, int apiType, String callbackName) {
        this.interactive = interactive;
        this.extraParam = extraParam;
        this.apiType = apiType;
        this.callbackName = callbackName;
    }

    @Override
    public void onFail(int code, String message, Object object) {
        // A failure reports result -1 with the server message, keyed by apiType; the page callback
        // under callbackName is not invoked on this path.
        AccountManager.getInstance().sendWebResult(apiType, -1,
                null, message);
    }

    @Override
    public void onSuccess(int code, JSONObject data, Object object) {
        JSONObject result = new JSONObject();
        try {
            // getInt throws JSONException when "result" is missing or not numeric, which skips the
            // page callback entirely; the value itself is only logged.
            int resultCode = data.getInt("result");
            // Envelope sent to the page, e.g. {"extraParam": extraParam, "data": {server reply},
            // "apiType": n}.
            JsonWrapperFactory.create(result)
                    .put("extraParam", extraParam)
                    .put("data", data)
                    .put("apiType", apiType);
            LogUtils.e("MM网络请求码：" + resultCode + "json:" + data.toString());
            interactive.CallJS(callbackName, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
