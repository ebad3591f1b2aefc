/*
 * Static entry points that turn SDK requests into web dialog views. Many page openers funnel
 * through the seven-argument openPage. It prefixes the configured H5 base URL and a hash route,
 * adds real-name query flags, records the URL and resizes from the route. openWebPage then packs
 * every setting into a string map. postViewAction and the show, close, refresh and clear methods
 * call WebDialogManager directly on the thread named "main"; any other thread hands a task to
 * ThreadUtil.executeOnMain. openPage2 (seven arguments) and openMenuItem skip the URL building and
 * pass the URL through as given.
 */
package com.solvivik.union.sdk.project_mm.web_ui;

import android.text.TextUtils;

import com.solvivik.union.sdk.project_mm.cache.MMContextCache;
import com.solvivik.union.sdk.project_mm.web_ui.dialog.DialogViewHolder;
import com.solvivik.union.sdk.project_mm.web_ui.dialog.WebDialogManager;
import com.solvivik.union.sdk.project_mm.web_ui.model.MMZipConfigUIItemModel;
import com.solvivik.union.sdk.project_mm.web_ui.view.BaseUiView;
import com.solvivik.union.sdk.project_mm.web_ui.view.WebPageView2;
import com.solvivik.union.sdk.project_mm.web_ui.web_logic.PayRedirectHelper;
import com.solvivik.union.sdk.project_util.config.Constants;
import com.solvivik.union.sdk.project_util.utils.H5WindowSizeManager;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.project_util.utils.json.JsonWrapperFactory;
import com.solvivik.union.sdk.project_util.utils.thread.ThreadUtil;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.module_init.model.MenuItemModel;
import com.solvivik.union.sdk.service_manager.module_purchase.model.PayInfo;
import com.solvivik.union.sdk.service_manager.utils.SdkConfig;

import java.util.HashMap;

public class WebNavigator {

    public static void openUserCenter() {

        openPage("usercenter");
    }

    /**
     * Single-argument form with no parameter map. Off the main thread, the call is wrapped in an
     * anonymous Runnable for ThreadUtil.executeOnMain.
     */
    public static void showView(final int viewId) {

        // Compares the thread name, so any thread named "main" counts as the UI thread here.
        if (Thread.currentThread().getName().equals("main")) {

            WebDialogManager.getInstance().showView(viewId);

        } else {

            ThreadUtil.executeOnMain(new Runnable() {
                @Override
                public void run() {

                    WebDialogManager.getInstance().showView(viewId);
                }
            });
        }
    }

    public static void showViewWithParams(final int viewId, final HashMap<String, String> params) {

        showViewWithParams(viewId, params, null);
    }

    public static void showViewWithParams(final int viewId,
                                          final HashMap<String, String> params, final BaseUiView view) {

        if (Thread.currentThread().getName().equals("main")) {

            WebDialogManager.getInstance().showView(viewId, params);

        } else {

            // Off the main thread, the view id and map travel in a ShowViewTask.
            ThreadUtil.executeOnMain(new ShowViewTask(viewId, params));
        }
    }

    public static void openMenuItem(final MenuItemModel model) {

        // Uses the menu item's web URL as is, with no title and type 0. The zero size makes
        // openWebPage fall back to full-screen dimensions, and nextParam is null.
        openPage2(model.getWebUrl(), "", 0, 0, 0, null, false);
    }

    public static void openPage(final String url) {

        // Passes an empty nextParam.
        openPage(url, "", WebPageView2.WEB_TYPE_900, "");
    }

    /**
     * Shows the pay page view directly, with the URL and type as strings in the map, bypassing
     * openWebPage and the H5 base URL.
     */
    public static void openPayPage(final String payUrl, final int payWebType) {

        final HashMap map = new HashMap();

        map.put("payUrl", payUrl);

        map.put("payWebType", payWebType + "");

        showViewWithParams(WebDialogManager.VIEW_PAY_PAGE, map);
    }

    /**
     * Keeps the caller's URL unchanged. Zero height and width make openWebPage use the full-screen
     * size helpers.
     */
    public static void openPage(final String url, final String title, final int webType) {

        openWebPage(url, title, "", webType, WebPageView2.sharedState, 0, 0, "", false);
    }

    /**
     * Width and height come from the "index.html" entry of the cached zip config, and route-based
     * sizing in the seven-argument openPage may still replace them. When no zip config is cached,
     * the call does nothing and no page opens.
     */
    public static void openPage(final String url, final String title, final int webType, final String nextParam) {

        if (MMContextCache.getInstance().getZipConfigModel() != null) {

            final MMZipConfigUIItemModel uiItemModel = MMContextCache.getInstance().getZipConfigModel().
                    getConfigUIItemByHtmlName("index.html");

            openPage(url, title, uiItemModel.getWidth(), uiItemModel.getHeight(), webType, nextParam, false);
        }
    }

