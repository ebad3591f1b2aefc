/*
 * Forwards results from the payment and login SDK to the LayaPlatformCallback singleton, each
 * method passing its argument to one matching callback. Only sg_sdkInit reshapes its input: it
 * wraps the string in a JSON object before sending it. sg_sdkInit and sg_sendMessageToPlatform
 * both feed LP_SendMessageToPlatformCallback, so the receiver sees init results on the same
 * channel as ordinary platform messages. Everything else is passed through unchanged, and nothing
 * is returned to the caller.
 */
package com.zalrilin.dzz;

import android.util.Log;

import com.google.gson.JsonObject;

import eldetia.game.PlatformInterface.LayaPlatformCallback;

/**
 * SDK接口回调
 */
public class NativeSDKInterface {

    /**
     * SDK初始化
     */
    public static void sg_sdkInit(String data)
    {
        // The value goes in under the key "init" as a string, so data "ok" is sent as
        // {"init":"ok"}.
        JsonObject jObject = new JsonObject();
        jObject.addProperty("init", data);

        Log.d("NativeSDKInterface", "sg_sdkInit");

        // Gson's toString gives the compact JSON text that the message callback receives.
        LayaPlatformCallback.GetInstance().LP_SendMessageToPlatformCallback(jObject.toString());
    }

    /**
     *  SDK登陆回调
     */
    public static void sg_login(String data) {
        LayaPlatformCallback.GetInstance().LP_LoginCallback(data);
    }

    /**
     * 购买道具回调
     */
    public static void sg_buyProps(String state) {
        LayaPlatformCallback.GetInstance().LP_BuyPropsCallback(state);
    }

    /**
     * 充值回调
     */
    public static void sg_cz(String data) {
        LayaPlatformCallback.GetInstance().LP_onCZCallback(data);
    }

    /**
     * sdk初始化完成回调
     */
    public static void sg_initMarket(int ret) {
        // The int result code is passed through unchanged, unlike the string payloads of the other
        // callbacks.
        LayaPlatformCallback.GetInstance().LP_InitCallback(ret);
    }

    /**
     * 登出回调
     */
    public static void sg_logout(String data) {
        LayaPlatformCallback.GetInstance().LP_onLogoutCallback(data);
    }

    /**
     * 切换账号回调
     */
    public static void sg_switchUser(String data) {
        LayaPlatformCallback.GetInstance().LP_SwitchUserCallback(data);
    }

    /**
     * 刷新token回调
     */
    public static void sg_refreshToken(final String data)
    {
        LayaPlatformCallback.GetInstance().LP_onRefreshTokenCallback(data);
    }


    /**
     * 发送消息至平台
     */
    public static void sg_sendMessageToPlatform(final String string)
    {
        // Sends the raw string with no wrapping, unlike the JSON built in sg_sdkInit.
        LayaPlatformCallback.GetInstance().LP_SendMessageToPlatformCallback(string);
    }

    /**
     * 设置充值信息回调
     */
    public static void sg_setCZInfo(final String data)
    {
        LayaPlatformCallback.GetInstance().LP_SetCZInfoCallback(data);
    }

    public static void sg_enterPlatform(final String data)
    {
        LayaPlatformCallback.GetInstance().LP_EnterPlatformCallback(data);
    }

    public static void sg_canSendToDesktop(final String data)
    {
    }

    public static void sg_sendToDesktop(final String data)
    {
        LayaPlatformCallback.GetInstance().LP_onSendToDesktopCallback(data);
    }

    public static void sg_enterShareAndFeed(final String data)
    {
    }
    public static void sg_enterFeedback(final String data)
    {
        LayaPlatformCallback.GetInstance().LP_EnterFeedbackCallback(data);
    }

    public static void sg_enterInvite(final String data)
    {
        LayaPlatformCallback.GetInstance().LP_InviteCallback(data);
    }

    public static void sg_enterBBS(final String data)
    {
        LayaPlatformCallback.GetInstance().LP_EnterBBSCallback(data);
    }

    public static void sg_openTopicCircle(final String data)
    {
        LayaPlatformCallback.GetInstance().LP_onTopicCircleCallback(data);
    }

    public static void sg_enterAccountMgr(final String data)
    {
        LayaPlatformCallback.GetInstance().LP_EnterAccountMgrCallback(data);
    }
    public static void sg_authorize(final String data)
    {
        LayaPlatformCallback.GetInstance().LP_onAuthorizeCallback(data);
    }
    public static void sg_getGameFriends(final String data)
    {
        LayaPlatformCallback.GetInstance().LP_onGetGameFriendsCallback(data);
    }
}
