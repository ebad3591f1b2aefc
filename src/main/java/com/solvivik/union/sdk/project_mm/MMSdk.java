/*
 * Channel adapter that routes the union SDK's account, payment and lifecycle calls to web pages
 * and local managers. MMSdk is a process-wide singleton created by the first getInstance call, and
 * it keeps the Activity passed at that call. Login, pay, user center and common pages open through
 * WebNavigator, while logout and exit report events back to the game through CallBackManager.
 * Lifecycle hooks call the Channel base first and then log. onDestroy tears down the HtmlUtils and
 * floating menu singletons, and onActivityResult hands results to the pay redirect helper and the
 * web page view.
 */
package com.solvivik.union.sdk.project_mm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvivik.union.sdk.project_mm.init.InitManager;
import com.solvivik.union.sdk.project_mm.utils.HtmlUtils;
import com.solvivik.union.sdk.project_mm.web_ui.WebNavigator;
import com.solvivik.union.sdk.project_mm.web_ui.floatview.FloatMenuManager;
import com.solvivik.union.sdk.project_mm.web_ui.view.WebPageView2;
import com.solvivik.union.sdk.project_mm.web_ui.web_logic.PayRedirectHelper;
import com.solvivik.union.sdk.project_util.config.Constants.ChannelEventType;
import com.solvivik.union.sdk.project_util.utils.ChannelConfig;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.CallBackManager;
import com.solvivik.union.sdk.service_manager.Channel;
import com.solvivik.union.sdk.service_manager.module_account.AccountManager;
import com.solvivik.union.sdk.service_manager.module_account.model.UserExtraData;
import com.solvivik.union.sdk.service_manager.module_purchase.model.PayInfo;

import java.util.HashMap;

public class MMSdk extends Channel {
    /**
     * Activity captured by the first getInstance call; init and getmActivity use this one rather
     * than any Activity passed later.
     */
    private Activity mActivity;

    /**
     * 是否初始化
     */
    private boolean isInit = false;

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile MMSdk mInstance;

    private MMSdk(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Returns the single instance, and the activity argument only matters on the first call
     * because later calls skip construction. For example, a later call with a different Activity
     * still returns the object holding the first one.
     */
    public static MMSdk getInstance(Activity activity) {
        if (mInstance == null) {
            synchronized (MMSdk.class) {
                if (mInstance == null) {
                    mInstance = new MMSdk(activity);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void init(Activity activity, ChannelConfig channelConfig) {
        super.init(activity, channelConfig);
        // Initializes InitManager with the stored Activity, not with the activity parameter of
        // this method.
        InitManager.getInstance().init(mActivity);
        LogUtils.e("当前线程4：" + Thread.currentThread());
    }

    @Override
    public boolean isSupport(int funcCode) {
        return super.isSupport(funcCode);
    }

    @Override
    public void login(Activity activity, HashMap<String, Object> hashMap) {
        super.login(activity, hashMap);
        WebNavigator.openLoginPage();
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo) {
        super.pay(activity, payInfo);
        // The PayInfo goes to the base class only; the page opened here receives no arguments.
        WebNavigator.openPayCenter();
    }

    @Override
    public void logout(Activity activity) {
        super.logout(activity);
        // The logout event with status 0 reaches the game before the cached user extra data is
        // cleared.
        CallBackManager.getInstance().eventCallBack(ChannelEventType.NOTICE_EVENT_LOGOUT, 0, null, "登出成功");
        ApplicationCache.getInstance().resetUserExtraData();
    }

    /**
     * 退出游戏
     */
    @Override
    public void exit(Activity activity) {
        super.exit(activity);
        // The exit event with status 0 reports exit; no other cleanup happens here.
        CallBackManager.getInstance().eventCallBack(ChannelEventType.NOTICE_EVENT_EXIT, 0, null, "退出成功");
    }

    @Override
    public String getChannelID() {
        return super.getChannelID();
    }

    @Override
    public void switchAccount(Activity activity) {
        super.switchAccount(activity);
        // Switching account is handled as a logout, so the game receives the logout event.
        logout(activity);
    }

    @Override
    public void showUserCenter(Activity activity) {
        super.showUserCenter(activity);
        WebNavigator.openUserCenter();
    }

    /**
     * Opens a page by its type key; MMUser passes "realName", "service" and "bind". The activity
     * parameter is not used.
     */
    public void showCommonPage(Activity activity, String typeCommon){
        WebNavigator.openPage(typeCommon);
    }

    public void showFloatView() {
        FloatMenuManager.getInstance().show();
    }

    public void hideFloatingView() {
        FloatMenuManager.getInstance().hide();
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        LogUtils.e("======M", "onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        LogUtils.e("======M", "onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        LogUtils.e("======M", "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        LogUtils.e("======M", "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        LogUtils.e("======M", "onPause");
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        LogUtils.e("======M", "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        LogUtils.e("======M", "onDestroy");
        // Drops the HtmlUtils singleton so the next getInstance call builds a fresh one.
        HtmlUtils.getInstance().clear();
        // Tears down the floating menu that showFloatView displays.
        FloatMenuManager.getInstance().destroy();

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        LogUtils.e("======M", "onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        LogUtils.e("======M", "onActivityResult");
        // Every result goes first to the pay redirect helper and then to the web page view, with
        // no request code filtering at this level.
        PayRedirectHelper.handleActivityResult(requestCode, resultCode, data);
        WebPageView2.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.e("======M", "onRequestPermissionsResult");
    }

    public Activity getmActivity() {
        return mActivity;
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        super.submitExtraData(userExtraData);
        // Forwards role data to AccountManager after the base class has handled it.
        AccountManager.getInstance().submitExtraData(userExtraData);
    }
}
