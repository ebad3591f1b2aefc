/*
 * Delivers one API result to the app's listeners as a Runnable carrying the call type, success
 * flag, data, status code and message. A per-call listener on ChannelManager is one-shot: it gets
 * the result and is cleared. When none is set, the fallback listener gets the result instead. If
 * neither listener is set, the result is dropped.
 */
package com.solvivik.union.sdk.channelManager;

import com.solvivik.union.sdk.project_util.base_interface.CallBackListener;
import com.solvivik.union.sdk.service_manager.ApiCallType;

class CallbackDispatchTask implements Runnable {
        CallbackDispatchTask(ChannelManager channelManager, int callType, boolean result, String data, int statusCode, String message) {
            this.channelManager = channelManager;
            this.callType = callType;
            this.result = result;
            this.data = data;
            this.statusCode = statusCode;
            this.message = message;
        }

        final ChannelManager channelManager;
        final int callType;
        final boolean result;
        final String data;
        final int statusCode;
        final String message;

        @Override
        public void run() {
            // 事件7只回调给全局监听
            if (callType != ApiCallType.API_CALL_TYPE_AUTH_REALNAME) {
                // A pending per-call listener takes precedence over the fallback, and the fallback
                // does not also see the result.
                if (channelManager.callBackListener != null) {
                    // Cleared before the call, so a listener the callback itself sets is kept.
                    CallBackListener<String> listener = channelManager.callBackListener;
                    channelManager.callBackListener = null;
                    listener.onCallBack(callType, result, data, statusCode, message);
                } else if (channelManager.fallbackCallBackListener != null) {
                    channelManager.fallbackCallBackListener.onCallBack(callType, result, data, statusCode, message);
                }
            } else if (channelManager.fallbackCallBackListener != null) {
                channelManager.fallbackCallBackListener.onCallBack(callType, result, data, statusCode, message);
            }
        }
    }
