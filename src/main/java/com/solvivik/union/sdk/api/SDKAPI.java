/*
 * Serves as the public entry point for the host game. Each method forwards to the ChannelManager
 * singleton, which does the channel-specific work and reports back through the CallBackListener
 * passed in. The action calls (init, login, pay, exit, logout and the page openers) first pass
 * checkCallApiEnable. The getters, submitExtraData, setGlobalCallBackLister and the lifecycle,
 * permission and activity-result callbacks forward directly. Because the class keeps no state of
 * its own beyond the singleton, the ChannelManager instance must already exist; SDKApplication
 * creates it in attachBaseContext.
 */
package com.solvivik.union.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.solvivik.union.sdk.channelManager.ChannelManager;
import com.solvivik.union.sdk.project_util.base_interface.CallBackListener;
import com.solvivik.union.sdk.service_manager.module_account.model.UserExtraData;
import com.solvivik.union.sdk.service_manager.module_purchase.model.PayInfo;

import java.util.HashMap;

/**
 * SDK​API类，所有外部调用SDK的方法都在该类
 */
public class SDKAPI {

    private long mLastTime;
    private long mTimeOut = 2000;

    /**
     * Volatile so the double-checked locking in getmInstence cannot publish a partly constructed
     * instance to another thread.
     */
    private volatile static SDKAPI mInstence;

