/*
 * Handles a permission request result without logging by starting ChannelManager's statistics init
 * on both outcomes.
 */
package com.solvivik.union.sdk.channelManager;

import com.solvivik.union.sdk.channelManager.util.PermissionResultListener;

class SilentPermissionCallback implements PermissionResultListener {
        SilentPermissionCallback(ChannelManager channelManager) {
            this.channelManager = channelManager;
        }

        final ChannelManager channelManager;

        @Override
        public void onGranted() {
            channelManager.initStatistics();
        }

        @Override
        public void onDenied() {
            channelManager.initStatistics();
        }
    }
