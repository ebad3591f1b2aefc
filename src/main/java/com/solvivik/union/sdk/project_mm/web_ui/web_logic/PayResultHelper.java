/*
 * Maps a payment outcome to page navigation: success refreshes the web view, and failure opens the
 * user center and then clears the web view. The three handlers have identical bodies and differ
 * only in the payment channel their names refer to.
 */
package com.solvivik.union.sdk.project_mm.web_ui.web_logic;

import com.solvivik.union.sdk.project_mm.web_ui.WebNavigator;

/**
 * 根据支付结果刷新页面，或打开个人中心并清空页面。
 */
public class PayResultHelper {

    static public void handleWechatResult(boolean success) {
        if (success) {
            // 成功：刷新页面
            WebNavigator.refreshWebView();
        } else {
            // 失败：打开到个人中心并且清空页面
            WebNavigator.openUserCenter();
            WebNavigator.clearWebView();
        }
    }

    static public void handleAlipayResult(boolean success) {
        if (success) {
            // 成功：刷新页面
            WebNavigator.refreshWebView();
        } else {
            // 失败：打开到个人中心并且清空页面
            WebNavigator.openUserCenter();
            WebNavigator.clearWebView();
        }
    }

    static public void handleQqResult(boolean success) {
        if (success) {
            // 成功：刷新页面
            WebNavigator.refreshWebView();
        } else {
            // 失败：打开到个人中心并且清空页面
            WebNavigator.openUserCenter();
            WebNavigator.clearWebView();
        }
    }
}