    /**
     * Takes height before width, the same order openWebPage expects.
     */
    public static void openPage(final String url, final String title, final int webType, final int height, final int width) {

        openWebPage(url, title, "", webType, WebPageView2.sharedState, height, width, "", false);
    }

    /**
     * Forwards with webType 0. The seven-argument form takes width before height, so the two are
     * swapped into place.
     */
    public static void openPage(final String url, final String title, final int height, final int width, final String nextParam) {

        openPage(url, title, width, height, 0, nextParam, false);
    }

    public static void openPage(final String url, final String title, final int webType, final int height, final int width, final String nextParam) {

        // Swaps height and width into the seven-argument order, keeping the given webType.
        openPage(url, title, width, height, webType, nextParam, false);
    }

    /**
     * Builds the final page URL and size. Example: base "B" and route "login" give
     * "B/index.html#/login". In login real-name mode, with an init model that requires login auth,
     * this gains a realId query. In pay real-name mode, with pay auth set, it gains realId and
     * isPay=true.
     */
    public static void openPage(final String url, final String title, final int width, final int height, final int webType, final String nextParam, boolean isShowTitleBar) {

        // The SDK extra key serves as the H5 base URL.
        final String h5BaseUrl = SdkConfig.getInstance().getExtraKey();

        String url1 = h5BaseUrl + "/index.html#/" + url;

        LogUtils.e("ApplicationCache.getInstance().getAuthType(): " + ApplicationCache.getInstance().getAuthType());

        //登录实名
        if (ApplicationCache.getInstance().getAuthType() == Constants.FORCE_REAL_NAME_AUTH_LOGIN) {

            if (ApplicationCache.getInstance().getInitModel() != null && ApplicationCache.getInstance().getInitModel()
                    .isLoginAuth()) {

                url1 = url1 + "?realId=ture";
            }
        } else if (ApplicationCache.getInstance().getAuthType() == Constants.FORCE_REAL_NAME_AUTH_PAY) {

            //支付实名
            if (ApplicationCache.getInstance().isPayAuth()) {

                url1 = url1 + "?realId=ture&isPay=true";
            }
        }

        // Stored before the size is worked out, so the cached value includes any auth query.
        ApplicationCache.getInstance().setLastLoadUrl(url1);


        LogUtils.e("url----:   " + url1);

        int newHeight = height;

        int newWidth = width;

        // Splitting on "#/" yields two parts whenever text follows the route marker.
        // "B/index.html#/login" gives 2, so H5WindowSizeManager supplies the size and the caller's
        // width and height are dropped. An empty route with no query leaves "B/index.html#/"; its
        // trailing empty part is discarded, giving 1, and the caller's values stay.
        int count = url1.split("#/").length;

        if (count >= 2) {

            newHeight = H5WindowSizeManager.getInstance().handleHeight(H5WindowSizeManager.getInstance()
                    .getWebType(url1));

            newWidth = H5WindowSizeManager.getInstance().handleWidth(H5WindowSizeManager.getInstance()
                    .getWebType(url1));
        }

        // WebPageView2.sharedState is passed as the orientation value.
        openWebPage(url1, title, "", webType, WebPageView2.sharedState, newHeight, newWidth, nextParam, isShowTitleBar);
    }

    /**
     * Builds the map for the web page view; every value is a string, and booleans are sent as "1" or "0".
     */
    public static void openWebPage(final String url, final String title, final String content,
                                   final int webType, final int orientation, final int height, final int width, final String nextParam,
                                   boolean isShowTitleBar) {

        HashMap map = new HashMap();

        map.put("webType", webType + "");

        map.put("webUrl", url);

        map.put("webContent", content);

        map.put("webTitle", title);

        map.put("orientation", orientation + "");

        // A null nextParam, as from openMenuItem, is stored as a null map value.
        map.put("nextParam", nextParam);

        map.put("isShowTitleBar", isShowTitleBar ? "1" : "0");

        // An explicit size is kept only when both sides are positive; otherwise both are replaced.
        // Example: height 600 and width 0 send getFullScreenHeight(600) and getFullScreenWidth(0),
        // not 600.
        if (height > 0 && width > 0) {

            map.put("webHeight", height + "");

            map.put("webWidth", width + "");

        } else {

            map.put("webHeight", H5WindowSizeManager.getInstance().getFullScreenHeight(height) + "");

            map.put("webWidth", H5WindowSizeManager.getInstance().getFullScreenWidth(width) + "");
        }

        postViewAction(WebDialogManager.VIEW_WEB_PAGE, map);
    }

