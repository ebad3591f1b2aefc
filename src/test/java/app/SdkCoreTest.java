/*
 * Checks the SDK core through the market calls the game script makes and the requests the server
 * records, counted by their code prefix. The tests run from init and login through role
 * submission, the update URL, logout and exit to the SDK's getters. Failures come from codes added
 * to the server's failing set or from a stopped server. Callbacks to the game are read with
 * lastCallback, and listener answers are collected in answers as type:result text.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.solvivik.union.sdk.api.SDKAPI;
import com.solvivik.union.sdk.project_util.base_interface.CallBackListener;
import com.solvivik.union.sdk.channelManager.ChannelManager;
import com.solvivik.union.sdk.project_mm.MMPay;
import com.solvivik.union.sdk.project_mm.MMUser;

import eldetia.game.Market.SDKInterface;
import eldetia.game.browser.ConchJNI;

import host.Start;
import host.UnionServer;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SdkCoreTest extends AppTest {

    /**
     * JUnit creates a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> answers = new ArrayList<>();

    private CallBackListener<String> recorder() {
        // Only type and result are kept, so a logout answered with type 4 and true is recorded as
        // "4:true".
        return (type, result, msg, errorCode, errorMsg) -> answers.add(type + ":" + result);
    }

    private int requests(String code) {
        int n = 0;
        // The trailing space stops a code from matching a longer one: for "1101", a request
        // starting "1101 {" counts, but one starting "11010" does not.
        for (String r : server.requests) if (r.startsWith(code + " ")) n++;
        return n;
    }

    @Test
    public void marketHandshakeAnswersZero() {
        // The handshake answer is already recorded by startProgram alone, before any initSdk.
        assertEquals("0", lastCallback("LP_InitCallback"));
    }

    /** The plugin that init gave the channel manager, read without creating one. */
    private static Object plugin(String name) throws Exception {
        java.lang.reflect.Field field = ChannelManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(ChannelManager.getInstance());
    }

    @Test
    public void initCreatesThePluginsAndReachesTheMarket() throws Exception {
        initSdk();
        assertEquals(1, requests("1101"));
        assertTrue(SDKInterface.isSdkInit);
        assertTrue(plugin("userPlugin") instanceof MMUser);
        assertTrue(plugin("payPlugin") instanceof MMPay);
        assertTrue(AppLog.events.contains("init:100100/fksdk_default"));
    }

    @Test
    public void initFailsOnAServerErrorAndOnAnUnreachableServer() throws Exception {
        server.failing.add(1101);
        initSdk();
        assertFalse(SDKInterface.isSdkInit);

        // A stopped server connected in place of the live one makes init fail on an address that
        // cannot be reached, rather than on a server error.
        UnionServer gone = new UnionServer();
        gone.stop();
        Start.connect(gone, game);
        initSdk();
        assertFalse(SDKInterface.isSdkInit);
    }

    @Test
    public void firstLoginQuickRegistersThenTheStoredTokenLogsIn() throws Exception {
        // the engine's own thread asks for init, then at once for login: replayed once init succeeds
        Thread engine = new Thread(() -> {
            market.LP_sendMessageToPlatform("{\"key\":\"init\",\"data\":{}}");
            market.LP_Login("");
        }, "ConchThread");
        // Both calls come from a thread named ConchThread, which is joined before settling, so the
        // login arrives while init is still unanswered.
        engine.start();
        engine.join();
        Start.settle();
        // The first login has no stored token and registers with 1104; the second login below
        // sends the stored token with 1107.
        assertEquals(1, requests("1104"));
        JSONObject login = new JSONObject(lastCallback("LP_LoginCallback"));
        assertEquals(0, login.getInt("result"));
        assertEquals("10001", login.getString("openid"));
        assertEquals("guest10001", login.getString("userAccount"));
        assertTrue(login.getString("key").startsWith("sign-"));
        assertTrue(login.has("phoneNo"));

        market.LP_Login("");
        Start.settle();
        assertEquals(1, requests("1107"));
        assertEquals(0, new JSONObject(lastCallback("LP_LoginCallback")).getInt("result"));
    }

    @Test
    public void aTokenTheServerDoesNotKnowIsRefused() throws Exception {
        initSdk();
        market.LP_Login("");
        Start.settle();
        UnionServer other = new UnionServer();
        // A second server never issued the stored token, so that login fails with result 1. This
        // test stops that server itself, because stopServer stops only the first.
        Start.connect(other, game);
        market.LP_Login("");
        Start.settle();
        other.stop();
        assertEquals(1, new JSONObject(lastCallback("LP_LoginCallback")).getInt("result"));
    }

    @Test
    public void roleDataIsSubmitted() throws Exception {
        initSdk();
        market.LP_Login("");
        Start.settle();
        market.LP_sendMessageToPlatform("{\"key\":\"subRole\",\"data\":{\"pid\":\"r1\",\"lv\":\"12\",\"sex\":\"1\","
                + "\"name\":\"关羽\",\"sid\":\"s3\",\"sname\":\"三服\",\"stime\":1700000000,\"pname\":\"p\",\"vip\":\"2\","
                + "\"mType\":\"0\",\"callType\":\"1\",\"rType\":\"0\",\"diamond\":\"50\",\"ctime\":1700000100}}");
        Start.settle();
        assertEquals(1, requests("1301"));
        String role = server.requests.get(server.requests.size() - 1);
        // A null role sends no second 1301, so the request captured above is still the last one.
        SDKAPI.getmInstence().submitExtraData(null, recorder()); // no role data: nothing is sent
        Start.settle();
        assertEquals(1, requests("1301"));
        // The role's pid and sid reach the server as roleId and serverId.
        assertTrue(role.contains("\"roleId\":\"r1\"") && role.contains("\"serverId\":\"s3\""));
        assertTrue(AppLog.events.contains("login:account:true") || AppLog.events.contains("register:account:true"));
    }

    @Test
    public void updateUrlComesFromTheInitAnswer() throws Exception {
        initSdk();
        market.LP_sendMessageToPlatform("{\"key\":\"updateURLParams\",\"data\":{}}");
        Start.settle();
        JSONObject answer = new JSONObject(lastCallback("LP_SendMessageToPlatformCallback"));
        // The first params entry is the APK URL from the init answer, based on the server's
        // address.
        assertEquals(server.base + "/game.apk", answer.getJSONArray("params").getString(0));
    }

    @Test
    public void logoutAndExitCallBack() throws Exception {
        initSdk();
        market.LP_Login("");
        Start.settle();
        SDKAPI.getmInstence().logout(game, recorder());
        Start.settle();
        SDKAPI.getmInstence().exit(game, recorder());
        Start.settle();
        assertEquals("[4:true, 5:true]", answers.toString());
        // When listeners take the logout and exit answers, no script is sent to the engine.
        assertTrue(ConchJNI.scripts.isEmpty());

        // A logout with no listener waiting reaches the market's global callback, which restarts
        // the game unless the game itself asked for the logout.
        SDKAPI.getmInstence().logout(game, null);
        Start.settle();
        // With no listener, the market's global callback asks the engine to run the restart
        // script.
        assertEquals("[Mango.App.onReLuanchApp()]", ConchJNI.scripts.toString());
        market.LP_Logout("");
        SDKAPI.getmInstence().logout(game, null);
        Start.settle();
        // After LP_Logout the next logout counts as the game's own, so no second restart script is
        // added and the count stays at 1.
        assertEquals(1, ConchJNI.scripts.size());
    }

    @Test
    public void gettersAndBindCheck() throws Exception {
        initSdk();
        SDKAPI api = SDKAPI.getmInstence();
        assertEquals(2, api.getSDKID());
        assertEquals(1001, api.getAppID());
        assertEquals("3.1.0", api.getSdkVersion());
        assertEquals("XSDK", api.getChannelId());
        assertEquals(server.base + "/game.apk", api.getApkUrl());
        assertEquals("0", api.getBirthday());
        api.isBindPhone("guest10001", recorder());
        Start.settle();
        // isBindPhone asks the server once, with 1110.
        assertEquals(1, requests("1110"));
    }
}
