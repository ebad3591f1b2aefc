package com.solvivik.union.sdk.channelManager;

class CallbackDispatchTask implements Runnable {
        CallbackDispatchTask(ChannelManager channelManager, int errorCode, boolean result, String channelParam, int errorType, String msg1) {
            this.channelManager = channelManager;
            this.errorCode = errorCode;
            this.result = result;
            this.channelParam = channelParam;
            this.errorType = errorType;
            this.msg = msg1;
        }

        final ChannelManager channelManager;
        final int errorCode;
        final boolean result;
        final String channelParam;
        final int errorType;
        final String msg;

        @Override
        public void run() {
            // 事件7只回调给全局监听
            if (errorCode != 7) {
                if (channelManager.callBackListener != null) {
                    // Cleared before the call, so a listener the callback itself sets is kept.
                    com.solvivik.union.sdk.project_util.base_interface.CallBackListener<String> listener = channelManager.callBackListener;
                    channelManager.callBackListener = null;
                    listener.onCallBack(errorCode, result, channelParam, errorType, msg);
                } else if (channelManager.fallbackCallBackListener != null) {
                    channelManager.fallbackCallBackListener.onCallBack(errorCode, result, channelParam, errorType, msg);
                }
            } else if (channelManager.fallbackCallBackListener != null) {
                channelManager.fallbackCallBackListener.onCallBack(errorCode, result, channelParam, errorType, msg);
            }
        }
    }
