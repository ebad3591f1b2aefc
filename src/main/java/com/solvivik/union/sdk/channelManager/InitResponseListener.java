/*
 * Handles the channel's init response. On status 0, it builds an InitModel from the response JSON,
 * caches it and its menu list in ApplicationCache, then runs ChannelManager's deferred init and
 * hot-update check in that order. On any other status, it reports a failed init to the app's
 * listeners and marks ChannelManager as not initialized.
 */
package com.solvivik.union.sdk.channelManager;

import com.solvivik.union.sdk.project_util.base_interface.ChannelCallBackListener;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.project_util.utils.SharePreferenceUtils;
import com.solvivik.union.sdk.service_manager.ApiCallType;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.module_init.model.InitModel;
import com.solvivik.union.sdk.service_manager.utils.model.ChannelCallBackModel;

import org.json.JSONObject;

class InitResponseListener implements ChannelCallBackListener {
        InitResponseListener(ChannelManager channelManager) {
            this.channelManager = channelManager;
        }

        final ChannelManager channelManager;

        public void handleInitResult(ChannelCallBackModel<Object> callBackModel) {
            if (callBackModel.getStatus() == 0) {
                final InitModel initModel = new InitModel();
                // The data object is cast to JSONObject, so a success response must carry a JSON
                // object.
                initModel.createModelFromJsonObject((JSONObject) callBackModel.getDataObject());
                //记录初始化返回
                ApplicationCache.getInstance().setInitModel(initModel);
                ApplicationCache.getInstance().setMenuItems(initModel.getMenuList());

                // Client_VERSION is the value UnzipCallback saves after a hot update, so this log
                // compares the installed version with the latest one from init.
                LogUtils.e("热跟新URL：" + ApplicationCache.getInstance().getInitModel().getHotUrl()
                        + "当前版本：" + SharePreferenceUtils.getString(channelManager.activity, "Client_VERSION")
                        + "最新版本：" + initModel.getLastVer());

                LogUtils.e("检查zip资源包...");

                channelManager.runDeferredInit();

                channelManager.checkHotUpdate(initModel);

            } else {
                LogUtils.e("======", "初始化失败" + callBackModel.getMsg());
                LogUtils.e("callBackModel: " + callBackModel.toString());
                // The failure is reported with status code -1 and the channel's message as the
                // text.
                channelManager.notifyCallBack(ApiCallType.API_CALL_TYPE_INIT, false, "", -1, callBackModel.getMsg());
                channelManager.initialized = false;
            }
        }

        @Override
        public void onCallBack(Object result) {
            // The raw ChannelCallBackModel is passed on as a ChannelCallBackModel<Object> through
            // an unchecked conversion.
            ChannelCallBackModel callBackModel = (ChannelCallBackModel) result;
            handleInitResult(callBackModel);
        }
    }
