/*
 * Hides the user plugin's floating view when run; it does nothing while ChannelManager has no user
 * plugin.
 */
package com.solvivik.union.sdk.channelManager;

class HideFloatTask implements Runnable {
        HideFloatTask(ChannelManager channelManager) {
            this.channelManager = channelManager;
        }

        final ChannelManager channelManager;

        @Override
        public void run() {
            if (channelManager.userPlugin != null) {
                channelManager.userPlugin.hideFloat();
            }
        }
    }
