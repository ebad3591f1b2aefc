package com.solvivik.union.sdk.service_manager.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.AppTest;

import com.solvivik.union.sdk.project_util.utils.rsa.SignUtils;
import com.solvivik.union.sdk.service_manager.utils.SdkConfig;

import host.UnionServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * The server and game fields used below come from AppTest.
 */
public class ProtocolTest extends AppTest {

    @Test
    public void signCoversSortedNonEmptyParamsAndTheKey() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        // The empty "c" and the old "sign" are both left out of the expected text, and "a" comes
        // before "b" although "b" was put first, so createSign drops empty values and the sign key
        // and sorts the rest.
        params.put("c", "");
        params.put("sign", "old");
        String expected = SignUtils.encode("a=1&b=2" + SdkConfig.getInstance().getSignKey());
        assertEquals(expected, UnionHttp.createSign(params));
        // A changed value must give a new sign, so values are covered as well as keys.
        params.put("a", "9");
        assertNotEquals(expected, UnionHttp.createSign(params));
    }

    @Test
    public void requestEnvelopeCarriesActionAndSignedParams() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", "u1");
        new UnionHttp(1110, params, null, null).startRequest();
        // Each round sleeps 50 ms and runs the main looper, and polling stops as soon as the
        // server has logged a request.
        host.Start.settle(() -> !server.requests.isEmpty(), 200);
        String request = server.requests.get(0);
        assertTrue(request.startsWith("1110 "));
        JSONObject sent = new JSONObject(request.substring(5));
        assertEquals("u1", sent.getString("userName"));
        // The params held only userName, so sdkId is added by the SDK itself.
        assertEquals("2", sent.getString("sdkId"));
        // The params are rebuilt from what was sent, JSON nulls skipped, and signed again; "sign"
        // is among them but createSign ignores it, so the result must equal the sign that was
        // sent.
        HashMap<String, String> unsigned = new HashMap<>();
        for (java.util.Iterator<String> k = sent.keys(); k.hasNext(); ) {
            String key = k.next();
            if (!sent.isNull(key)) unsigned.put(key, sent.getString(key));
        }
        assertEquals(sent.getString("sign"), UnionHttp.createSign(unsigned));
    }

    @Test
    public void replyDataIsParsedAndAServerErrorKeepsItsResult() throws Exception {
        // The anonymous listener writes here and the test thread reads. onFail stores an empty
        // object, so a failure ends in a JSONException at getInt rather than a wait that never
        // ends.
        final JSONObject[] got = new JSONObject[1];
        UnionHttpListener listener = new UnionHttpListener() {
            @Override
            public void onFail(int code, String msg, Object tag) {
                got[0] = new JSONObject();
            }

            @Override
            public void onSuccess(int code, JSONObject content, Object tag) {
                got[0] = content;
            }
        };
        new UnionHttp(1101, new HashMap<>(), null, listener).startRequest();
        host.Start.settle(() -> got[0] != null, 200);
        assertEquals(0, got[0].getInt("result"));
        assertEquals(1, got[0].getJSONObject("data").getInt("isFastLogin"));
        server.failing.add(1301);
        got[0] = null;
        new UnionHttp(1301, new HashMap<>(), null, listener).startRequest();
        host.Start.settle(() -> got[0] != null, 200);
        assertEquals(1, got[0].getInt("result"));
    }

    @Test
    public void cdnDocumentPointsTheSdkAtItsHosts() throws Exception {
        // The default entry names base/api for every API list and base/h5 as wu, which becomes the
        // extra key.
        assertTrue(UnionHttpManager.getInstance().parseCdnUrl(server.cdnDocument()));
        assertEquals(server.base + "/api", SdkConfig.getInstance().getPrimaryUrls().get(0));
        assertEquals(server.base + "/api", SdkConfig.getInstance().getSecondaryUrls().get(0));
        assertEquals(server.base + "/h5", SdkConfig.getInstance().getExtraKey());
        // Text that does not decode to a document makes parseCdnUrl return false instead of
        // throwing.
        assertFalse(UnionHttpManager.getInstance().parseCdnUrl("00ff"));

        // this app's entry for its version names that version's hosts
        JSONObject version = new JSONObject().put("uapi", new JSONArray().put(server.base + "/v1")).put("papi", new JSONArray())
                .put("capi", new JSONArray()).put("wu", server.base + "/h5");
        // The default entry has an empty uapi list, so a primary host of base/v1 can only come
        // from the package's version entry.
        JSONObject doc = new JSONObject().put("default", new JSONObject(version.toString()).put("uapi", new JSONArray()))
                .put(game.getPackageName(), new JSONObject().put("1.0.0", version));
        assertTrue(UnionHttpManager.getInstance().parseCdnUrl(UnionServer.cdnDocument(doc)));
        assertEquals(server.base + "/v1", SdkConfig.getInstance().getPrimaryUrls().get(0));
    }

    @Test
    public void anEmptyCdnAnswerTurnsToTheSecondCdnThenFails() throws Exception {
        // /empty answers with a body of zero bytes.
        server.serveFile("/empty", new byte[0]);
        // prefixPath is private and has no setter, so reflection swaps the two CDN bases tried in
        // turn.
        Field prefix = SdkConfig.class.getDeclaredField("prefixPath");
        prefix.setAccessible(true);
        prefix.set(SdkConfig.getInstance(), new String[]{server.base + "/empty", server.base + "/cdn"});
        final String[] got = new String[1];
        UnionHttpListener listener = new UnionHttpListener() {
            @Override
            public void onFail(int code, String msg, Object tag) {
                got[0] = "fail";
            }

            @Override
            public void onSuccess(int code, JSONObject content, Object tag) {
                got[0] = "success";
            }
        };
        // The first base gives an empty body and the second serves the document, so success means
        // the SDK moved on to the second CDN.
        UnionHttpManager.getInstance().getUrlFromCDNA(listener);
        host.Start.settle(() -> got[0] != null, 100);
        assertEquals("success", got[0]);
        // Both bases empty: nothing is left to try, so the listener gets onFail.
        prefix.set(SdkConfig.getInstance(), new String[]{server.base + "/empty", server.base + "/empty"});
        got[0] = null;
        UnionHttpManager.getInstance().getUrlFromCDNA(listener);
        host.Start.settle(() -> got[0] != null, 100);
        assertEquals("fail", got[0]);
    }
}
