/*
 * Finishes a hot update after its archive is unzipped. On success, it saves the init model's
 * latest version as Client_VERSION in shared preferences through the owning
 * HotUpdateDownloadListener. On error, it only logs, so the saved version is left unchanged.
 */
package com.solvivik.union.sdk.channelManager;

import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.project_util.utils.SharePreferenceUtils;
import com.solvivik.union.sdk.project_util.utils.UnzipListener;

class UnzipCallback implements UnzipListener {
        UnzipCallback(HotUpdateDownloadListener hotUpdateDownloadListener) {
            this.hotUpdateDownloadListener = hotUpdateDownloadListener;
        }

        final HotUpdateDownloadListener hotUpdateDownloadListener;

        @Override
        public void onSuccess() {
            LogUtils.e("热更新包解压完成");
            // The version is stored only after unzipping succeeds, so a failed extraction never
            // records the new version.
            SharePreferenceUtils.save(hotUpdateDownloadListener.manager.activity, "Client_VERSION", hotUpdateDownloadListener.initModel.getLastVer());
            LogUtils.e("热更新包解压完成后当前时间:" + System.currentTimeMillis());
        }

        @Override
        public void onError(String s) {
            LogUtils.e("解压失败");
        }
    }
