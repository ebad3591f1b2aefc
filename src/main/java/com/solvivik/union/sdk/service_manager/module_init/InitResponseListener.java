package com.solvivik.union.sdk.service_manager.module_init;

import com.solvivik.union.sdk.project_util.base_interface.ChannelCallBackListener;
import com.solvivik.union.sdk.project_util.utils.json.JsonWrapper;
import com.solvivik.union.sdk.project_util.utils.json.JsonWrapperFactory;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.utils.http.UnionHttpListener;
import com.solvivik.union.sdk.service_manager.utils.model.ChannelCallBackModel;

import org.json.JSONObject;

/**
 * Turns the HTTP result of the init request into a ChannelCallBackModel with event type 1000.
 * Status 0 means success and 1 means failure.
 */
class InitResponseListener implements UnionHttpListener {
    final InitManager owner;
    final String firstInstallFlag;
    final ChannelCallBackListener listener;

    InitResponseListener(InitManager owner, String string, ChannelCallBackListener channelCallBackListener) {
        this.owner = owner;
        this.firstInstallFlag = string;
        this.listener = channelCallBackListener;
    }

    /**
     * A transport failure always reports status 1. The error text and extra object are passed
     * through, and nothing is cached.
     */
    @Override
    public void onFail(int n, String string, Object object) {
        if (this.listener != null) {
            ChannelCallBackModel channelCallBackModel = new ChannelCallBackModel();
            channelCallBackModel.setEventType(1000);
            channelCallBackModel.setStatus(1);
            channelCallBackModel.setMsg(string);
            channelCallBackModel.setDataObject(object);
            this.listener.onCallBack(channelCallBackModel);
        }
    }

    @Override
    public void onSuccess(int n, JSONObject object, Object object2) {
        // This runs before the listener null check, so the first-install mark is saved even with
        // no listener. A null firstInstallFlag would throw here.
        if (this.firstInstallFlag.equals("1")) {
            ApplicationCache.getInstance().saveFirstInstall();
        }
        if (this.listener != null) {
            ChannelCallBackModel channelCallBackModel = new ChannelCallBackModel();
            channelCallBackModel.setEventType(1000);
            if (object != null) {
                JsonWrapper jsonWrapper = JsonWrapperFactory.create(object);
                // The server's "result" field replaces the HTTP code n. Only result 0 counts as
                // success.
                n = jsonWrapper.getInt("result");
                JSONObject jSONObject = jsonWrapper.getJsonObjectByKey("data");
                channelCallBackModel.setMsg(jsonWrapper.optString("msg"));
                channelCallBackModel.setDataObject(jSONObject);
                if (n == 0) {
                    channelCallBackModel.setStatus(0);
                } else {
                    channelCallBackModel.setStatus(1);
                }
            } else {
                // A success callback with no JSON body is still reported as a failure, with the
                // fixed message "fail".
                channelCallBackModel.setMsg("fail");
                channelCallBackModel.setStatus(1);
            }
            this.listener.onCallBack(channelCallBackModel);
        }
    }
}
