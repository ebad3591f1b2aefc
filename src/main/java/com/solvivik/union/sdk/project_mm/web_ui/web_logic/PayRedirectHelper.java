/*
 * Routes payment URLs intercepted from a WebView to external apps by scheme, and maps their
 * activity results to page refreshes, order-state queries and PayListener callbacks. launchPayUrl
 * clears payFailed and opens a pay page. handleUrl, fed each navigation URL, starts the matching
 * app with a request code, and handleActivityResult later dispatches on that code. All state is
 * static and shared across the process: the listener set through setListener, the inPayFlow,
 * payBlocked and payFailed flags, and the token kept for the web fallback. The app-launching
 * branches of handleUrl run under the class lock.
 */
package com.solvivik.union.sdk.project_mm.web_ui.web_logic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Toast;

import com.solvivik.union.sdk.project_mm.web_ui.WebNavigator;
import com.solvivik.union.sdk.project_mm.web_ui.dialog.MessageDialog;
import com.solvivik.union.sdk.project_util.config.Constants.ApiType;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.project_util.utils.ui_util.ToastUtils;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.module_account.AccountManager;

public class PayRedirectHelper {

    /**
     * Request codes passed to startActivityForResult. handleActivityResult tells the launching
     * branch apart only by these values, so they must stay distinct from each other and from any
     * other codes the host activity uses.
     */
    public static int weixinRequestCode = 19990;
    public static int alipayRequestCode = 19991;
    public static int weixinDlRequestCode = 19902;
    public static int otherRequestCode = 19903;
    /**
     * Single registered listener; every notify method does nothing while it is null.
     */
    private static PayListener listener;

    /**
     * When true, the app-launching branches of handleUrl return without starting an activity: the
     * weixin branches return false, and the alipays and other-scheme branches return true.
     */
    public static boolean payBlocked = false;
    /**
     * Set to true by each app-launching branch of handleUrl before the payBlocked check; in this
     * class only the constructor sets it back to false.
     */
    public static boolean inPayFlow = false;
    /**
     * Set when an app launch throws in the weixin or alipays branches and cleared by launchPayUrl.
     * While it is true, handleActivityResult ignores every request code except weixinRequestCode.
     */
    public static boolean payFailed = false;

    // 支付宝的tokenTrick
    private static String pendingToken;

    /**
     * The field is static, so constructing any instance resets inPayFlow for all callers.
     */
    public PayRedirectHelper() {
        inPayFlow = false;
    }

