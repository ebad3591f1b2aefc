/*
 * Receives raw events from the channel layer and routes each one by event type to the matching
 * ChannelManager handler. onCallBack casts the incoming object to a ChannelCallBackModel and calls
 * dispatchEvent. Logout and exit events also reset the shared ApplicationCache.isLogined flag.
 * Event types not listed in the switch are ignored.
 */
package com.solvivik.union.sdk.channelManager;

import com.solvivik.union.sdk.project_util.base_interface.ChannelCallBackListener;
import com.solvivik.union.sdk.project_util.config.Constants.ChannelEventType;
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
            // The model is logged before the null check, so a null event still shows in the log.
            LogUtils.e("返回事件：" + channelCallBackModel);
            if (channelCallBackModel == null) {
                return;
            }
            switch (channelCallBackModel.getEventType()) {
                case ChannelEventType.NOTICE_EVENT_INIT:
                    channelManager.handleInitResult(channelCallBackModel);
                    break;
                case ChannelEventType.NOTICE_EVENT_LOGIN:
                    channelManager.dispatchLoginResult(channelCallBackModel);
                    break;
                case ChannelEventType.NOTICE_EVENT_PAY:
                // Both pay event types share one handler.
                case ChannelEventType.NOTICE_EVENT_PAY_RESULT:
                    channelManager.handlePayResult(channelCallBackModel);
                    break;
                case ChannelEventType.NOTICE_EVENT_LOGOUT:
                    // The login flag is cleared before the handler runs, so anything the handler
                    // triggers already sees the user as logged out.
                    ApplicationCache.isLogined = false;
                    channelManager.handleLogoutResult(channelCallBackModel);
                    break;
                case ChannelEventType.NOTICE_EVENT_EXIT:
                    ApplicationCache.isLogined = false;
                    channelManager.handleExitResult(channelCallBackModel);
                    break;
                case ChannelEventType.NOTICE_EVENT_BIND_PHONE:
                    channelManager.handleBindPhoneResult(channelCallBackModel);
                    break;
                case ChannelEventType.NOTICE_EVENT_RELNAME:
                    channelManager.handleAuthResult(channelCallBackModel);
                    break;
                case ChannelEventType.NOTICE_EVENT_CREATE_ORDER:
                    channelManager.handleCreateOrderResult(channelCallBackModel);
                    break;
                // Literal event type 1008 is routed to the pay-list handler.
                case 1008:
                    channelManager.handlePayListResult(channelCallBackModel);
                    break;
                case ChannelEventType.NOTICE_EVENT_SUBMIT_ROLEINFO:
                    channelManager.handleSubmitRoleResult(channelCallBackModel);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCallBack(Object result) {
            // An argument that is not a ChannelCallBackModel throws ClassCastException here; null
            // passes the cast and is dropped in dispatchEvent.
            ChannelCallBackModel callBackModel = (ChannelCallBackModel) result;
            dispatchEvent(callBackModel);
        }
    }
