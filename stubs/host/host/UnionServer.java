package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the union SDK's server (a game's sign-in and order server, not rebuilt here). It
 * listens on 127.0.0.1 (a free port) and speaks the protocol as UnionHttp implements it: POST
 * /api with {"data": "<params as JSON text>", "action": "<code>"}, answered with
 * {"data": "<JSON text of {result, msg, data}>"}. Answers come from the requests: accounts live
 * in memory; an order stays unpaid unless a test calls markPaid. It does not check "sign".
 * Also serves the CDN document (GET /cdn, hex of DES as the SDK decodes it), a plain page per
 * H5 route (GET /h5/...), files put with serveFile, and the game server's push list (GET
 * /push_list) that a test fills.
 */
public class UnionServer {
    private final HttpServer server;
    public final String base;
    /** Every API request: "action params", and every served file: "GET path". */
    public final List<String> requests = new ArrayList<>();
    /** The init answer's data; a test may change it before init. */
    public final JSONObject initData = new JSONObject();
    /** 3001's process: 1 opens the SDK's pay center, 0 lets the SDK create the order itself. */
    public int payProcess = 1;
    public boolean payAuth = false;
    /** The game server's push list, served at GET /push_list as {"push_list": [...]}. */
    public final JSONArray pushList = new JSONArray();
    /** Action codes answered with result 1 (a server error). */
    public final List<Integer> failing = new ArrayList<>();

    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<Long, JSONObject> orders = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextUserId = 10001;
    private long nextOrder = 20240001;

    public UnionServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        initData.put("isFastLogin", 1).put("isShowDock", 1).put("menuList", new JSONArray())
                .put("floatIconUrl", "").put("hotUrl", "").put("lastVer", "1.0.0").put("apkUrl", base + "/game.apk")
                .put("switchLogin", false).put("loginAuth", false).put("kfQQ", "").put("kfUrl", "");
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public void serveFile(String path, byte[] content) {
        files.put(path, content);
    }

    /** A test's own call: the order is paid from now on. */
    public synchronized void markPaid(long orderSn) throws Exception {
        orders.get(orderSn).put("status", 2);
    }

    public synchronized long lastOrder() {
        return nextOrder - 1;
    }

    /** The CDN document pointing the SDK at this server, encoded as the SDK decodes it. */
    public String cdnDocument() throws Exception {
        JSONObject hosts = new JSONObject()
                .put("uapi", new JSONArray().put(base + "/api"))
                .put("papi", new JSONArray().put(base + "/api"))
                .put("capi", new JSONArray().put(base + "/api"))
                .put("wu", base + "/h5");
        return cdnDocument(new JSONObject().put("default", hosts));
    }

