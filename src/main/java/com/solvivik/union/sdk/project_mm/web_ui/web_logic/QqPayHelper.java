/*
 * Launches an external app for "mqqwpa:" links intercepted from a WebView, after checking that its
 * package is installed, and closes the web view when the activity returns with qqRequestCode.
 * launchQq opens the pay page with a fixed payWebType of 500 for strings containing "wpa.b.qq".
 * The only shared state is static constants.
 */
package com.solvivik.union.sdk.project_mm.web_ui.web_logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import com.solvivik.union.sdk.project_mm.web_ui.WebNavigator;
import com.solvivik.union.sdk.project_util.utils.ui_util.ToastUtils;
import com.solvivik.union.sdk.service_manager.ApplicationCache;

import java.util.HashMap;
import java.util.List;

public class QqPayHelper {

    public static final String qqNotInstalledMessage = "您未安装QQ，请安装后再试！";

    /**
     * Request code used for the launch in handleUrl; handleActivityResult acts only on this value.
     */
    public static int qqRequestCode = 19994;

    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == qqRequestCode) {
            WebNavigator.closeWebView();
        }
    }

    public static void launchQq(String js) {
        // Only strings containing this marker open a page; any other input does nothing.
        if (js.contains("wpa.b.qq")) {
            // 启动QQ
            HashMap<String, String> map = new HashMap<>();
            map.put("msg", "正在启用QQ中");
            map.put("payWebType", "500");
            WebNavigator.openPayPage(js, 500);
        }
    }

    /**
     * 处理URL
     *
     * @param url URL
     * @param wv  WebView
     * @return 是否需要拦截
     */
    public static boolean handleUrl(Activity activity, String url, WebView wv) {
        // Returns true only when the launch succeeds. A URL without the prefix, a missing package
        // or a launch that throws all return false, and only the last case shows a toast.
        if (url.startsWith("mqqwpa:")) {
            if (isQqInstalled(activity)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    activity.startActivityForResult(intent, qqRequestCode);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(ApplicationCache.getInstance().getmActivity(), qqNotInstalledMessage);
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean isQqInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Scans the full installed-package list for an exact match on the hard-coded name; a null
        // list counts as not installed.
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
