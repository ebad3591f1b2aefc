/*
 * Parses the data object of the init response into SDK-wide settings: login flags, dock and
 * float-menu items, resource and update URLs, support contacts and log-upload settings.
 * createModelFromJsonObject fills the fields in one pass and builds the menu through
 * MenuItemModel.modelsWithArray. It also turns the log-upload timeout from seconds into
 * milliseconds. As a side effect it stores a non-empty souceVer in the "MMSDK" shared preferences
 * of the cached activity. Getters expose the parsed values, and a few setters let callers
 * overwrite the login and support fields afterwards.
 */
package com.solvivik.union.sdk.service_manager.module_init.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solvivik.union.sdk.project_util.utils.json.JsonWrapper;
import com.solvivik.union.sdk.project_util.utils.json.JsonWrapperFactory;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.utils.model.BaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class InitModel
        extends BaseModel {
    private String apkUrl;
    private String floatIconUrl;
    private String hotUrl;
    private int isFastLogin;
    private int isShowDock;
    private String kfQQ;
    private String kfUrl;
    private String lastVer;
    private boolean loginAuth;
    private ArrayList<MenuItemModel> menuList;
    private String souceMd5;
    private String souceUrl;
    private String souceVer;
    private boolean switchLogin;
    private boolean uploadLogSwitch;
    /**
     * In milliseconds; it stays 2000 unless the response carries a usable uploadLogTimeout.
     */
    private int uploadLogTimeout = 2000;

    @Override
    public void createModelFromJsonObject(JSONObject jsonObject) {
        JsonWrapper jsonWrapper = JsonWrapperFactory.create(jsonObject);
        this.isFastLogin = jsonWrapper.getInt("isFastLogin");
        this.isShowDock = jsonWrapper.getInt("isShowDock");
        // Only menu items with a non-zero floatPilotType are kept. An item that throws
        // JSONException empties the whole list.
        this.menuList = MenuItemModel.modelsWithArray(jsonWrapper.getJsonArray("menuList"));
        this.floatIconUrl = jsonWrapper.optString("floatIconUrl");
        this.souceUrl = jsonWrapper.optString("souceUrl");
        this.souceMd5 = jsonWrapper.optString("souceMd5");
        this.souceVer = jsonWrapper.optString("souceVer");
        this.hotUrl = jsonWrapper.optString("hotUrl");
        this.lastVer = jsonWrapper.optString("lastVer");
        // Only the exact string "1" turns log upload on; any other value, or no value, leaves it
        // off.
        this.uploadLogSwitch = "1".equals(jsonWrapper.optString("uploadLogSwitch"));
        this.apkUrl = jsonWrapper.optString("apkUrl");
        this.switchLogin = jsonWrapper.getBoolean("switchLogin");
        this.loginAuth = jsonWrapper.getBoolean("loginAuth");
        this.kfQQ = jsonWrapper.optString("kfQQ");
        this.kfUrl = jsonWrapper.optString("kfUrl");
        // The timeout arrives in seconds as text, so "5" becomes 5000 ms. An empty value or the
        // literal "null" keeps the default. A non-numeric string makes Integer.parseInt throw
        // NumberFormatException out of this method, after the earlier fields are already set.
        String timeout = jsonWrapper.optString("uploadLogTimeout");
        if (!TextUtils.isEmpty(timeout) && !"null".equals(timeout)) {
            this.uploadLogTimeout = Integer.parseInt(timeout) * 1000;
        }
        // The resource version goes to the "MMSDK" preferences in private mode (0). commit writes
        // synchronously, so the value is stored before this method returns. ApplicationCache must
        // already hold an activity for getSharedPreferences to be reachable.
        if (!TextUtils.isEmpty(this.souceVer)) {
            SharedPreferences.Editor editor = ApplicationCache.getInstance().getmActivity().getSharedPreferences("MMSDK", 0).edit();
            editor.putString("souceVer", this.souceVer);
            editor.commit();
        }
    }

    public String getApkUrl() {
        return this.apkUrl;
    }

    public String getFloatIconUrl() {
        return this.floatIconUrl;
    }

    public String getHotUrl() {
        return this.hotUrl;
    }

    public int getIsFastLogin() {
        return this.isFastLogin;
    }

    public int getIsShowDock() {
        return this.isShowDock;
    }

    public String getKfQQ() {
        return this.kfQQ;
    }

    public String getKfUrl() {
        return this.kfUrl;
    }

    public String getLastVer() {
        return this.lastVer;
    }

    public ArrayList<MenuItemModel> getMenuList() {
        return this.menuList;
    }

    public String getSouceMd5() {
        return this.souceMd5;
    }

    public String getSouceUrl() {
        return this.souceUrl;
    }

    public String getSouceVer() {
        return this.souceVer;
    }

    public boolean getUploadLogSwitch() {
        return this.uploadLogSwitch;
    }

    public int getUploadLogTimeout() {
        return this.uploadLogTimeout;
    }

    public boolean isLoginAuth() {
        return this.loginAuth;
    }

    public boolean isSwitchLogin() {
        return this.switchLogin;
    }

    public void setIsFastLogin(int isFastLogin) {
        this.isFastLogin = isFastLogin;
    }

    public void setKfQQ(String kfQQ) {
        this.kfQQ = kfQQ;
    }

    public void setKfUrl(String kfUrl) {
        this.kfUrl = kfUrl;
    }

    public void setLoginAuth(boolean loginAuth) {
        this.loginAuth = loginAuth;
    }
}