    public static void notifySuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * Dispatch uses the request code only; resultCode and data are never read. weixinRequestCode
     * is handled first, whatever payFailed holds: it sends an order-state query with result 0 and
     * refreshes the page.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == weixinRequestCode) {
            AccountManager.getInstance().sendWebResult(ApiType.API_TYPE_QURRY_ORDER_STATE,0,null,"");
            WebNavigator.refreshWebView();
        } else if (!payFailed) {
            if (requestCode == weixinRequestCode) {
                WebNavigator.refreshWebView();
                notifyPending();
            } else if (requestCode == weixinDlRequestCode) {
                // 微信的dl需要进行二次确认
                WebNavigator.refreshWebView();
                // The dl flow asks the user to confirm in a dialog, and its button reports pending
                // through DismissPayListener.
                MessageDialog.create(ApplicationCache.getInstance().getmActivity()).setMessage("支付页面正在跳转到微信!未支付完成请勿点击。").addButton("我已完成支付", new DismissPayListener()).show();
            } else if (requestCode == alipayRequestCode) {
                // An alipay return sends an order-state query and reports success to the listener
                // without looking at resultCode.
                AccountManager.getInstance().sendWebResult(ApiType.API_TYPE_QURRY_ORDER_STATE,0,null,"");
                notifySuccess();
            } else if (requestCode == otherRequestCode) {
                notifyCancelled();
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off all notifications.
     */
    public static void setListener(PayListener listener) {
        PayRedirectHelper.listener = listener;
    }

    private static void relaySuccess() {
        notifySuccess();
    }

    /**
     * 启动支付url
     */
    public static void launchPayUrl(String js, int payWebType) {
        // Clearing the failure flag lets handleActivityResult process results for this new
        // attempt. Matching ignores case, and a string containing none of the three markers opens
        // nothing.
        payFailed = false;
        if (js.toLowerCase().contains("alipay")) {
            WebNavigator.openPayPage(js, payWebType);
        } else if (js.toLowerCase().contains("weixin")) {
            WebNavigator.openPayPage(js, payWebType);
        } else if (js.toLowerCase().contains("wx")) {
            WebNavigator.openPayPage(js, payWebType);
        }
    }

    /**
     * 处理URL
     *
     * @param url url
     */
    public static boolean handleUrl(Activity activity, String url, WebView wv, int payWebType) {
        // Checks run in order and the first match wins. The method returns true only for the two
        // result pages and for the blocked alipays and other-scheme branches; every branch that
        // starts an app returns false.
        LogUtils.i("url", url);
        // The success and failure result pages both just refresh the web view; the outcome is not
        // told apart here.
        if (url.contains("/pay/result/success")) {
            WebNavigator.refreshWebView();
            return true;
        } else if (url.contains("/pay/result/fail")) {
            WebNavigator.refreshWebView();
            return true;
        } else {
            if (url.startsWith("weixin://wap/")) {
                try {
                    // Holding the class lock makes the inPayFlow write, the payBlocked check and
                    // the launch a single step for any other code that synchronizes on this class.
                    synchronized (PayRedirectHelper.class) {
                        inPayFlow = true;
                        if (payBlocked) {
                            return false;
                        }
                        // The page is replaced with a static instruction page before the app
                        // opens, so the web view shows guidance when the user comes back.
                        wv.loadData("<!DOCTYPE html>\n" +
                            "<html lang=\"en\">\n" +
                            "\n" +
                            "<head>\n" +
                            "    <meta charset=\"UTF-8\">\n" +
                            "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                            "    <title>微信支付</title>\n" +
                            "    <style>\n" +
                            "        h3 {\n" +
                            "            text-align: center;\n" +
                            "            color: #333333;\n" +
                            "            font-size: 22px;\n" +
                            "            padding-top: 20px;\n" +
                            "        }\n" +
                            "        \n" +
                            "        .box {\n" +
                            "            /* background-color: aqua; */\n" +
                            "            /* padding-left: 23%; */\n" +
                            "        }\n" +
                            "        \n" +
                            "        p {\n" +
                            "            font-size: 16px;\n" +
                            "            /* text-align: center; */\n" +
                            "            color: #a8a8a8;\n" +
                            "            line-height: 50px;\n" +
                            "            text-align: center;\n" +
                            "        }\n" +
                            "        \n" +
                            "        body {\n" +
                            "            background-color: #f0f0f0;\n" +
                            "        }\n" +
                            "        \n" +
                            "        .box2 {\n" +
                            "            background-color: #ffffff;\n" +
                            "            width: 70%;\n" +
                            "            padding-bottom: 30%;\n" +
                            "            margin: 0 auto;\n" +
                            "        }\n" +
                            "    </style>\n" +
                            "</head>\n" +
                            "\n" +
                            "<body>\n" +
                            "    <div class=\"box2\">\n" +
                            "        <h3>请使用微信进行付款</h3><br>\n" +
                            "        <div class=\"box\">\n" +
                            "            <p>1.如果你未安装微信，请先到微信官方下载微信App并安装;</p>\n" +
                            "\n" +
                            "        </div>\n" +
                            "        <div>\n" +
                            "            <p>2.如果你已经完成付款，请返回到游戏内查看支付结果；</p>\n" +
                            "        </div>\n" +
                            "    </div>\n" +
                            "</body>\n" +
                            "\n" +
                            "</html>", "text/html", "utf-8");
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        // startActivityForResult throws ActivityNotFoundException when no
                        // installed app handles the scheme; the catch below treats any exception
                        // as the app being absent.
                        activity.startActivityForResult(intent, weixinRequestCode);
                        return false;
                    }
                } catch (Exception e) {
                    // Setting payFailed makes handleActivityResult ignore later results, except
                    // for weixinRequestCode, until launchPayUrl runs again.
                    payFailed = true;
                    WebNavigator.closeWebView();
                    ToastUtils.showShortToast(ApplicationCache.getInstance().getmActivity(), "未安装微信请下载微信");
                    return false;
                }
            } else if (url.startsWith("weixin://dl/")) {
                try {
                    synchronized (PayRedirectHelper.class) {
                        inPayFlow = true;
                        if (payBlocked) {
                            return false;
                        }
                        // The page is blanked instead of showing the instruction page; the user
                        // confirms through the dialog opened in handleActivityResult.
                        wv.loadData("", "text/html", "utf-8");
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        activity.startActivityForResult(intent, weixinDlRequestCode);
                        return false;
                    }
                } catch (Exception e) {
                    payFailed = true;
                    WebNavigator.closeWebView();
                    ToastUtils.showShortToast(ApplicationCache.getInstance().getmActivity(), "未安装微信请下载微信");
                    return false;
                }
            } else if (url.contains("alipays://platformapi")) {
                try {
                    synchronized (PayRedirectHelper.class) {
                        inPayFlow = true;
                        if (payBlocked) {
                            return true;
                        }
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        activity.startActivityForResult(intent, alipayRequestCode);
                        return false;
                    }
                } catch (Exception e) {
                    payFailed = true;
                    WebNavigator.closeWebView();
                    try {
                        if (url.startsWith("alipays:")) {
                            // Cuts out the token between URL-encoded markers. The start offset
                            // skips the 11 characters of "token%3D%22", and the end is the index
                            // of "%22%26is_h5", so "…token%3D%22abc%22%26is_h5…" gives "abc". If
                            // either marker is missing, indexOf returns -1, substring throws, and
                            // the inner catch runs.
                            pendingToken = url.substring(url.indexOf("token%3D%22") + 11, url.indexOf("%22%26is_h5"));
                            WebNavigator.openPage("https://mclient.alipay.com/h5Continue.htm?h5_route_token=" + pendingToken, "", payWebType);
                        } else if (url.startsWith("intent://platformapi/startapp")) {
                            // This branch uses the token stored by an earlier alipays: fallback,
                            // because pendingToken is static and is not parsed from this URL.
                            WebNavigator.openPayPage("https://mclient.alipay.com/h5Continue.htm?h5_route_token=" + pendingToken, payWebType);
                        }
                    } catch (Exception e2) {
                        // Any failure while building the fallback, including the token parse,
                        // shows a toast and closes the web view.
                        Toast.makeText(activity, "未安装支付宝,无法支付", Toast.LENGTH_SHORT).show();
                        WebNavigator.closeWebView();
                    }

                    return false;
                }
            } else if (!url.startsWith("https://") && !url.startsWith("http://")) {
                // 其它非http(s)链接交给外部应用打开
                try {
                    // For other non-http(s) schemes, a failed launch is only logged and the web
                    // view closed; unlike the branches above, payFailed is left unchanged.
                    synchronized (PayRedirectHelper.class) {
                        inPayFlow = true;
                        if (payBlocked) {
                            return true;
                        }
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        activity.startActivityForResult(intent, otherRequestCode);
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WebNavigator.closeWebView();
                }
                return false;
            } else if (url.startsWith("https://mcashier.95516.com/mobile/zh_CN/index.action")) {
                // This cashier URL is reopened through WebNavigator.openPage after the current web
                // view is closed, instead of being loaded in place.
                WebNavigator.closeWebView();
                WebNavigator.openPage(url, "", payWebType);
                return false;
            }
        }
        // Plain http(s) URLs that match nothing above also return false.
        return false;
    }

    public static void notifyPending() {
        if (listener != null) {
            listener.onPending();
        }
    }

    /**
     * Reports to the listener through onSuccess; no method of this class calls onFailure.
     */
    public static void notifyCancelled() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

}
