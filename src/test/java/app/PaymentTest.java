/*
 * Runs purchases the game requests with LP_CZ, playing the pay pages' side through the WebView
 * bridge. Each answer comes back as a javascript: URL loaded into the page and is read from there.
 * The helpers follow the server round-trips in order: the pay center reads and creates the order,
 * then the pay page asks for its state. The result reaches the game as LP_onCZCallback, paid or
 * unpaid as markPaid on the server decides. Further tests cover the real-name step, the SDK
 * creating the order itself, a return from a pay app and malformed orders.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.bytedance.applog.AppLog;
import com.solvivik.union.sdk.api.SDKAPI;
import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;
import com.solvivik.union.sdk.project_mm.web_ui.WebNavigator;
import com.solvivik.union.sdk.project_mm.web_ui.view.BaseUiView;
import com.solvivik.union.sdk.project_mm.web_ui.web_logic.PayRedirectHelper;
import com.solvivik.union.sdk.service_manager.ApplicationCache;

import host.Start;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends AppTest {

    /**
     * Key spellings are kept as the SDK reads them; sid 3, pid 1001 and linkid 7 reappear as the
     * order's extraInfo "3_1001_7".
     */
    private static final String ORDER = "{\"amout\":\"6\",\"sid\":\"3\",\"sname\":\"三服\",\"pid\":\"1001\",\"pname\":\"关羽\","
            + "\"lv\":\"20\",\"id\":\"p6\",\"name\":\"60元宝\",\"dec\":\"元宝\",\"exchange\":\"1\",\"linkid\":\"7\",\"arg\":\"\"}";

    private WebView webView() {
        BaseUiView page = WebNavigator.getCurrentDialog();
        WebView web = (WebView) page.getRootView().findViewById(ResourceUtils.getViewId("mm_web_content"));
        return web != null ? web : (WebView) page.getRootView().findViewById(ResourceUtils.getViewId("mm_web_view"));
    }

    private void send(int type, JSONObject param) throws Exception {
        callBridge(webView(), type, param);
        Start.settle();
    }

    /** The bridge's answer to the page's call with this callback, once it has come. */
    private JSONObject reply(String callback) throws Exception {
        // The wait ends once the last URL calls the callback with a quoted argument, e.g. a URL
        // starting javascript:order(' for "order". The text between the first and last single
        // quote is Base64 of UTF-8 JSON.
        Start.settle(() -> shadowOf(webView()).getLastLoadedUrl().startsWith("javascript:" + callback + "('"), 100);
        String js = shadowOf(webView()).getLastLoadedUrl();
        return new JSONObject(new String(Base64.decode(js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\'')), Base64.DEFAULT), "UTF-8"));
    }

    /** The statistics plugin's poll starts four seconds after a paid result. */
    private boolean purchaseReported() throws Exception {
        // The expected event is built from ORDER: its name and id, a count of 1, alipay, RMB and a
        // success flag.
        Start.settle(() -> AppLog.events.contains("purchase:jinbi:60元宝:p6:1:alipay:RMB:true:0"), 200);
        return AppLog.events.contains("purchase:jinbi:60元宝:p6:1:alipay:RMB:true:0");
    }

    private void login() throws Exception {
        initSdk();
        market.LP_Login("");
        Start.settle();
    }

    /** The pay center page's part: it reads the order (303), creates it (300 → 3002) and reports 505. */
    private long payCenterCreatesTheOrder() throws Exception {
        market.LP_CZ(ORDER);
        Start.settle();
        // LP_CZ opens the pay center route #/zf in the SDK's page.
        assertTrue(ApplicationCache.getInstance().getLastLoadUrl().contains("#/zf"));
        send(303, new JSONObject().put("callback", "order"));
        JSONObject order = reply("order").getJSONObject("paramDic");
        assertEquals("60", order.getString("money"));
        assertEquals("3_1001_7", order.getString("extraInfo"));
        // The order read with 303 goes back unchanged as the 3002 request's param, and the created
        // order's data carries the orderSn.
        send(300, new JSONObject().put("apiType", 3002).put("bShowLoading", 0).put("callback", "made").put("param", order));
        JSONObject made = reply("made").getJSONObject("data").getJSONObject("data");
        // Reporting 505 with the created order makes the SDK load /h5/pay?orderSn=..., which the
        // first test checks.
        send(505, new JSONObject().put("payParam", made));
        return made.getLong("orderSn");
    }

    /** The pay page's part: it asks the order state (300 → 3004) and reports it (509). */
    private void payPageReports(long orderSn) throws Exception {
        send(300, new JSONObject().put("apiType", 3004).put("bShowLoading", 0).put("callback", "state")
                .put("param", new JSONObject().put("orderSn", orderSn)));
        // The status is passed on exactly as the server gave it, so calling markPaid before this
        // call is what turns the game's result from -1 into 0.
        int status = reply("state").getJSONObject("data").getJSONObject("data").getInt("status");
        send(509, new JSONObject().put("param", new JSONObject().put("orderStatus", status)));
    }

    @Test
    public void payCenterPurchaseIsUnpaidUntilTheServerSaysPaid() throws Exception {
        market.LP_CZ(ORDER);
        ShadowLooper.idleMainLooper();
        // Without a login the SDK only shows a toast and opens no page; idling the looper lets the
        // toast appear.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        login();
        long orderSn = payCenterCreatesTheOrder();
        assertEquals(server.base + "/h5/pay?orderSn=" + orderSn, shadowOf(webView()).getLastLoadedUrl());
        payPageReports(orderSn);
        assertEquals("{\"result\":-1}", lastCallback("LP_onCZCallback"));
        // An unpaid result also closes the SDK's page, leaving no current dialog.
        assertNull(WebNavigator.getCurrentDialog());

        orderSn = payCenterCreatesTheOrder();
        server.markPaid(orderSn);
        payPageReports(orderSn);
        assertEquals("{\"result\":0}", lastCallback("LP_onCZCallback"));
        // the statistics plugin asks the order state and reports the paid purchase
        assertTrue(AppLog.events.toString(), purchaseReported());
    }

    @Test
    public void orderNeedingARealNameOpensThatPageFirst() throws Exception {
        // With payAuth set, the created order needs a real name, so the SDK opens the realName
        // route instead of the pay page.
        server.payAuth = true;
        login();
        long orderSn = payCenterCreatesTheOrder();
        assertTrue(ApplicationCache.getInstance().getLastLoadUrl().contains("#/realName?realId=ture&isPay=true"));
        send(503, new JSONObject().put("param", new JSONObject().put("realName", "张三").put("cardID", "110101199003071234")));
        send(101, new JSONObject().put("num", 1));
        // The pay page loads with the same orderSn only after the real name is sent with 503 and
        // the 101 call follows.
        assertEquals(server.base + "/h5/pay?orderSn=" + orderSn, shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void anotherSdkIdCreatesTheOrderItselfAndReportsServerErrors() throws Exception {
        // With SDK id 3 in the channel config and payProcess 0, the SDK itself sends 3001 and then
        // 3002, with no page reading or creating the order.
        ApplicationCache.getInstance().getmChannelConfig().put("Union_SDK_ID", "3");
        server.initData.put("switchLogin", true);
        server.payProcess = 0;
        login();
        market.LP_CZ(ORDER);
        Start.settle();
        assertTrue(server.requests.get(server.requests.size() - 2).startsWith("3001 "));
        assertTrue(server.requests.get(server.requests.size() - 1).startsWith("3002 "));
        assertTrue(ApplicationCache.getInstance().getLastLoadUrl().contains("#/zf"));

        // A failing 3002, and then a failing 3001 as well, each end the purchase with result -1.
        server.failing.add(3002);
        market.LP_CZ(ORDER);
        Start.settle();
        assertEquals("{\"result\":-1}", lastCallback("LP_onCZCallback"));
        server.failing.add(3001);
        ShadowLooper.idleMainLooper();
        market.LP_CZ(ORDER);
        Start.settle();
        assertEquals("{\"result\":-1}", lastCallback("LP_onCZCallback"));
    }

    @Test
    public void returningFromAPayAppGivesTheResultOfItsCode() throws Exception {
        login();
        long orderSn = payCenterCreatesTheOrder();
        // Result code 0 with no data on weixinRequestCode is reported to the game as success.
        SDKAPI.getmInstence().onActivityResult(game, PayRedirectHelper.weixinRequestCode, 0, null);
        Start.settle();
        // the return reports success to the game without asking the server about the unpaid order
        assertEquals("{\"result\":0}", lastCallback("LP_onCZCallback"));
        // the statistics plugin polls until the server has the payment
        server.markPaid(orderSn);
        assertTrue(AppLog.events.toString(), purchaseReported());

        WebView web = new WebView(game);
        // A URL on the fail result path is handled in place and returns true. An alipays: URL
        // returns false and starts an outside activity with that scheme.
        assertTrue(PayRedirectHelper.handleUrl(game, "http://pay/result/fail", web, 200));
        assertTrue(!PayRedirectHelper.handleUrl(game, "alipays://platformapi/startapp?x=1", web, 200));
        Intent alipay = shadowOf(game).getNextStartedActivity();
        assertEquals("alipays", alipay.getData().getScheme());
    }

    @Test
    public void badPurchaseRequestsReportNoSuccess() throws Exception {
        login();
        // An order with only the amount gives no callback.
        market.LP_CZ("{\"amout\":\"6\"}");
        Start.settle();
        try {
            market.LP_CZ(ORDER.replace("\"6\"", "\"six\""));
        } catch (NumberFormatException expected) {
            // the code's own check: the amount must be a number
        }
        Start.settle();
        // Neither malformed order produces any LP_onCZCallback, not even a failure.
        assertNull(lastCallback("LP_onCZCallback"));
    }
}
