package com.solvivik.union.sdk.channelManager;

import com.solvivik.union.sdk.project_util.base_interface.ChannelCallBackListener;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.utils.model.ChannelCallBackModel;

import org.json.JSONObject;

class ChannelEventListener implements ChannelCallBackListener {
        ChannelEventListener(ChannelManager channelManager) {
            this.channelManager = channelManager;
        }

        final ChannelManager channelManager;

        public void dispatchEvent(ChannelCallBackModel<JSONObject> channelCallBackModel) {
            LogUtils.e("返回事件：" + channelCallBackModel);
            if (channelCallBackModel == null) {
                return;
            }
            switch (channelCallBackModel.getEventType()) {
                case 1000:
                    channelManager.handleInitResult(channelCallBackModel);
                    break;
                case 1001:
                    channelManager.dispatchLoginResult(channelCallBackModel);
                    break;
                case 1002:
                case 1010:
                    channelManager.handlePayResult(channelCallBackModel);
                    break;
                case 1003:
                    ApplicationCache.isLogined = false;
                    channelManager.handleLogoutResult(channelCallBackModel);
                    break;
                case 1004:
                    ApplicationCache.isLogined = false;
                    channelManager.handleSwitchAccountResult(channelCallBackModel);
                    break;
                case 1005:
                    channelManager.handleUserInfoResult(channelCallBackModel);
                    break;
                case 1006:
                    channelManager.handleAuthResult(channelCallBackModel);
                    break;
                case 1007:
                    channelManager.handleCreateOrderResult(channelCallBackModel);
                    break;
                case 1008:
                    channelManager.handlePayListResult(channelCallBackModel);
                    break;
                case 1009:
                    channelManager.handleBindPhoneResult(channelCallBackModel);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCallBack(Object result) {
            ChannelCallBackModel callBackModel = (ChannelCallBackModel) result;
            dispatchEvent(callBackModel);
        }
    }
