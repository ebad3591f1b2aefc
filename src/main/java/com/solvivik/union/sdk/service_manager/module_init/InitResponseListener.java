/*
 * Turns the outcome of the init HTTP request into one init-event callback for the channel
 * listener. A failed request reports status 1 with the given message and extra object. A
 * successful request first records the first install when the flag is "1". It then reads result,
 * msg and data from the response body and reports status 0 only when result is 0.
 */
package com.solvivik.union.sdk.service_manager.module_init;

import com.solvivik.union.sdk.project_util.base_interface.ChannelCallBackListener;
import com.solvivik.union.sdk.project_util.config.Constants.ChannelEventType;
import com.solvivik.union.sdk.project_util.utils.json.JsonWrapper;
import com.solvivik.union.sdk.project_util.utils.json.JsonWrapperFactory;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.utils.http.UnionHttpListener;
import com.solvivik.union.sdk.service_manager.utils.model.ChannelCallBackModel;

import org.json.JSONObject;

class InitResponseListener implements UnionHttpListener {
    final InitManager owner;
    /**
     * Compared with "1" in onSuccess, and only that exact value marks the first install.
     */
    final String firstInstallFlag;
    final ChannelCallBackListener listener;

    InitResponseListener(InitManager owner, String firstInstallFlag, ChannelCallBackListener listener) {
        this.owner = owner;
        this.firstInstallFlag = firstInstallFlag;
        this.listener = listener;
    }

    @Override
    public void onFail(int apiCode, String msg, Object extra) {
        if (this.listener != null) {
            ChannelCallBackModel channelCallBackModel = new ChannelCallBackModel();
            channelCallBackModel.setEventType(ChannelEventType.NOTICE_EVENT_INIT);
            channelCallBackModel.setStatus(1);
            channelCallBackModel.setMsg(msg);
            channelCallBackModel.setDataObject(extra);
            this.listener.onCallBack(channelCallBackModel);
        }
    }

    @Override
    public void onSuccess(int code, JSONObject data, Object extra) {
        // The first-install mark is saved before the listener check and whatever the result code
        // is. So it is recorded even when nobody listens or the server reports a non-zero result.
        if (this.firstInstallFlag.equals("1")) {
            ApplicationCache.getInstance().saveFirstInstall();
        }
        if (this.listener != null) {
            ChannelCallBackModel channelCallBackModel = new ChannelCallBackModel();
            channelCallBackModel.setEventType(ChannelEventType.NOTICE_EVENT_INIT);
            // A success without a body is still reported as a failure, with message "fail" and no
            // data object.
            if (data != null) {
                JsonWrapper jsonWrapper = JsonWrapperFactory.create(data);
                // The server's "result" field replaces the HTTP code. Only result 0 counts as
                // success.
                code = jsonWrapper.getInt("result");
                channelCallBackModel.setMsg(jsonWrapper.optString("msg"));
                channelCallBackModel.setDataObject(jsonWrapper.getJsonObjectByKey("data"));
                // For example {"result":0,"msg":"ok","data":{...}} gives status 0 with msg "ok",
                // while result 3 gives status 1 with the same msg and data.
                if (code == 0) {
                    channelCallBackModel.setStatus(0);
                } else {
                    channelCallBackModel.setStatus(1);
                }
            } else {
                channelCallBackModel.setMsg("fail");
                channelCallBackModel.setStatus(1);
            }
            this.listener.onCallBack(channelCallBackModel);
        }
    }
}
