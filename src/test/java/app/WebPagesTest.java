/*
 * Drives the SDK's H5 pages as their scripts would. Each test calls the JavaScript bridge of the
 * current page's WebView with a numeric message type and a JSON parameter, then reads the answer
 * the bridge loads back as a javascript: URL. Pages are dialogs tracked by WebNavigator, and the
 * route last loaded is kept in ApplicationCache, so tests check both which page is open and where
 * it points. Most tests first log in through the login page with loginThroughThePage, since the
 * user center, real-name, bind and service pages need a logged-in user.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvivik.union.sdk.api.SDKAPI;
import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;
import com.solvivik.union.sdk.project_mm.web_ui.WebNavigator;
import com.solvivik.union.sdk.project_mm.web_ui.view.BaseUiView;
import com.solvivik.union.sdk.project_mm.web_ui.view.WaitDialog;
import com.solvivik.union.sdk.project_util.utils.SharePreferenceUtils;
import com.solvivik.union.sdk.service_manager.ApplicationCache;

import eldetia.game.Market.SDKInterface;
import eldetia.game.browser.ConchJNI;

import host.Start;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class WebPagesTest extends AppTest {

    /**
     * Returns null once every page is closed, which tests use to check a page went away.
     */
    private BaseUiView page() {
        return WebNavigator.getCurrentDialog();
    }

    /**
     * Looks the WebView up by its resource name on each call, so it follows whichever page is
     * current.
     */
    private WebView webView() {
        return (WebView) page().getRootView().findViewById(ResourceUtils.getViewId("mm_web_content"));
    }

    /**
     * The last URL a page loaded, including its route after the # mark.
     */
    private String route() {
        return ApplicationCache.getInstance().getLastLoadUrl();
    }

    /** The page's part: a call of the bridge object its WebView was given, on the WebView's own thread. */
    private void send(int type, JSONObject param) throws Exception {
        call(type, param);
        Start.settle();
    }

    /**
     * Sends without settling, so a caller can look at what shows while the request is still
     * running.
     */
    private void call(int type, JSONObject param) throws Exception {
        callBridge(webView(), type, param);
    }

    /** The last reply the bridge sent to the page: javascript:callback('base64 of JSON'). */
    private JSONObject reply(String callback) throws Exception {
        // Waits, bounded by 100, for a callback URL with that name, since the reply may come after
        // background work; if it never comes, the assert reports the URL actually loaded.
        Start.settle(() -> shadowOf(webView()).getLastLoadedUrl().startsWith("javascript:" + callback + "('"), 100);
        String js = shadowOf(webView()).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:" + callback + "('"));
        // The payload lies between the first and last single quote, and base64 uses no quotes, so
        // for javascript:u('XYZ') the text XYZ is taken.
        String base64 = js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\''));
        return new JSONObject(new String(Base64.decode(base64, Base64.DEFAULT), "UTF-8"));
    }

    /** Init, and a login through the login page as its page does it: 300 (the API call), then 500. */
    private void loginThroughThePage() throws Exception {
        // first_open is stored as true before init; with it, the login call opens the login route
        // checked below.
        SharePreferenceUtils.save(game, "first_open", true);
        initSdk();
        market.LP_Login("");
        Start.settle();
        assertTrue(route().endsWith("/index.html#/login"));
        // Type 300 runs API call 1104 without the loading dialog and answers to onReg.
        send(300, new JSONObject().put("apiType", 1104).put("bShowLoading", 0).put("param", new JSONObject()).put("callback", "onReg"));
        JSONObject answer = reply("onReg");
        // Type 500 hands the account data from that answer back to finish the login.
        send(500, new JSONObject().put("param", new JSONObject().put("data", answer.getJSONObject("data"))));
    }

    @Test
    public void loginPageLogsIn() throws Exception {
        loginThroughThePage();
        // The login callback gives result 0 and the guest account from the server's answer, and
        // the page is closed afterwards.
        JSONObject login = new JSONObject(lastCallback("LP_LoginCallback"));
        assertEquals(0, login.getInt("result"));
        assertEquals("guest10001", login.getString("userAccount"));
        assertNull(page());
    }

    @Test
    public void userCenterAndServiceNeedALogin() throws Exception {
        initSdk();
        // Before any login the user center opens no page and only shows a toast.
        market.LP_sendMessageToPlatform("{\"key\":\"userCenter\",\"data\":{}}");
        ShadowLooper.idleMainLooper();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(page());
        loginThroughThePage();
        market.LP_sendMessageToPlatform("{\"key\":\"userCenter\",\"data\":{}}");
        Start.settle();
        assertTrue(route().endsWith("#/usercenter"));
        // The user center is the index page served by the test server under h5, with the
        // usercenter route.
        assertEquals(server.base + "/h5/index.html#/usercenter", shadowOf(webView()).getLastLoadedUrl());
        // Feedback goes to the service route of the same index page.
        market.LP_enterFeedback("");
        Start.settle();
        assertTrue(route().endsWith("#/service"));
    }

    @Test
    public void realNamePageGivesTheName() throws Exception {
        loginThroughThePage();
        SDKInterface.callSDKFunc("realName");
        Start.settle();
        assertTrue(route().endsWith("#/realName"));
        // Type 503 stores the name and takes the age info from the ID number: digits seven to
        // fourteen of 110101199003071234 give 19900307.
        send(503, new JSONObject().put("param", new JSONObject().put("realName", "张三").put("cardID", "110101199003071234")));
        assertEquals("张三", SDKInterface.getRealName());
        assertEquals("19900307", SDKInterface.ageInfo);
    }

    @Test
    public void loginWithRealNameRequiredCompletesAfterThePage() throws Exception {
        // With loginAuth set, the login stops at the real-name page and no login callback is sent
        // until the name is given.
        server.initData.put("loginAuth", true);
        loginThroughThePage();
        assertTrue(route().contains("#/realName?realId=ture"));
        assertNull(lastCallback("LP_LoginCallback"));
        send(503, new JSONObject().put("param", new JSONObject().put("realName", "张三").put("cardID", "110101199003071234")));
        // Type 101 with num 1 goes back one page; after the name was given, the pending login then
        // reports result 0.
        send(101, new JSONObject().put("num", 1));
        assertEquals(0, new JSONObject(lastCallback("LP_LoginCallback")).getInt("result"));
    }

    @Test
    public void failedRealNameFailsTheLogin() throws Exception {
        server.initData.put("loginAuth", true);
        loginThroughThePage();
        // Type 510 reports a failed real-name check; the pending login ends with result 1 and the
        // page closes.
        send(510, new JSONObject());
        assertEquals(1, new JSONObject(lastCallback("LP_LoginCallback")).getInt("result"));
        assertNull(page());
    }

    @Test
    public void bindPageStoresThePhone() throws Exception {
        loginThroughThePage();
        SDKAPI.getmInstence().showBindPage(game);
        Start.settle();
        assertTrue(route().endsWith("#/bind"));
        // Type 502 stores the bound phone number on the cached user model.
        send(502, new JSONObject().put("param", new JSONObject().put("phoneNo", "13800000000")));
        assertEquals("13800000000", ApplicationCache.getInstance().getUserModel().getPhoneNo());
    }

    @Test
    public void logoutFromAPageRelaunchesTheGame() throws Exception {
        loginThroughThePage();
        SDKAPI.getmInstence().showUserCenter(game);
        Start.settle();
        // Type 501 logs out: the game receives exactly one relaunch script and the page closes.
        send(501, new JSONObject());
        assertEquals("[Mango.App.onReLuanchApp()]", ConchJNI.scripts.toString());
        assertNull(page());
    }

    @Test
    public void bridgeAnswersThePage() throws Exception {
        loginThroughThePage();
        SDKAPI.getmInstence().showUserCenter(game);
        Start.settle();
        // Types 301 to 307 answer through the named callback: user name, SDK version, request
        // parameters with the uid, a key-value store written by 304 and read by 305, and service
        // contact info.
        send(301, new JSONObject().put("callback", "u"));
        assertEquals("guest10001", reply("u").getString("uname"));
        send(302, new JSONObject().put("callback", "d"));
        assertEquals("3.1.0", reply("d").getString("sdkVersion"));
        send(303, new JSONObject().put("callback", "p").put("param", "x"));
        assertEquals("10001", reply("p").getJSONObject("paramDic").getString("uid"));
        send(304, new JSONObject().put("callback", "s").put("dataKey", "k").put("dataString", "v"));
        send(305, new JSONObject().put("callback", "r").put("dataKey", "k"));
        assertEquals("v", reply("r").getString("k"));
        send(307, new JSONObject().put("callback", "q"));
        assertTrue(reply("q").has("kfQQ"));
        // Type 402 copies content to the clipboard, 200 shows a toast, 203 starts a dial intent
        // and 204 sets a title; an unknown type such as 999 must not break the page.
        send(402, new JSONObject().put("content", "ABC").put("alertMsg", "已复制"));
        assertEquals("ABC", ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        send(200, new JSONObject().put("mstTitle", "提示一下"));
        assertEquals("提示一下", ShadowToast.getTextOfLatestToast());
        send(203, new JSONObject().put("phone", "10086"));
        Intent call = shadowOf(game).getNextStartedActivity();
        assertEquals("tel:10086", call.getDataString());
        send(204, new JSONObject().put("title", "账号"));
        send(999, new JSONObject());

        BaseUiView center = page();
        // Pages never load mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView().getSettings().getMixedContentMode());
        send(100, new JSONObject().put("url", server.base + "/h5/notice")); // a plain address, no nextParam
        assertEquals(server.base + "/h5/notice", shadowOf(webView()).getLastLoadedUrl());
        send(101, new JSONObject().put("num", 1));
        // A route name with nextParam opens a new page of 600 by 400 on top of the user center
        // instead of loading into it.
        send(100, new JSONObject().put("url", "editinfo").put("webWidth", 600).put("webHeight", 400)
                .put("nextParam", "{}").put("titleBarStyle", "1"));
        assertTrue(route().endsWith("#/editinfo"));
        assertTrue(page() != center);
        // Going back one page returns to the user center dialog itself.
        send(101, new JSONObject().put("num", 1));
        assertEquals(center, page());
        for (String url : new String[]{"giftbag", "ranking", "mail"}) {
            send(100, new JSONObject().put("url", url).put("nextParam", "{}"));
        }
        assertTrue(route().endsWith("#/mail"));
        // Type 105 with index 0 goes back to the first page opened, skipping the three above it.
        send(105, new JSONObject().put("index", 0));
        assertEquals(center, page());
        // Type 104 closes every page.
        send(104, new JSONObject());
        assertNull(page());
        // closing pages of a set size leaves the game's orientation alone
        assertNotEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
    }

    @Test
    public void askDialogAnswersTheChosenButton() throws Exception {
        loginThroughThePage();
        SDKAPI.getmInstence().showUserCenter(game);
        Start.settle();
        // Buttons are numbered from 0 in buttonTitles order, so pressing the second gives menuItem
        // 1.
        send(201, new JSONObject().put("msgContent", "确定解绑？").put("callback", "ask")
                .put("buttonTitles", new org.json.JSONArray().put("取消").put("确定")));
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView hint = root.findViewById(ResourceUtils.getViewId("mm_tv_hint"));
        assertEquals("确定解绑？", hint.getText().toString());
        // mm_bt_2 is the second button, shown because two titles were given.
        View second = root.findViewById(ResourceUtils.getViewId("mm_bt_2"));
        assertEquals(View.VISIBLE, second.getVisibility());
        second.performClick();
        Start.settle();
        assertEquals(1, reply("ask").getInt("menuItem"));
    }

    @Test
    public void waitDialogShowsDuringAPageRequest() throws Exception {
        SharePreferenceUtils.save(game, "first_open", true);
        initSdk();
        market.LP_Login("");
        Start.settle();
        // bShowLoading 1 asks for the wait dialog; call is used instead of send so the dialog can
        // be seen before the request completes.
        call(300, new JSONObject().put("apiType", 1104).put("bShowLoading", 1).put("param", new JSONObject()).put("callback", "onReg"));
        // Running the main looper once is enough to show the dialog.
        ShadowLooper.idleMainLooper();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof WaitDialog && wait.isShowing());
        Start.settle();
        // Settling finishes the request, which hides the wait dialog.
        assertFalse(wait.isShowing());
        // The reply nests the server's answer, so the user name sits under data twice.
        assertEquals("guest10001", reply("onReg").getJSONObject("data").getJSONObject("data").getString("userName"));
    }
}
