/*
 * HTTP callback for the pay-status query that PayResultHandler issues. It reads data.status from
 * the response and either reports success or asks the handler to schedule the next attempt.
 */
package com.solvivik.union.sdk.project_mm.utils;

import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.service_manager.utils.http.UnionHttpListener;

import org.json.JSONObject;

class PayQueryListener implements UnionHttpListener {
    final PayResultHandler owner;

    PayQueryListener(PayResultHandler payResultHandler) {
        this.owner = payResultHandler;
    }

    @Override
    public void onSuccess(int code, JSONObject responseJson, Object userData) {
        LogUtils.e("HandlePayResultUtil onSuccess");
        // A null body or missing data object counts as not yet paid and is retried.
        if (responseJson != null) {
            JSONObject jsonData = responseJson.optJSONObject("data");
            if (jsonData != null) {
                // optInt gives 0 when status is absent, and 0 leads to a retry.
                int status = jsonData.optInt("status");
                // Statuses 2, 3 and 4 all count as paid; for example, 3 ends the polling, while 1
                // or 5 retries.
                if (status >= 2 && status <= 4) {
                    // 支付成功
                    owner.onPaySuccess(responseJson);
                } else {
                    // 其他状态，进行重试逻辑
                    owner.scheduleRetry();
                }
            } else {
                owner.scheduleRetry();
            }
        } else {
            owner.scheduleRetry();
        }
    }

    @Override
    public void onFail(int code, String message, Object userData) {
        LogUtils.e("HandlePayResultUtil onFail");
        // A transport failure also retries and counts against the same limit.
        owner.scheduleRetry();
    }
}
