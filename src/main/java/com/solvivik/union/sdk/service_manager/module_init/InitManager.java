/*
 * Lazily created singleton that sends the init request through UnionHttpManager, with the cached
 * first-install flag as the firstInstall parameter. InitResponseListener then gets the answer,
 * together with this manager, the same flag and the caller's listener.
 */
package com.solvivik.union.sdk.service_manager.module_init;

import com.solvivik.union.sdk.project_util.base_interface.ChannelCallBackListener;
import com.solvivik.union.sdk.project_util.config.Constants;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.utils.http.UnionHttpManager;

import java.util.HashMap;

/**
 * 初始化请求：结果以事件 1000 交给监听者
 */
public class InitManager {
    private static volatile InitManager INSTANCE = null;

    private InitManager() {
    }

    public static InitManager getInstance() {
        if (INSTANCE == null) {
            synchronized (InitManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InitManager();
                }
            }
        }
        return INSTANCE;
    }

    public void requestInit(ChannelCallBackListener listener) {
        // The flag is read once and passed both into the request and to the response listener, so
        // both see the same value even if the cache changes in between.
        String firstInstallFlag = ApplicationCache.getInstance().getFirstInstallFlag();
        HashMap<String, String> params = new HashMap<>();
        params.put("firstInstall", firstInstallFlag);
        UnionHttpManager.getInstance().post(Constants.ApiType.API_TYPE_INIT, params, null,
                new InitResponseListener(this, firstInstallFlag, listener));
    }
}