    /** A CDN document of the given content, encoded as the SDK decodes it. */
    public static String cdnDocument(JSONObject document) throws Exception {
        byte[] plain = document.toString().getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("designInfo".getBytes(StandardCharsets.UTF_8))));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(plain)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = read(exchange.getRequestBody());
            String reply;
            String type = "application/json";
            if (path.equals("/api")) {
                JSONObject envelope = new JSONObject(new String(body, StandardCharsets.UTF_8));
                reply = new JSONObject().put("data", api(Integer.parseInt(envelope.getString("action")),
                        new JSONObject(envelope.getString("data"))).toString()).toString();
            } else if (path.equals("/cdn")) {
                reply = cdnDocument();
                type = "text/plain";
            } else if (path.equals("/push_list")) {
                reply = new JSONObject().put("push_list", pushList).toString();
            } else if (path.startsWith("/h5/")) {
                reply = "<html><body><h1>" + path.substring(4) + "</h1></body></html>";
                type = "text/html";
            } else if (files.containsKey(path)) {
                synchronized (this) {
                    requests.add("GET " + path);
                }
                send(exchange, 200, "application/octet-stream", files.get(path));
                return;
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, type + "; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            try {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    private synchronized JSONObject api(int action, JSONObject p) throws Exception {
        requests.add(action + " " + p);
        if (failing.contains(action)) {
            return answer(1, "服务器错误", null);
        }
        switch (action) {
            case 1101:
                return answer(0, "", initData);
            case 1102:
                if (accounts.containsKey(p.optString("userName"))) return answer(1, "账号已存在", null);
                return login(newAccount(p.optString("userName"), p.optString("password")), true);
            case 1103: {
                JSONObject account = accounts.get(p.optString("userName"));
                if (account == null || !account.getString("password").equals(p.optString("password"))) {
                    return answer(1, "账号或密码错误", null);
                }
                return login(account, false);
            }
            case 1104: {
                JSONObject account = newAccount("guest" + nextUserId, UUID.randomUUID().toString().substring(0, 8));
                account.put("isQuickLogin", true);
                return login(account, true);
            }
            case 1105: {
                if (p.optString("mobile").isEmpty() || p.optString("code").isEmpty()) return answer(1, "验证码错误", null);
                for (JSONObject account : accounts.values()) {
                    if (p.getString("mobile").equals(account.optString("phoneNo"))) return login(account, false);
                }
                JSONObject account = newAccount("m" + p.getString("mobile"), UUID.randomUUID().toString().substring(0, 8));
                account.put("phoneNo", p.getString("mobile"));
                return login(account, true);
            }
            case 1107: {
                JSONObject account = accounts.get(p.optString("userName"));
                if (account == null || !account.getString("token").equals(p.optString("token"))) {
                    return answer(3001, "token失效", null);
                }
                return login(account, false);
            }
            case 1109: {
                JSONObject account = accounts.get(p.optString("uid"));
                if (account == null || !account.getString("token").equals(p.optString("token"))) {
                    return answer(1, "登录已失效", null);
                }
                account.put("password", p.optString("newPwd"));
                return login(account, false);
            }
            case 1108:
            case 1112: {
                JSONObject account = byUserId(p.optString("uid"));
                String mobile = p.optString("mobile", p.optString("newMobile"));
                if (account == null || mobile.isEmpty()) return answer(1, "绑定失败", null);
                account.put("phoneNo", mobile);
                return answer(0, "", new JSONObject().put("phoneNo", mobile));
            }
            case 1110: {
                JSONObject account = accounts.get(p.optString("userName"));
                boolean bound = account != null && !account.optString("phoneNo").isEmpty();
                return answer(0, "", new JSONObject().put("isBind", bound));
            }
            case 1116: {
                JSONObject account = byUserId(p.optString("userId", p.optString("uid")));
                String card = p.optString("cardID");
                if (card.length() < 14) return answer(1, "身份证号错误", null);
                JSONObject data = new JSONObject().put("realName", p.optString("realName")).put("cardID", card)
                        .put("isAuth", true).put("birthday", card.substring(6, 14));
                if (account != null) {
                    account.put("realName", p.optString("realName")).put("cardID", card);
                }
                return answer(0, "", data);
            }
            case 1301:
                return answer(0, "", new JSONObject());
            case 3001:
                return answer(0, "", new JSONObject().put("process", payProcess).put("course", "alipay")
                        .put("layers", new JSONArray()));
            case 3002: {
                long orderSn = nextOrder++;
                orders.put(orderSn, new JSONObject(p.toString()).put("status", 0));
                JSONObject payParm = new JSONObject().put("payUrl", base + "/h5/pay?orderSn=" + orderSn);
                return answer(0, "", new JSONObject().put("orderSn", orderSn).put("payFlag", p.optString("payFlag", "alipay"))
                        .put("extraInfo", p.optString("extraInfo")).put("payParm", payParm.toString()).put("payAuth", payAuth));
            }
            case 3004: {
                JSONObject order = orders.get(p.optLong("orderSn"));
                if (order == null) return answer(1, "订单不存在", null);
                return answer(0, "", new JSONObject().put("orderSn", p.optLong("orderSn")).put("status", order.getInt("status")));
            }
            default:
                return answer(1, "unknown action " + action, null);
        }
    }

    private JSONObject newAccount(String userName, String password) throws Exception {
        JSONObject account = new JSONObject().put("userId", String.valueOf(nextUserId++)).put("userName", userName)
                .put("password", password).put("phoneNo", "").put("cardID", "").put("headImgUrl", "");
        accounts.put(userName, account);
        return account;
    }

    private JSONObject byUserId(String userId) {
        for (JSONObject account : accounts.values()) {
            if (account.optString("userId").equals(userId)) return account;
        }
        return null;
    }

    private JSONObject login(JSONObject account, boolean isNew) throws Exception {
        String token = UUID.randomUUID().toString();
        account.put("token", token);
        JSONObject data = new JSONObject(account.toString()).put("verifyGameSign", "sign-" + token.substring(0, 8))
                .put("isNewAccount", isNew);
        if (!account.optBoolean("isQuickLogin")) data.remove("password");
        return answer(0, "", data);
    }

    private static JSONObject answer(int result, String msg, JSONObject data) throws Exception {
        JSONObject answer = new JSONObject().put("result", result).put("msg", msg);
        if (data != null) answer.put("data", data);
        return answer;
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
