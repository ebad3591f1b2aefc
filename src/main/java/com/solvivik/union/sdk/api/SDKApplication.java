/*
 * Starts the SDK inside the host Application's own lifecycle. In attachBaseContext it sets up
 * FixDexManager on Lollipop and newer. initApplication then creates the ApplicationCache and
 * ChannelManager singletons, loads the channel config and initializes JLibrary. Later framework
 * callbacks for onCreate, configuration change and terminate are forwarded to ChannelManager.
 * Because the framework calls attachBaseContext before onCreate, ChannelManager.createInstance
 * always runs before any getInstance in this class.
 */
package com.solvivik.union.sdk.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.bun.miitmdid.core.JLibrary;
import com.solvivik.union.sdk.channelManager.ChannelManager;
import com.solvivik.union.sdk.project_util.hotfix.FixDexManager;
import com.solvivik.union.sdk.project_util.utils.MiitHelper;
import com.solvivik.union.sdk.service_manager.ApplicationCache;

/**
 * SDK接入application，需要实现此Application，或者自定义的application需要继承此类并重写attachBaseContext和onCreate方法同时调用该Applicaiton的onCreate方法
 */

public class SDKApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Runs before initApplication, so it is set up before any SDK singleton is created.
            new FixDexManager().init(base);
        }
        initApplication(this, base);
    }

    public void initApplication(Application application, Context base) {

        // Seeds ApplicationCache with the application before the channel manager is built.
        ApplicationCache.getInstance(application);

        // createInstance must come before every ChannelManager.getInstance call, including the one
        // on the next line.
        ChannelManager.createInstance(base).loadChannelConfig();

        ChannelManager.getInstance().attachApplicationBaseContext(application, base);

        // Any exception from JLibrary initialization is printed and swallowed, so application
        // startup continues without it.
        try {
            JLibrary.InitEntry(base);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ChannelManager.getInstance().onApplicationConfigurationChanged(this,newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The super call runs first, then ChannelManager, then MiitHelper with the application
        // context.
        ChannelManager.getInstance().onApplicationCreate(this);
        MiitHelper.getInstance().CallFromReflect(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ChannelManager.getInstance().terminate();
    }
}
