/*
 * Runs the plugin setup for ChannelManager's activity. It initializes the plugins, fetches the
 * lifecycle listener from CallBackManager, replays onCreate with a null bundle and initializes
 * MMSdk. It sets initialized to true only after every earlier step returns, so an exception in any
 * of them leaves the flag false.
 */
package com.solvivik.union.sdk.channelManager;

import com.solvivik.union.sdk.project_mm.MMSdk;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.service_manager.CallBackManager;

class PluginInitTask implements Runnable {
        PluginInitTask(ChannelManager channelManager) {
            this.channelManager = channelManager;
        }

        final ChannelManager channelManager;

        @Override
        public void run() {
            LogUtils.e("当前线程：" + Thread.currentThread().getName());
            LogUtils.e("======", "初始化插件中.....");
            channelManager.initPlugins(channelManager.activity);
            // Read after initPlugins, so the lifecycle listener comes from the plugins just set
            // up.
            channelManager.lifeCycleListener = CallBackManager.getInstance().getLifeCycleLister();
            channelManager.onCreate(channelManager.activity, null);
            //MMSDK前置初始化
            MMSdk.getInstance(channelManager.activity).init(channelManager.activity, null);
            channelManager.initialized = true;
            LogUtils.e("======", "初始化成功");
        }
    }
