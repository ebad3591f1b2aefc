/*
 * User plugin whose methods delegate to the shared MMSdk singleton, using the Activity given at
 * construction. Constructing an MMUser initializes the SDK and reports initialization to the game.
 * Account pages open as web pages, and realName, service and bind are routed through
 * showCommonPage.
 */
package com.solvivik.union.sdk.project_mm;

import android.app.Activity;

import com.solvivik.union.sdk.project_util.config.Constants.ChannelEventType;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.CallBackManager;
import com.solvivik.union.sdk.service_manager.module_account.model.UserExtraData;
import com.solvivik.union.sdk.service_manager.plugin_interface.IUser;

public class MMUser implements IUser {
    private Activity mContext;

    public MMUser(Activity activity) {
        this.mContext = activity;
        // Passes a null ChannelConfig, so the Channel base init gets no configuration on this
        // path.
        MMSdk.getInstance(mContext).init(mContext, null);
        //回调初始化结果
        CallBackManager.getInstance().eventCallBack(ChannelEventType.NOTICE_EVENT_INIT, 0, null, "初始化成功");
        // Both the event and this flag follow init unconditionally, since init returns no result
        // to check.
        ApplicationCache.isInited=true;
    }

    @Override
    public void login() {
        MMSdk.getInstance(mContext).login(mContext, null);
    }

    @Override
    public void loginCustom(String param) {

    }


    @Override
    public void logout() {
        MMSdk.getInstance(mContext).logout(mContext);
    }

    @Override
    public void switchLogin() {
        // Switching goes to MMSdk.switchAccount, which performs a logout and so sends the logout
        // event.
        MMSdk.getInstance(mContext).switchAccount(mContext);
    }

    @Override
    public void showAccountCenter() {
        MMSdk.getInstance(mContext).showUserCenter(mContext);
    }

    @Override
    public void realNameRegister() {
        MMSdk.getInstance(mContext).showCommonPage(mContext, "realName");

    }

    @Override
    public void recommendApp() {

    }

    @Override
    public void showService() {
        MMSdk.getInstance(mContext).showCommonPage(mContext, "service");
    }

    @Override
    public void exit() {
        MMSdk.getInstance(mContext).exit(mContext);

    }

    @Override
    public void showFloat() {
        MMSdk.getInstance(mContext).showFloatView();
    }

    @Override
    public void showFloat(int x, double y) {

    }

    @Override
    public void hideFloat() {
        MMSdk.getInstance(mContext).hideFloatingView();
    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        // Role data passes through MMSdk on its way to AccountManager.
        MMSdk.getInstance(mContext).submitExtraData(extraData);
    }

    @Override
    public String getChannelTyep(Activity act) {
        return null;
    }

    @Override
    public void bindPhone() {
        MMSdk.getInstance(mContext).showCommonPage(mContext, "bind");
    }


    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }
}
