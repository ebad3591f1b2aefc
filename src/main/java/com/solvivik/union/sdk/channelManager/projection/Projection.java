/*
 * Defines what a channel adapter must supply: its id, initialisation, login, logout, account
 * switching, payment, exit and feature checks. Each of these that takes a CallBackListener of
 * String reports back through it. The remaining feature hooks (extra data, float view, user
 * centre, real-name registration, service) have empty bodies. So do the lifecycle callbacks it
 * overrides, so a subclass overrides only what its channel needs. onResume is the one exception:
 * it also writes a log line. The class keeps no state, so any call order or shared data belongs to
 * the subclass and its caller.
 */
package com.solvivik.union.sdk.channelManager.projection;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solvivik.union.sdk.project_util.base_interface.CallBackListener;
import com.solvivik.union.sdk.project_util.base_interface.LifeCycleInterface;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.service_manager.module_account.model.UserExtraData;
import com.solvivik.union.sdk.service_manager.module_purchase.model.PayInfo;

import java.util.HashMap;

public abstract class Projection implements LifeCycleInterface {

    /*
     * desc:判断当前横竖屏
     * */
    public boolean getOrientation(Activity activity){
        // Reads the activity's present resource configuration, so the answer follows the last
        // configuration change. Only landscape gives true; portrait and undefined both give false.
        int ori = activity.getResources().getConfiguration().orientation;
        return  ori == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 1、获取渠道id
     */
    public abstract String getChannelId();

    /**
     * 2、主动调用的初始化方法
     *
     * @param activity
     * @param channelInfoMap
     * @param listener
     */
    public abstract void init(Activity activity, HashMap<String, Object> channelInfoMap,
        CallBackListener<String> listener);

    /**
     * 3、渠道登录
     *
     * @param activity
     * @param listener
     */
    public abstract void login(Activity activity, CallBackListener<String> listener);

    /**
     * 4、游戏内部注销
     *
     * @param activity
     * @param listener
     */
    public abstract void logout(Activity activity, CallBackListener<String> listener);

    /**
     * 5、渠道内部切换账号
     *
     * @param activity
     * @param listener
     */
    public abstract void switchAccount(Activity activity, CallBackListener<String> listener);

    /**
     * 6、渠道支付
     *
     * @param activity
     * @param purchaseInfo
     * @param listener
     */
    public abstract void pay(Activity activity, PayInfo purchaseInfo,
        CallBackListener<String> listener);

    /**
     * 7、渠道退出
     *
     * @param activity
     * @param listener
     */
    public abstract void exit(Activity activity, CallBackListener<String> listener);

    /**
     * 8、渠道特有的功能判定
     *
     * @param type 特有的item
     * @return
     */
    public abstract boolean isSupport(int type);

    /**
     * 9、提交游戏数据
     *
     * @param userExtraData
     * @param listener
     */
    public void submitExtraData(UserExtraData userExtraData, CallBackListener<String> listener) {

    }

    /**
     * 10、显示悬浮框
     */
    public void showFloatView(Activity activity) {

    }

    /**
     * 11、隐藏悬浮框
     */
    public void dismissFloatView(Activity activity) {

    }

    /**
     * 12、显示个人中心
     */
    public void showUserCenter(Activity activity) {

    }

    /**
     * 13、实名注册
     */
    public void realNameRegister(Activity activity) {

    }

    /**
     * 14、显示客服
     *
     * @param activity
     */
    public void showService(Activity activity) {

    }

    // 以下为Activity生命周期方法，如果SDK没有要接入，不用重写

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Logs at error level on every resume, including for subclasses that don't override it. An
        // override that still wants the log must call super.
        LogUtils.e("======Projection", "onResume");
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    /**
     * Unlike the other callbacks this one gets no Activity, so an override that needs one must
     * keep its own reference.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public String toString() {
        // Returns the same fixed text for every instance, with nothing after the equals sign,
        // since the class holds no fields.
        return "Projection{" + "channelBean=" + '}';
    }
}
