/*
 * Shows the user plugin's floating view when run; it does nothing while ChannelManager has no user
 * plugin.
 */
package com.solvivik.union.sdk.channelManager;

class ShowFloatTask implements Runnable {
        ShowFloatTask(ChannelManager channelManager) {
            this.channelManager = channelManager;
        }

        final ChannelManager channelManager;

        @Override
        public void run() {
            if (channelManager.userPlugin != null) {
                channelManager.userPlugin.showFloat();
            }
        }
    }
