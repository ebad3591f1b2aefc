/*
 * Keeps one process-wide holder for SDK settings and session state: URLs, app ids, init and pay
 * models, menu items, location, flags and the logged-in user. The instance must first be created
 * through getInstance(Application); the no-argument getInstance throws until then. Every
 * storage-backed method reaches Android storage through getApplicationContext, which depends on
 * the static activity set by setGameActivity. The user model is kept in memory and mirrored in
 * shared preferences as text encrypted through AesUtils. The install flag and device id are
 * persisted separately.
 */
package com.solvivik.union.sdk.service_manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvivik.union.sdk.project_util.utils.ChannelConfig;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.project_util.utils.SharePreferenceUtils;
import com.solvivik.union.sdk.project_util.utils.StorageUtils;
import com.solvivik.union.sdk.project_util.utils.json.JsonWrapper;
import com.solvivik.union.sdk.project_util.utils.rsa.AesUtils;
import com.solvivik.union.sdk.project_util.utils.rsa.StorageKeyUtils;
import com.solvivik.union.sdk.service_manager.module_account.model.UserExtraData;
import com.solvivik.union.sdk.service_manager.module_account.model.UserModel;
import com.solvivik.union.sdk.service_manager.module_init.model.InitModel;
import com.solvivik.union.sdk.service_manager.module_init.model.MenuItemModel;
import com.solvivik.union.sdk.service_manager.module_purchase.model.PayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApplicationCache {

    /**
     * Static, so these three URLs live apart from the instance and can be set before getInstance
     * is ever called.
     */
    private static String mUserUrl = "";
    private static String mPayUrl = "";
    private static String mUrl = "";
    /**
     * Static activity whose application context backs every storage call; clear sets it to null.
     */
    private static Activity mActivity;

    private Application mAppContext;

    public static final int FLOAT_LEFT = 1001;
    public static final int FLOAT_RIGHT = 1002;
    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ApplicationCache mInstance;
    private JsonWrapper builde;
    private String firstInstallFlag;

    private boolean isPortrait;
    private boolean payAuth;
    private String appID = "";
    private String lastLoadUrl;
    private String backupUserToken;
    private String payUrl;
    private String mWXAppid;
    private String mQQAppid;
    private String mZipVersion;
    private ArrayList<MenuItemModel> mMenuItems;
    private UserModel mUserModel;

    /**
     * This class neither reads nor writes these public static flags.
     */
    public static boolean isLogined;
    public static boolean isInited;
    public static boolean isLogouted;
    /**
     * Meta数据
     */
    private Bundle metaData;
    /**
     * 位置信息配置
     */
    private Location mLocation;
    /**
     * 初始化数据
     */
    private InitModel mInitModel;
    private PayInfo mGamePayInfo;
    /**
     * Starts non-null; resetUserExtraData swaps in a fresh empty instance.
     */
    private UserExtraData userExtraData = new UserExtraData();
    public static final String ZIP_VERSION = "1.0.0";
    public static final String SDK_VERSION = "3.1.0";
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    public static final int UPDATE_MENU_TIME = 5 * 60 * 1000;
    private boolean isTokenLogin = false;
    private ChannelConfig mChannelConfig;
    private boolean isSandBoxEnv = false;
    private int authType = 0;
    private boolean isAuthSuccess = false;

    private ApplicationCache(Application context) {
        mAppContext = context;
    }

    /**
     * The Application passed by the first caller is kept; later calls return the existing instance
     * and ignore their argument.
     */
    public static ApplicationCache getInstance(Application context) {
        if (mInstance == null) {
            synchronized (ApplicationCache.class) {
                if (mInstance == null) {
                    mInstance = new ApplicationCache(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Throws RuntimeException when called before getInstance(Application).
     */
    public static ApplicationCache getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("get(Context) never called");
        }
        return mInstance;
    }

    /**
     * Reads the sdkInfo preferences, decrypts the stored user entry and rebuilds a UserModel from
     * its JSON. Returns null when the entry is empty or missing, or when any step throws, such as
     * decryption or JSON parsing.
     */
    private UserModel readInfo() {
        try {
            String filePath = StorageKeyUtils.toStorageKey("sdkInfo");
            Map<String, String> sp = SharePreferenceUtils.readFromSharedPreferences(getApplicationContext(), filePath);
            String userModelContent = sp.get(StorageKeyUtils.toStorageKey("mUserModel"));
            if (!TextUtils.isEmpty(userModelContent)) {
                userModelContent = AesUtils.decryptAes(userModelContent, "YOUR_AES_KEY_16B");
                UserModel userModel = new UserModel();
                userModel.createModelFromJsonObject(new JSONObject(userModelContent));
                return userModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Encrypts the current mUserModel, not the argument, into the sdkInfo preferences, so
     * mUserModel has to be assigned first, as setUserModel does. Exceptions are printed and
     * swallowed.
     */
    private void saveInfo(UserModel model) {
        try {
            HashMap<String, String> map = new HashMap();
            // When model is null the map stays empty, and no user entry is put into it.
            if (model != null)
                map.put(StorageKeyUtils.toStorageKey("mUserModel"), AesUtils.encryptAes(mUserModel.toString(), "YOUR_AES_KEY_16B"));
            SharePreferenceUtils.saveToSharedPreferences(getApplicationContext(), StorageKeyUtils.toStorageKey("sdkInfo"), map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops only in-memory state; the persisted user entry remains, so getUserModel can still read
     * it back.
     */
    public void clear() {
        mUserModel = null;
        mActivity = null;
    }

    /**
     * Removes the user from memory and from the sdkInfo preferences, then calls getUserModel,
     * which finds mUserModel null and reads storage again. Exceptions are printed and swallowed.
     */
    public void clearUserInfo() {
        try {
            mUserModel = null;
            String filePath = StorageKeyUtils.toStorageKey("sdkInfo");
            SharePreferenceUtils.remove(getApplicationContext(), filePath, StorageKeyUtils.toStorageKey("mUserModel"));
            getUserModel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAppID() {
        return appID;
    }

    public Context getApplication() {
        return mAppContext;
    }

    /**
     * Throws NullPointerException when setGameActivity has not been called yet or clear has reset
     * the activity.
     */
    public Context getApplicationContext() {
        return mActivity.getApplicationContext();
    }

    public int getAuthType() {
        return authType;
    }

    public String getBackupUserToken() {
        return backupUserToken;
    }

    public JsonWrapper getBuilde() {
        return builde;
    }

    /**
     * Reads storage once, then returns the cached value; saveFirstInstall updates that cache.
     */
    public String getFirstInstallFlag() {
        if (firstInstallFlag == null) {
            firstInstallFlag  = readFirstInstall();
        }
        return firstInstallFlag;
    }

    public PayInfo getGamePayInfo() {
        return mGamePayInfo;
    }

    public InitModel getInitModel() {
        return mInitModel;
    }

    public String getLastLoadUrl() {
        return lastLoadUrl;
    }

    public Location getLocation() {
        return mLocation;
    }

    public ArrayList<MenuItemModel> getMenuItems() {
        return mMenuItems;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getQQAppid() {
        return mQQAppid;
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * Tries StorageUtils.readValue first and falls back to the context-based store only when that
     * returns null. Returns null when both miss or an exception is thrown.
     */
    public String getUdid() {
        String udid = null;
        try {
            String filePath = StorageKeyUtils.toStorageKey("deviceInfoUdid");
            udid = StorageUtils.readValue(filePath);
            if (udid == null) {
                udid = StorageUtils.readContextValue(getApplicationContext(), filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return udid;
    }

    /**
     * Unlike getUserId, falls back to stored data: with no in-memory model, each of the two
     * getUserModel calls here decrypts storage again. Returns "" when no user is found.
     */
    public String getUid() {
        String uid = "";
        if (getUserModel() != null) {
            uid = getUserModel().getUserId();
        }
        return uid;
    }

    public UserExtraData getUserExtraData() {
        return userExtraData;
    }

    /**
     * Looks only at memory: returns "" when mUserModel is null, even if a user is persisted.
     */
    public String getUserId() {
        return mUserModel == null ? "" : mUserModel.getUserId();
    }

    /**
     * A model read from storage is returned but not kept in mUserModel, so every call made without
     * one reads and decrypts again.
     */
    public UserModel getUserModel() {
        if (mUserModel != null) {
            LogUtils.e("=====", "mUserModel登录");
            return mUserModel;
        } else {
            LogUtils.e("=====", "readInfo()登录");
            return readInfo();
        }
    }

    public String getWXAppId() {
        return mWXAppid;
    }

    public String getZipVersion() {
        return mZipVersion;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public ChannelConfig getmChannelConfig() {
        return mChannelConfig;
    }

    public static String getUrl() {
        return mUrl;
    }

    public static String getmPayUrl() {
        return mPayUrl;
    }


    public static String getmUserUrl() {
        return mUserUrl;
    }


    public boolean isAuthSuccess() {
        return isAuthSuccess;
    }

    public boolean isPayAuth() {
        return payAuth;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public boolean isSandBoxEnv() {
        return isSandBoxEnv;
    }

    public boolean isTokenLogin() {
        return isTokenLogin;
    }

    /**
     * Returns "1" when the stored value is empty or missing, or when reading throws; otherwise
     * returns the stored text, which saveFirstInstall sets to "0".
     */
    public String readFirstInstall() {
        String value = "1";
        try {
            String filePath = StorageKeyUtils.toStorageKey("appInstallInfo");
            value = SharePreferenceUtils.getString(getApplicationContext(), filePath);
            if(TextUtils.isEmpty(value)){
                value ="1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public void resetUserExtraData() {
        userExtraData = new UserExtraData();
    }

    /**
     * Updates the cached flag to "0" only after the save returns without throwing, so memory and
     * storage stay aligned.
     */
    public void saveFirstInstall(){
        try {
            String filePath = StorageKeyUtils.toStorageKey("appInstallInfo");
            SharePreferenceUtils.save(getApplicationContext(), filePath, "0");
            firstInstallFlag ="0";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the same id to both stores that getUdid reads; if the first write throws, the second
     * is skipped.
     */
    public void saveUdid(String udid) {
        try {
            String filePath = StorageKeyUtils.toStorageKey("deviceInfoUdid");
            StorageUtils.saveValue(filePath, udid);
            StorageUtils.saveContextValue(getApplicationContext(), filePath, udid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setAuthSuccess(boolean authSuccess) {
        isAuthSuccess = authSuccess;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setBackupUserToken(String backupUserToken) {
        this.backupUserToken = backupUserToken;
    }

    public void setBuilde(JsonWrapper builde) {
        this.builde = builde;
    }

    public void setGameActivity(Activity activity) {
        mActivity = activity;
    }

    public void setGamePayInfo(PayInfo model) {
        mGamePayInfo = model;
    }

    public void setInitModel(InitModel model) {
        mInitModel = model;
    }

    public void setLastLoadUrl(String url) {
        lastLoadUrl = url;
    }

    public void setLocation(Location mLocation) {
        this.mLocation = mLocation;
    }

    public void setMenuItems(ArrayList<MenuItemModel> mMenuItems) {
        this.mMenuItems = mMenuItems;
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public void setPayAuth(boolean payAuth) {
        this.payAuth = payAuth;
    }

    /**
     * Sets the instance field payUrl, which is separate from the static mPayUrl set by setmPayUrl.
     */
    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

    public void setQQAppid(String QQAppid) {
        mQQAppid = QQAppid;
    }

    public void setSandBoxEnv(boolean sandBoxEnv) {
        isSandBoxEnv = sandBoxEnv;
    }

    public void setTokenLogin(boolean tokenLogin) {
        isTokenLogin = tokenLogin;
    }

    public void setUserExtraData(UserExtraData userExtraData) {
        this.userExtraData = userExtraData;
    }

    /**
     * Assigns before saving because saveInfo encrypts mUserModel. Passing null clears memory and
     * hands storage an empty map with no user entry.
     */
    public void setUserModel(UserModel model) {
        mUserModel = model;
        saveInfo(model);
    }

    public void setWXAppId(String WXAppId) {
        mWXAppid = WXAppId;
    }

    public void setZipVersion(String version) {
        mZipVersion = version;
    }

    public static void setUrl(String mUrl) {
        ApplicationCache.mUrl = mUrl;
    }

    public static void setmPayUrl(String mPayUrl) {
        ApplicationCache.mPayUrl = mPayUrl;
    }

    public static void setmUserUrl(String mUserUrl) {
        ApplicationCache.mUserUrl = mUserUrl;
    }


    public void setmChannelConfig(ChannelConfig mChannelConfig) {
        this.mChannelConfig = mChannelConfig;
    }
}
