/*
 * Handles a permission request result by logging it and starting ChannelManager's statistics init.
 * Because both outcomes make the same call, statistics start whether the permission is granted or
 * denied.
 */
package com.solvivik.union.sdk.channelManager;

import com.solvivik.union.sdk.channelManager.util.PermissionResultListener;
import com.solvivik.union.sdk.project_util.utils.LogUtils;

class LoggingPermissionCallback implements PermissionResultListener {
        LoggingPermissionCallback(ChannelManager channelManager) {
            this.channelManager = channelManager;
        }

        final ChannelManager channelManager;

        @Override
        public void onGranted() {
            LogUtils.e("permissionGranted");
            channelManager.initStatistics();
        }

        @Override
        public void onDenied() {
            LogUtils.e("permissionDenied");
            channelManager.initStatistics();
        }
    }