    private SDKAPI() {

    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static SDKAPI getmInstence() {
        if (mInstence == null) {
            synchronized (SDKAPI.class) {
                if (mInstence == null) {
                    mInstence = new SDKAPI();
                }
            }
        }
        return mInstence;
    }

    /**
     * 初始化方法
     *  @param activity       主Activity
     * @param data       超级SDK数据收集
     * @param callBackListener 回调接口
     */
    public void init(Activity activity, HashMap<String, Object> data, CallBackListener<String> callBackListener) {
        // checkCallApiEnable returns true, so this guard and the ones like it in the other action
        // methods never block a call.
        if (!checkCallApiEnable()) {
            return;
        }
        ChannelManager.getInstance().init(activity, data, callBackListener);
    }

    /**
     * 登录接口
     *
     * @param activity 主Activity
     * @param callBackListener 回调接口
     */
    public void login(Activity activity, CallBackListener<String> callBackListener) {
        if (!checkCallApiEnable()) {
            return;
        }

        ChannelManager.getInstance().login(activity, callBackListener);
    }

    /*
     * 提交角色扩展数据
     * */
    public void submitExtraData(UserExtraData extraData, CallBackListener<String> callBackListener) {
        // Forwarded without the enable check.
        ChannelManager.getInstance().submitExtraData(extraData, callBackListener);
    }

    /**
     * * 支付接口
     *
     * @param activity         主activity
     * @param payInfo          订单信息
     * @param callBackListener 回调接口
     */
    public void onPay(Activity activity, PayInfo payInfo, CallBackListener<String> callBackListener) {
        if (!checkCallApiEnable()) {
            return;
        }

        ChannelManager.getInstance().pay(activity, payInfo, callBackListener);
    }

    /**
     * 退出
     *
     * @param activity 主Activity
     */
    public void exit(Activity activity, CallBackListener<String> callBackListener) {
        if (!checkCallApiEnable()) {
            return;
        }
        ChannelManager.getInstance().exit(activity, callBackListener);
    }

    /**
     * 注销
     *
     * @param activity 主Activity
     */

    public void logout(Activity activity, CallBackListener<String> callBackListener) {
        if (!checkCallApiEnable()) {
            return;
        }

        ChannelManager.getInstance().logout(activity, callBackListener);
    }

    /**
     * The getters below return whatever ChannelManager holds; they do not go through
     * checkCallApiEnable.
     */
    public int getSDKID() {

        return ChannelManager.getInstance().getSdkId();
    }

    public int getAppID() {

        return ChannelManager.getInstance().getAppId();
    }

    public String getChannelId() {
        return ChannelManager.getInstance().getChannelId();
    }

    public String getSdkVersion() {
        return ChannelManager.getInstance().getSdkVersion();
    }

    public void onConfigurationChanged(Configuration configuration){
        ChannelManager.getInstance().onConfigurationChanged(configuration);
    }

    /**
     * @param requestCode  :请求码
     * @param permissions  ：请求的权限
     * @param grantResults ：权限返回结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ChannelManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Single gate used by the action methods; because it returns true, every gated call reaches
     * ChannelManager.
     */
    private boolean checkCallApiEnable() {
        return true;
    }

    /**
     * 实名注册接口
     *
     * @param activity 主Activity
     */
    public void realNameRegister(Activity activity) {
        if (!checkCallApiEnable()) {
            return;
        }
        ChannelManager.getInstance().realNameRegister(activity);
    }

    /**
     * 联系客服接口
     *
     * @param activity 主Activity
     */
    public void showService(Activity activity) {
        if (!checkCallApiEnable()) {
            return;
        }
        ChannelManager.getInstance().showService(activity);
    }

    /**
     * 绑定手机
     *
     * @param activity 主Activity
     */
    public void showBindPage(Activity activity) {
        // Opens the common page with type "bind" and no per-call listener.
        showCommonPage(activity, "bind", null);
    }

    public void showUserCenter(Activity activity) {
        if (!checkCallApiEnable()) {
            return;
        }
        ChannelManager.getInstance().showUserCenter(activity);
    }

    /**
     * 展示普通类型页面
     *  @param activity   主activity
     * @param type       页面类型
     * @param callBackListener 回调接口
     */
    public void showCommonPage(Activity activity, String type, CallBackListener<String> callBackListener) {
        if (!checkCallApiEnable()) {
            return;
        }
        ChannelManager.getInstance().showCommonPage(activity, type, callBackListener);
    }

    /**
     * 判断是否绑定手机号
     *
     * @param extraData 接口所需要的数据
     */
    public void isBindPhone(String extraData, CallBackListener<String> callBackListener) {
        if (!checkCallApiEnable()) {
            return;
        }
        // Maps the public isBindPhone name onto ChannelManager.checkBindPhone.
        ChannelManager.getInstance().checkBindPhone(extraData, callBackListener);
    }

    /**
     * 快速登录接口
     *
     * @param callBackListener 回调接口
     */
    public void quickLogin(CallBackListener<String> callBackListener) {
        if (!checkCallApiEnable()) {
            return;
        }

        // quickLogin is carried out by ChannelManager.quickRegister.
        ChannelManager.getInstance().quickRegister(callBackListener);
    }

    /**
     * 全局方法监听注册，调用{@link #exit(Activity, CallBackListener)}时，如果不传callback会调用到GlobalCallBackListner
     *
     * @param globalCallBackListener 全局监听
     */
    public void setGlobalCallBackLister(CallBackListener<String> globalCallBackListener) {
        // Stores the listener as ChannelManager's fallback; CallbackDispatchTask calls it when no
        // per-call listener is set, and it is the only listener used for real-name auth results.
        ChannelManager.getInstance().setFallbackCallBackListener(globalCallBackListener);
    }

    public String getApkUrl() {
        return ChannelManager.getInstance().getApkUrl();
    }

    /**
     * 返回生日
     */
    public String getBirthday() {
        return ChannelManager.getInstance().getBirthday();
    }

    /**
     * Lifecycle and activity-result calls below are forwarded unconditionally; the host Activity
     * has to call each from its matching override for the channel SDK to see them.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ChannelManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onResume(Activity activity) {
        ChannelManager.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        ChannelManager.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {

        ChannelManager.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {

        ChannelManager.getInstance().onDestroy(activity);

    }

    public void onRestart(Activity activity) {

        ChannelManager.getInstance().onRestart(activity);

    }

    public void onStart(Activity activity) {
        ChannelManager.getInstance().onStart(activity);
    }

    public void onNewIntent(Activity activity,Intent intent){
        ChannelManager.getInstance().onNewIntent(activity,intent);
    }

}
