/*
 * Builds a lazily created singleton that holds the SDK's runtime settings: whether logging is on,
 * a channel id, an environment number apiAddress, and the request prefix path and signing key
 * chosen from that number. The constructor reads the current activity and the manifest meta-data
 * bundle from ApplicationCache, then shared preferences. When apiAddress is not yet stored, it
 * reads values from readApkConfig and writes them back to preferences. The URL lists and extraKey
 * are not set by the constructor and stay null until their setters run; UnionHttp reads the lists
 * to pick a request address.
 */
package com.solvivik.union.sdk.service_manager.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvivik.union.sdk.channelManager.ChannelManager;
import com.solvivik.union.sdk.project_util.config.Constants;
import com.solvivik.union.sdk.project_util.utils.DoubleClickGuard;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.project_util.utils.SharePreferenceUtils;
import com.solvivik.union.sdk.project_util.utils.rsa.AesUtils;
import com.solvivik.union.sdk.service_manager.ApplicationCache;

import java.util.ArrayList;
import java.util.Map;

public class SdkConfig {

    /**
     *  是否显示日志
     */
    public boolean logEnabled = false;
    /**
     * Set only from the meta-data flag isShaXiang in the constructor.
     */
    public boolean shareEnabled = false;
    /**
     * 渠道id
     */
    private String channelId = "0";


    private boolean loaded = false;
    private AesUtils helper = new AesUtils();
    /**
     * Settled in the constructor; selectPrefixPath and selectSignKey map 0 to 3 onto a path and a
     * key, and any other value leaves those unchanged.
     */
    public int apiAddress;


    /**
     * Appended to the sorted parameter string in UnionHttp.createSign; chosen for apiAddress 0 and
     * 3.
     */
    public static final String SIGN_KEY_1 = "9303d88448f6dc820bb3631019bbc645" +
            "c31f6fb3a58d949518a593dbdc48aa36" +
            "bb3a58d94951c6d424f2d823ae8a593" +
            "dbdc48aa36bc6d4ae935d6cc54915c5" +
            "1c";

    /**
     * Chosen by selectSignKey for apiAddress 1.
     */
    public static final String SIGN_KEY_2 = "9303d88448f6dc820bb3631019bbc645" +
            "c31f6fb3a58d949518a593dbdc48aa36" +
            "bb3a58d94951c6d424f2d823ae8a593" +
            "dbdc48aa36bc6d4ae935d6cc54915c5" +
            "1c";
    /**
     * Chosen by selectSignKey for apiAddress 2.
     */
    public static final String SIGN_KEY_3 = "9303d88448f6dc820bb3631019bbc645" +
            "c31f6fb3a58d949518a593dbdc48aa36" +
            "bb3a58d94951c6d424f2d823ae8a593" +
            "dbdc48aa36bc6d4ae935d6cc54915c5" +
            "1c";

    //签名key
    private String signKey;

    /**
     * Set and read only through its setter and getter here.
     */
    private String extraKey;

    //请求的前缀路径
    private String[] prefixPath;

    /**
     * UnionHttp.apiUrls uses this list for apiType up to 3000, secondary for 3001 to 4000, and
     * tertiary above 4000.
     */
    private  ArrayList<String> primaryUrls;
    private  ArrayList<String> secondaryUrls;
    private  ArrayList<String> tertiaryUrls;

    /**
     * Replaces the key selectSignKey chose; that selection runs only in the constructor, so a
     * value set here stays.
     */
    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setPrimaryUrls(ArrayList<String> primaryUrls) {
        this.primaryUrls = primaryUrls;
    }

    public void setExtraKey(String extraKey) {
        this.extraKey = extraKey;
    }

    public void setSecondaryUrls(ArrayList<String> secondaryUrls) {
        this.secondaryUrls = secondaryUrls;
    }

