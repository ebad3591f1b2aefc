/*
 * Base channel implementation in which almost every method is a default: the identity getters
 * return null, isSupport reports nothing as supported, and the account, payment and lifecycle
 * hooks do nothing. Only init and getOrientation do work. init registers this object with
 * CallBackManager as the lifecycle listener, and getOrientation reads the activity's current
 * configuration. A concrete channel overrides the parts it handles and inherits the rest.
 */
package com.solvivik.union.sdk.service_manager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solvivik.union.sdk.project_util.base_interface.LifeCycleInterface;
import com.solvivik.union.sdk.project_util.utils.ChannelConfig;
import com.solvivik.union.sdk.service_manager.module_account.model.UserExtraData;
import com.solvivik.union.sdk.service_manager.module_purchase.model.PayInfo;

import java.util.HashMap;

public class Channel implements LifeCycleInterface {

    // 渠道ID
    public String getChannelID() {
        return null;
    }

    // 取得渠道的版本号
    public String getChannelVersion() {
        return null;
    }

    // 初始化渠道，注册生命周期监听
    public void init(Activity activity, ChannelConfig channelConfig) {
        // Registration replaces any previously registered listener; channelConfig is not used
        // here. A subclass that overrides init without calling super leaves getLifeCycleLister
        // returning whatever was registered before, or null.
        CallBackManager.getInstance().setLifeCycleLister(this);
    }

    @Override
    public String toString() {
        // Returns fixed text; no channel state is included.
        return "Channel{channelBean=";
    }

    // 执行登陆操作
    public void login(Activity activity, HashMap<String, Object> params) {
    }

    public void switchAccount(Activity activity) {
    }

    // 执行注销操作
    public void logout(Activity activity) {
    }

    // 提交角色數據
    public void submitExtraData(UserExtraData data) {
    }

    // 充值
    public void pay(Activity activity, PayInfo payInfo) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * 检测当前支持的操作
     */
    public boolean isSupport(int actionCode) {
        // Returns false for every action code, so every optional action reads as unsupported
        // unless a subclass overrides this.
        return false;
    }

    public boolean getOrientation(Activity activity) {
        // True only for landscape; portrait and undefined orientations both give false, so false
        // does not by itself mean portrait.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE; //获取屏幕方向
    }
    @Override
    public void onBackPressed(Activity activity) {
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
    public void showFloatView(Activity activity) {

    }
    public void dismissFloatView(Activity activity) {

    }
    public void reportData(Activity activity, HashMap<String,Object> dataMap){

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    public void exit(Activity activity) {

    }

    public void showUserCenter(Activity activity) {

    }
}
