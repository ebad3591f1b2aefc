/*
 * Turns the outcome of one HTTP request into a single CallBackManager.apiHandle call carrying the
 * request code, a status, an optional data object and a message. Transport failures and null
 * responses both report status -1, while a parsed response forwards the server's own "result"
 * value as the status.
 */
package com.solvivik.union.sdk.service_manager;

import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.project_util.utils.json.JsonWrapper;
import com.solvivik.union.sdk.project_util.utils.json.JsonWrapperFactory;
import com.solvivik.union.sdk.service_manager.utils.http.UnionHttpListener;

import org.json.JSONObject;

class CallBackHttpListener implements UnionHttpListener {
    final CallBackManager manager;

    CallBackHttpListener(CallBackManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFail(int requestCode, String error, Object extra) {
        manager.apiHandle(requestCode, -1, null, "请求失败" + error);
    }

    @Override
    public void onSuccess(int requestCode, JSONObject response, Object extra) {
        if (response != null) {
            JsonWrapper jsonWrapper = JsonWrapperFactory.create(response);

            // 响应中可能含有token、密码，只记录请求码
            LogUtils.d("jsonBuilde: request " + requestCode);
            int result = jsonWrapper.getInt("result");
            String msg = jsonWrapper.optString("msg");
            // Only result 0 forwards the "data" object; for example, a reply with result 3 reaches
            // apiHandle with status 3, null data and the server's message.
            if (result == 0) {
                JSONObject data = jsonWrapper.getJsonObjectByKey("data");
                manager.apiHandle(requestCode, 0, data, msg);
            } else {
                manager.apiHandle(requestCode, result, null, msg);
            }
        } else {
            manager.apiHandle(requestCode, -1, null, "返回数据为空");
        }
    }
}