    public String[] getPrefixPath() {
        return prefixPath;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setTertiaryUrls(ArrayList<String> tertiaryUrls) {
        this.tertiaryUrls = tertiaryUrls;
    }

    /**
     * Requires ApplicationCache to hold the activity and meta-data first; a null bundle throws
     * NullPointerException at containsKey.
     */
    private SdkConfig() {
        final Activity activity = ApplicationCache.getInstance().getmActivity();

        Bundle bundle = ApplicationCache.getInstance().getMetaData();

        if (bundle.containsKey("isLog")) {
            this.logEnabled = bundle.getBoolean("isLog");
        }

        // A true isLog in meta-data wins; the stored debug flag is read only when isLog is absent
        // or false.
        if (!this.logEnabled) {
            this.logEnabled = SharePreferenceUtils.getBoolean(activity, "debug");
        }

        if (this.logEnabled) {
            LogUtils.initLog(true);
        }

        // Values stored by an earlier construction; an empty stored channel id falls back to XSDK
        // below.
        apiAddress = SharePreferenceUtils.getInt(activity, "apiAddress");
        channelId = SharePreferenceUtils.getString(activity, "mChannelId");

        if (TextUtils.isEmpty(channelId)) {
            channelId = "XSDK";
        }

        LogUtils.e("本地获取到的code---isShowLog：" + apiAddress + "---" + this.logEnabled + "---" + channelId);

        // On a stored value of -1, start from 1 and try the three readApkConfig entries; if the
        // map is null, nothing is saved and apiAddress stays 1 up to the override below.
        if (apiAddress == -1) {
            apiAddress = 1;

            Map<String, String> metaData = DoubleClickGuard.readApkConfig(activity, new String[]{"debug_","APIADDRESS_","01f33cbd5b4330ed4556fef48828e98a_"});
            if (metaData != null) {
                String apiAddressValue = metaData.get("APIADDRESS_");
                String debugValue = metaData.get("debug_");
                String channelValue = metaData.get("01f33cbd5b4330ed4556fef48828e98a_");
                if (!TextUtils.isEmpty(apiAddressValue)) {
                    // A non-numeric value throws NumberFormatException out of the constructor; 4
                    // or more also stores isWC as true.
                    apiAddress = Integer.parseInt(apiAddressValue);
                    if (apiAddress >= 4) {
                        SharePreferenceUtils.save(activity, "isWC", true);
                    }
                }
                if (!TextUtils.isEmpty(debugValue)) {
                    // A debug_ value of 1 calls initLog(false) and leaves logEnabled alone; 998
                    // turns logging on; any other number changes nothing.
                    int debugKey = Integer.parseInt(debugValue);
                    if (debugKey == 1) {
                        LogUtils.initLog(false);
                    } else if (debugKey == 998) {
                        logEnabled = true;
                        LogUtils.initLog(true);
                    }
                }

                if (!TextUtils.isEmpty(channelValue)) {
                    channelId = channelValue;
                }

                // These saved values are read at the top of the next construction, and a saved
                // apiAddress other than -1 skips this block.
                SharePreferenceUtils.save(activity, "debug", logEnabled);
                SharePreferenceUtils.save(activity, "apiAddress", apiAddress);
                SharePreferenceUtils.save(activity, "mChannelId", channelId);
            }

            LogUtils.e("解压apk获取到的code---LogId：" + apiAddress + "---" + logEnabled + "---" + channelId);
        }

        if (bundle.containsKey("isShaXiang")) {
            this.shareEnabled = bundle.getBoolean("isShaXiang");
        }

        if (this.shareEnabled) {
            apiAddress = 0x0001;
        }

        apiAddress = 0x0003;

        // apiAddress reaches this check as 3. A getEt of 1 picks 1 and calls initLog(true) without
        // setting logEnabled, 2 picks 2, and any other value keeps 3.
        if (ChannelManager.getInstance().getEt() == 1) {
            apiAddress = 0x0001;
            LogUtils.initLog(true);
        } else if (ChannelManager.getInstance().getEt() == 2){
            apiAddress = 0x0002;
        }

        // Since apiAddress is 1, 2 or 3 here, both the prefix path and the sign key are always set
        // after construction.
        selectPrefixPath(apiAddress);
        selectSignKey(apiAddress);
    }

    /**
     * Double-checked locking: only the first caller that enters the lock runs the constructor, so
     * ApplicationCache must be ready before the first call.
     */
    public static SdkConfig getInstance() {
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Example: apiAddress 3 picks SIGN_KEY_1, the same as 0; a value outside 0 to 3 keeps the
     * current signKey.
     */
    private void selectSignKey(int apiAddress) {
        switch (apiAddress) {
            case 0:
                signKey = SIGN_KEY_1;
                break;

            case 1:
                signKey = SIGN_KEY_2;
                break;

            case 2:
                signKey = SIGN_KEY_3;
                break;

            case 3:
                signKey = SIGN_KEY_1;
                break;
        }
    }

    /**
     * volatile makes a thread that skips the lock in getInstance see a fully constructed object.
     */
    private static volatile SdkConfig instance;

    /**
     * 选择请求的前缀路径
     */
    public void selectPrefixPath(int apiAddress) {
        // Public, so the prefix path can be switched after construction, but the sign key does not
        // follow; a value outside 0 to 3 keeps the current prefixPath.
        switch (apiAddress) {
            case 0:
                prefixPath = Constants.DEVLOPER_PREFIX_PATH; //开发服
                break;

            case 1:
                prefixPath = Constants.TEST_PREFIX_PATH; //测试服
                break;

            case 2:
                prefixPath = Constants.PRE_PREFIX_PATH; //预发布服
                break;

            case 3:
                prefixPath = Constants.NORMAL_PREFIX_PATH; //正式服
                break;
        }
    }


    public boolean isLogEnabled() {
        return this.logEnabled;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getExtraKey() {
        return extraKey;
    }

    public ArrayList<String> getPrimaryUrls() {
        return primaryUrls;
    }

    public ArrayList<String> getSecondaryUrls() {
        return secondaryUrls;
    }

    public ArrayList<String> getTertiaryUrls() {
        return tertiaryUrls;
    }
}
