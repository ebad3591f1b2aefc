/*
 * Lazily created singleton that builds plugin objects by type for one Activity and caches them.
 * getPlugin returns null until init has set an Activity. Both methods are synchronized on the
 * factory, so the cache and the Activity always change together.
 */
package com.solvivik.union.sdk.project_util.utils;

import android.app.Activity;

import com.solvivik.union.sdk.project_mm.MMPay;
import com.solvivik.union.sdk.project_mm.MMUser;
import com.solvivik.union.sdk.project_util.config.Constants;
import com.solvivik.unionsdk.uniionsdk_toutiao_ad.ToutiaoAdStatis;

import java.util.HashMap;

/**
 * 插件工厂：按插件类型创建插件，每个类型在一个 Activity 上只创建一次。
 * 本包只带 MM 的用户(7)、支付(8)插件和统计插件(10)；其他渠道的插件(1、2)不在本包中，返回 null。
 */
public class PluginFactory {
    private static volatile PluginFactory instance;
    private Activity activity;
    private final HashMap<Integer, Object> plugins = new HashMap<>();

    public static PluginFactory getInstance() {
        if (instance == null) {
            synchronized (PluginFactory.class) {
                if (instance == null) {
                    instance = new PluginFactory();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Activity activity) {
        // The Activity is compared by reference. Calling init again with the same Activity keeps
        // the cached plugins, while a different Activity clears them so that the next getPlugin
        // builds fresh ones for it.
        if (this.activity != activity) {
            this.activity = activity;
            plugins.clear();
        }
    }

    public synchronized Object getPlugin(int type) {
        if (activity == null) {
            return null;
        }
        Object plugin = plugins.get(type);
        // Types that createPlugin does not know are never cached, so each request for them calls
        // createPlugin again and logs again.
        if (plugin == null) {
            plugin = createPlugin(type);
            if (plugin != null) {
                plugins.put(type, plugin);
            }
        }
        return plugin;
    }

    private Object createPlugin(int type) {
        LogUtils.e("PluginFactory", "创建插件：" + type);
        switch (type) {
            case Constants.PLUGIN_TYPE_DEFAULT_USER:
                return new MMUser(activity);
            case Constants.PLUGIN_TYPE_DEFAULT_PAY:
                return new MMPay(activity);
            case Constants.PLUGIN_TYPE_STATIS:
                return new ToutiaoAdStatis(activity);
            default:
                return null;
        }
    }
}
