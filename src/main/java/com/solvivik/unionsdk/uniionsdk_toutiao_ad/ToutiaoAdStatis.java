/*
 * Statistics plugin that forwards game events to the AppLog reporting library. The constructor
 * stores the Activity and calls init, which builds an InitConfig from TOUTIAO_APPID in the channel
 * config and a value from the asset configs, then starts AppLog. onResume and onPause pass the
 * stored Activity on to AppLog. Login, registration and payment results become GameReportHelper
 * events, while openApp, startPay and reportRole only log.
 */
package com.solvivik.unionsdk.uniionsdk_toutiao_ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.solvivik.union.sdk.project_util.utils.AssetsUtil;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.module_purchase.model.PayInfo;
import com.solvivik.union.sdk.service_manager.plugin_interface.IStatistics;

import org.json.JSONObject;

public class ToutiaoAdStatis implements IStatistics {
    private final static String TAG = "ToutiaoAdStatis";
    private Activity mContext;
    /**
     * init runs during construction, so AppLog starts as soon as the plugin is created.
     */
    public ToutiaoAdStatis(Activity context) {
        mContext = context;
        init(context);
    }

    @Override
    public void init(Context con) {
        Log.e(TAG, "ToutiaoAdStatis----> init");
        String toutiao_appid = ApplicationCache.getInstance().getmChannelConfig().getString("TOUTIAO_APPID");
        String url = AssetsUtil.getAssetConfigs(con, "d1d84ffc614fef50");
        Log.e(TAG, "ToutiaoAdStatis----> init" + "   " + url);
        InitConfig config = new InitConfig(toutiao_appid, url);
        config.setUriConfig(0);
        config.setEnablePlay(true);
        config.setAutoStart(true);
        AppLog.init(con, config);
    }

    @Override
    public void openApp(JSONObject message) {
        LogUtils.e(TAG+"----> openApp");
    }

    @Override
    public void userLogin(JSONObject message) {
        Log.e(TAG, "ToutiaoAdStatis----> userLogin");
        // Reported as an "account" login with success true, whatever the message holds;
        // registration below works the same way.
        GameReportHelper.onEventLogin("account", true);
    }

    @Override
    public void userReg(JSONObject message) {
        Log.e(TAG, "ToutiaoAdStatis----> userReg");
        GameReportHelper.onEventRegister("account", true);
    }

    @Override
    public void startPay(JSONObject message) {
        LogUtils.e(TAG+"----> startPay");

    }

    @Override
    public void endPay(boolean success, JSONObject message) {
        // Payment details come from ApplicationCache, not from the message. The money string is
        // divided by 100 with integer division, so "650" reports 6 and "99" reports 0. A
        // non-numeric money value throws NumberFormatException.
        PayInfo payInfo = ApplicationCache.getInstance().getGamePayInfo();
        Log.e(TAG, "ToutiaoAdStatis----> endPay");
        int amount = Integer.parseInt(payInfo.getMoney())/100;
        Log.e(TAG, "ToutiaoAdStatis----> endPay" + "----amount: " + amount);
        GameReportHelper.onEventPurchase("jinbi", payInfo.getProductName(),  payInfo.getProductId(), payInfo.getBuyNum(), payInfo.getPayFlag(), "RMB", success, amount);
    }

    @Override
    public void reportRole(int eventType, JSONObject message) {
        LogUtils.e(TAG+"----> reportRole");
    }

    @Override
    public void onResume() {
        Log.e(TAG, "ToutiaoAdStatis----> onResume");
        AppLog.onResume(mContext);
    }

    @Override
    public void onPause() {
        Log.e(TAG, "ToutiaoAdStatis----> onPause");
        AppLog.onPause(mContext);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
