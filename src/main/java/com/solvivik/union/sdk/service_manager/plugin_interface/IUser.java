/*
 * Declares the account plugin: login, logout, switch and exit actions, custom login from a string,
 * extra-data submission, floating view controls and a channel-type lookup from an Activity.
 */
package com.solvivik.union.sdk.service_manager.plugin_interface;

import android.app.Activity;

import com.solvivik.union.sdk.service_manager.module_account.model.UserExtraData;

public interface IUser extends IPlugin {
    /**
     * As an interface field this is implicitly public static final, so every implementer shares
     * the constant 1.
     */
    int PLUGIN_TYPE = 1;

    void login();

    void logout();

    void switchLogin();

    void exit();

    void loginCustom(String param);

    void submitExtraData(UserExtraData data);

    void bindPhone();

    void realNameRegister();


    void queryAntiAddiction();

    void showFloat();

    void hideFloat();

    void showFloat(int x, double y);

    void recommendApp();

    void showAccountCenter();

    void showService();


    String getChannelTyep(Activity activity);
}