    public static void openBindPage() {

        openPage("bind");
    }

    /**
     * Runs WebDialogManager.showView at once on the thread named "main". Any other thread wraps
     * the call in a ShowViewOnMainTask for ThreadUtil.executeOnMain.
     */
    private static void postViewAction(final int viewId, final HashMap<String, String> params) {

        if (Thread.currentThread().getName().equals("main")) {

            WebDialogManager.getInstance().showView(viewId, params);

        } else {

            ThreadUtil.executeOnMain(new ShowViewOnMainTask(viewId, params));
        }
    }

    public static void openWebAction(final String url, final String title, final int actionType) {

        // Hands the URL and action type to PayRedirectHelper.launchPayUrl; this method posts no
        // view itself.
        PayRedirectHelper.launchPayUrl(url, actionType);
    }

    /**
     * Unlike openPage, passes the URL to openWebPage untouched: no base URL, auth query, last-URL
     * record or route-based sizing.
     */
    public static void openPage2(final String url, final String title, final int webType,
                                 final int height, final int width, final String nextParam, boolean isShowTitleBar) {

        openWebPage(url, title, "", webType, WebPageView2.sharedState, height, width, nextParam, isShowTitleBar);
    }

    /**
     * Unlike the seven-argument openPage2, this goes through the seven-argument openPage with
     * webType 0, so the URL is rebuilt on the H5 base.
     */
    public static void openPage2(final String url, final String title, final int height, final int width, final String nextParam) {

        openPage(url, title, width, height, 0, nextParam, false);
    }

    /**
     * Needs a cached game PayInfo. Its order fields, orderType 0 and the user id are serialised to
     * JSON for nextParam.
     */
    public static void openPayCenter() {

        final PayInfo gamePayInfo = ApplicationCache.getInstance().getGamePayInfo();

        String userId = ApplicationCache.getInstance().getUserId();

        // A null or empty user id is sent as an empty string.
        userId = TextUtils.isEmpty(userId) ? "" : userId;

        final String params = JsonWrapperFactory.create().put("billNo", gamePayInfo.getBillNo())
                .put("serverId", gamePayInfo.getServerId()).put("serverName", gamePayInfo.getServerName())
                .put("roleId", gamePayInfo.getRoleId()).put("roleName", gamePayInfo.getRoleName())
                .put("roleLevel", gamePayInfo.getRoleLevel()).put("extraInfo", gamePayInfo.getExtraInfo())
                .put("money", gamePayInfo.getMoney()).put("subject", gamePayInfo.getProductName())
                .put("orderType", 0).put("userId", userId).getJsonObject().toString();

        // Opens the "zf" route in landscape with the order details as a JSON nextParam.
        openPage("zf", "", WebPageView2.WEB_TYPE_LANDSCAPE, params);
    }

    public static void openLoginPage() {

        final String userName;

        if (ApplicationCache.getInstance().getUserModel() == null) {

            userName = "";

        } else {

            userName = ApplicationCache.getInstance().getUserModel().getUserName();
        }

        // nextParam is JSON with isBack "1" and the cached user name, or an empty name when no
        // user model is cached.
        openPage("login", "", WebPageView2.WEB_TYPE_700, JsonWrapperFactory.create().put("isBack", "1").put("userName", userName).getJsonObject().toString());
    }

    public static BaseUiView getCurrentDialog() {

        // Returns whatever view DialogViewHolder currently holds.
        return DialogViewHolder.getCurrentView();
    }

    public static void closeWebView() {

        // Same thread rule as postViewAction; off the main thread, a CloseWebViewTask carries the
        // call.
        if (Thread.currentThread().getName().equals("main")) {

            WebDialogManager.getInstance().closeWebView();

        } else {

            ThreadUtil.executeOnMain(new CloseWebViewTask());
        }
    }

    public static void refreshWebView() {

        // Same thread rule; off the main thread, a RefreshWebViewTask carries the call.
        if (Thread.currentThread().getName().equals("main")) {

            WebDialogManager.getInstance().refreshWebView();

        } else {

            ThreadUtil.executeOnMain(new RefreshWebViewTask());
        }
    }

    public static void clearWebView() {

        // Same thread rule; off the main thread, a ClearWebViewTask carries the call.
        if (Thread.currentThread().getName().equals("main")) {

            WebDialogManager.getInstance().clearWebView();

        } else {

            ThreadUtil.executeOnMain(new ClearWebViewTask());
        }
    }
}
