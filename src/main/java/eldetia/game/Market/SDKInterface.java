/*
 * Connects the game's script layer to a union SDK for init, login, payment, role reporting, user
 * center, customer service and real-name data. Requests arrive as LP_ calls or as JSON messages
 * through LP_sendMessageToPlatform. Most SDK calls are posted to the activity's UI thread, and
 * results return as JSON strings through NativeSDKInterface or as script run through ConchJNI.
 * State lives in static fields shared by all instances: the activity from LP_onCreate, the flags
 * isSdkInit, isLogout and isInLogin, and the real-name values. LP_onCreate must run before any
 * call that uses the activity, and login reaches the SDK only after init has reported success.
 */
package eldetia.game.Market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvivik.union.sdk.api.SDKAPI;
import com.solvivik.union.sdk.project_util.base_interface.CallBackListener;
import com.solvivik.union.sdk.service_manager.ApiCallType;
import com.solvivik.union.sdk.service_manager.module_account.model.UserExtraData;
import com.solvivik.union.sdk.service_manager.module_purchase.model.PayInfo;
import com.zalrilin.dzz.NativeInterface;
import com.zalrilin.dzz.NativeSDKInterface;
import com.zalrilin.dzz.UnionInterface;

import java.util.UUID;

import eldetia.game.browser.ConchJNI;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKInterface implements UnionInterface {
    /**
     * Set only by LP_onCreate; every runOnUiThread call and most SDK calls dereference it, so it
     * must be assigned first.
     */
    public static Activity _mainActivity;
    /**
     * True while SDK logout callbacks are to be ignored: set by LP_SdkInit and LP_Logout, cleared
     * only when init succeeds.
     */
    public static boolean isLogout;
    /**
     * Set only by a successful init callback; until then LP_Login records the request and returns
     * without calling the SDK.
     */
    public static boolean isSdkInit;
    /**
     * Marks that the game asked to log in, so the init callback can replay the request; among the
     * shown code only LP_SdkInit sets it back to false.
     */
    public static boolean isInLogin;
    /**
     * Filled by handleRealName; getRealName turns null into an empty string.
     */
    public static String realName;
    /**
     * Birth date string from extractYearMonthDayOfIdCard, or null when the card number did not
     * match.
     */
    public static String ageInfo;

    @Override
    public void LP_onCreate(Context context) {
        // The cast throws ClassCastException unless the context is an Activity.
        _mainActivity = (Activity) context;

    }

    @Override
    public void LP_SdkInit() {
        System.out.println("=============LP_SdkInit");
        // Until init reports success, isLogout stays true, so the global callback ignores
        // logout events. Init success clears the flag. The flags are reset here, not in
        // the queued runnable, so a login asked for right after this call is kept.
        isLogout = true;
        isSdkInit = false;
        isInLogin = false;
        // The global listener is registered before init is called, both inside the same posted
        // runnable.
        _mainActivity.runOnUiThread(() -> {
            SDKAPI.getmInstence().setGlobalCallBackLister(new CallBackListener<String>() {
                @Override
                public void onCallBack(int type, boolean result, String msg, int errorCode, String errorMsg) {
                    Log.i("LayaBox", type + "|" + msg + "|" + errorCode + "|" + errorMsg);
                    // Only logout and real-name events are acted on; any other type is logged and
                    // dropped.
                    switch (type) {
                        case ApiCallType.API_CALL_TYPE_LOGOUT:        //登出回调
                            if (!isLogout)
                                handleLogout(result, msg, errorMsg);
                            break;
                        case ApiCallType.API_CALL_TYPE_AUTH_REALNAME:      //实名验证
                            handleRealName(result, msg, errorMsg);
                            break;
                        default:
                            break;
                    }
                }
            });

            // On failure nothing is retried and isSdkInit stays false, so later LP_Login calls
            // only set isInLogin and return.
            SDKAPI.getmInstence().init(_mainActivity, null, new CallBackListener<String>() {
                @Override
                public void onCallBack(int type, boolean result, String msg, int errorCode, String errorMsg) {
                    if (result) {
                        isLogout = false;
                        isSdkInit = true;
                        Log.i("LayaBox", "init Success:" + errorCode);
                        if (isInLogin) {//如果当前是在登录中，则重发登录事件
                            // Replays a login requested before init finished; LP_Login does not
                            // read its argument.
                            LP_Login(null);
                        }
                    } else {
                        Log.i("LayaBox", "init fail:" + errorCode);
                    }
                }
            });
        });

    }

    @Override
    public void LP_Login(String msg) {
        // Set before the init check so that a request made too early is remembered and replayed by
        // the init callback.
        isInLogin = true;
        if (!isSdkInit) {
            return;
        }

        _mainActivity.runOnUiThread(() -> {
            Log.i("LayaBox", "调用sdk的登录");

            // The game receives result 0 with the user fields, or result 1 when the SDK reports
            // failure or a field is missing.
            SDKAPI.getmInstence().login(_mainActivity, new CallBackListener<String>() {
                @Override
                public void onCallBack(int type, boolean result, String msg, int errorCode, String errorMsg) {
                    if (result) {
                        Log.i("LayaBox", "登录成功");
                        // If any of the six fields is missing, getString throws and the game gets
                        // a failure result.
                        try {
                            Log.i("LayaBox", "login sucess");
                            JSONObject jsonObject = new JSONObject(msg);
                            String sign = jsonObject.getString("sign");
                            String openid = jsonObject.getString("userId");
                            String headImgUrl = jsonObject.getString("headImgUrl");
                            String nickName = jsonObject.getString("nickName");
                            String userAccount = jsonObject.getString("userAccount");
                            String phoneNo = jsonObject.getString("phoneNo");

                            // userType and timestamp go out as empty strings; the SDK sign is sent
                            // under key and userId under openid.
                            JsonObject loginJson = new JsonObject();
                            loginJson.addProperty("result", 0);
                            loginJson.addProperty("userType", "");
                            loginJson.addProperty("timestamp", "");
                            loginJson.addProperty("key", sign);
                            loginJson.addProperty("openid", openid);
                            loginJson.addProperty("headImgUrl", headImgUrl);
                            loginJson.addProperty("nickName", nickName);
                            loginJson.addProperty("userAccount", userAccount);
                            loginJson.addProperty("phoneNo", phoneNo);
                            NativeSDKInterface.sg_login(loginJson.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                            JsonObject loginJson = new JsonObject();
                            loginJson.addProperty("result", 1);
                            NativeSDKInterface.sg_login(loginJson.toString());
                        }
                    } else {
                        JsonObject loginJson = new JsonObject();
                        loginJson.addProperty("result", 1);
                        NativeSDKInterface.sg_login(loginJson.toString());
                        Log.i("LayaBox", "登录失败");

                    }
                }
            });

        });
    }

    //充值
    @Override
    public void LP_CZ(String msg) {
        Log.i("LayaBox", "LP_CZ:" + msg);
        // A missing key throws JSONException, which is only printed, so the game gets no sg_cz
        // reply in that case.
        try {
            JSONObject jsdata = new JSONObject(msg);
            // A new random UUID per call becomes the bill number, so two payment attempts never
            // share one.
            String billNo = UUID.randomUUID().toString();
            String amount = jsdata.getString("amout");
            String sid = jsdata.getString("sid");
            String sname = jsdata.getString("sname");
            String pid = jsdata.getString("pid");
            String pname = jsdata.getString("pname");
            String lv = jsdata.getString("lv");
            String productId = jsdata.getString("id");
            String productName = jsdata.getString("name");
            String productDesc = jsdata.getString("dec");
            String exchange = jsdata.getString("exchange");
            String linkId = jsdata.getString("linkid");
            // The value is discarded; the read only requires the key, and without "arg" the call
            // throws before any payment starts.
            jsdata.getString("arg");

            PayInfo info = new PayInfo();
            info.setRoleId(pid);
            info.setRoleName(pname);
            // lv must be an integer string for the role level.
            info.setRoleLevel(Integer.parseInt(lv));
            info.setServerId(sid);
            info.setServerName(sname);
            info.setBuyNum(1);
            info.setBillNo(billNo);
            info.setRatio(1);
            // Money is amount times exchange times 10, built as a string: amount "6" and exchange
            // "10" give "600". Both values must be integer strings.
            info.setMoney("" + Integer.parseInt(amount) * Integer.parseInt(exchange) * 10);
            info.setProductName(productName);
            info.setProductDesc(productDesc);
            info.setProductId(productId);
            // Joins sid, pid and linkid with underscores: sid 3, pid 77 and linkid 5 give
            // "3_77_5".
            info.setExtraInfo(sid + "_" + pid + "_" + linkId);

            // Called on the caller's thread, unlike init and login. The game receives result 0 on
            // success and -1 otherwise.
            SDKAPI.getmInstence().onPay(_mainActivity, info, new CallBackListener<String>() {
                @Override
                public void onCallBack(int type, boolean result, String msg, int errorCode, String errorMsg) {
                    if (result) {
                        System.out.println("支付成功  = " + errorMsg);
                        JsonObject czJson = new JsonObject();
                        czJson.addProperty("result", 0);
                        NativeSDKInterface.sg_cz(czJson.toString());
                    } else {
                        System.out.println("支付失败  = " + errorMsg + "; errorMsg = " + errorCode);
                        JsonObject czJson = new JsonObject();
                        czJson.addProperty("result", -1);
                        NativeSDKInterface.sg_cz(czJson.toString());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void LP_SwitchUser(String msg) {
        // Posts an empty runnable, so switching users does nothing here.
        _mainActivity.runOnUiThread(() -> {
        });

    }

    @Override
    public int LP_canSendToDesktop(String msg) {
        return 0;
    }

    @Override
    public void LP_sendToDesktop(String msg) {

    }

    @Override
    public void LP_enterBBS(String msg) {
        // Opens the SDK user center; msg is ignored.
        _mainActivity.runOnUiThread(() -> {
            SDKAPI.getmInstence().showUserCenter(_mainActivity);
        });
    }

    @Override
    public void LP_EnterPlatform(String msg) {
        // Also reached by the "openForum" message; it posts an empty runnable.
        _mainActivity.runOnUiThread(() -> {
        });
    }

    @Override
    public void LP_LeavePlatform(String msg) {

    }

    @Override
    public void LP_onResume(Context context) {
    }

    @Override
    public void LP_onPause(String msg) {
    }

    @Override
    public void LP_onStop(Context context) {
    }

    @Override
    public void LP_onRestart(Context context) {
    }

    @Override
    public void LP_OnDestroy() {
    }

    @Override
    public void LP_enterAccountMgr(String msg) {

    }

    @Override
    public void LP_enterFeedback(String msg) {
        // Opens the SDK customer-service screen; msg is ignored.
        _mainActivity.runOnUiThread(() -> {
            SDKAPI.getmInstence().showService(_mainActivity);
        });

    }

    @Override
    public void LP_enterShareAndFeed(String msg) {

    }

    @Override
    public void LP_enterInvite(String msg) {

    }

    @Override
    public void LP_Logout(String msg) {
        // Only sets the flag, on the UI thread; the SDK is not asked to log out, and its logout
        // callbacks are skipped until init succeeds again.
        _mainActivity.runOnUiThread(() -> {
            isLogout = true;
        });

    }

    @Override
    public void LP_buyProps(String msg) {

    }

    @Override
    public void LP_setMarketValue(String key, String value) {

    }

    @Override
    public String LP_getMarketValue(String key) {
        return null;
    }

    @Override
    public void LP_getAvailableLoginType(String msg) {

    }

    @Override
    public void LP_getUserInfo(String msg) {

    }

    @Override
    public void LP_getGameFriends(String msg) {

    }

    @Override
    public void LP_setCZInfo(String msg) {

    }

    @Override
    public void LP_openTopicCircle(String msg) {

    }

    @Override
    public void LP_authorize(String msg) {

    }

    @Override
    public void LP_onGameEvent(String msg) {

    }

    @Override
    public void LP_RefreshToken(String msg) {

    }

    @Override
    public Boolean LP_onExit(String msg) {
        // Returns null, not false.
        return null;
    }

    @Override
    public void LP_Init(Context context) {
        // SDK init does not start here; LP_SdkInit runs when the "init" message arrives.
        NativeSDKInterface.sg_initMarket(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    public void setAPKUpdateParamsToJS() {
        // The APK URL is read on the UI thread and sent back as {"params":[url],"result":0}.
        _mainActivity.runOnUiThread(() -> {
            String apkUrl = SDKAPI.getmInstence().getApkUrl();
            Log.i("LayaBox", "getApkUrl:" + apkUrl);
            JsonObject data = new JsonObject();
            JsonArray params = new JsonArray();
            params.add(apkUrl);
            data.add("params", params);
            data.addProperty("result", 0);
            NativeSDKInterface.sg_sendMessageToPlatform(data.toString());
        });
    }

    /**
     * 设置角色信息
     *
     * @param jsdata js数据对象
     */
    public void onSubmitRole(JSONObject jsdata) {
        // Every key read here must be present, including those whose values go unused (sex, pname,
        // vip, mType, rType); a single missing key throws and nothing is submitted.
        try {
            String pid = jsdata.getString("pid");
            String lv = jsdata.getString("lv");
            String sex = jsdata.getString("sex");
            // The local pname holds the "name" key and the local name holds the "pname" key; only
            // pname reaches setRoleName.
            String pname = jsdata.getString("name");
            String sid = jsdata.getString("sid");
            String sname = jsdata.getString("sname");
            int stime = jsdata.getInt("stime");
            String name = jsdata.getString("pname");
            String vip = jsdata.getString("vip");
            String mType = jsdata.getString("mType");
            String dataType = jsdata.getString("callType");
            String rType = jsdata.getString("rType");
            String diamond = jsdata.getString("diamond");
            int ctime = jsdata.getInt("ctime");

            UserExtraData data = new UserExtraData();
            data.setRoleID(pid);                 //角色Id
            data.setRoleLevel(lv);             //角色等级
            data.setRoleName(pname);           //角色名
            data.setServerID(sid);               //服务器Id
            data.setServerName(sname);             //服务器名字
            data.setRoleCreateTime(stime);              //角色创建时间
            data.setRoleLevelUpTime(ctime);            //角色等级升级时间
            // diamond and callType must be integer strings; callType "2" becomes data type 2.
            data.setMoneyNum(Integer.parseInt(diamond));   //拥有的元宝数
            data.setDataType(Integer.parseInt(dataType));

            // The SDK result is only logged; nothing is sent back to the game.
            SDKAPI.getmInstence().submitExtraData(data, new CallBackListener<String>() {

                @Override
                public void onCallBack(int callBackCode, boolean result, String msg, int errorCode, String errorMsg) {
                    if (result) {
                        Log.i("LayaBox", "提交角色信息成功" + errorCode);
                    } else {
                        Log.i("LayaBox", "提交角色信息失败" + errorCode);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //接收js传来的数据
    @Override
    public void LP_sendMessageToPlatform(String msg) {
        Log.d("sdkInterface", "LP_sendMessageToPlatform" + msg);
        try {
            // Each message needs both "key" and an object under "data", even "init"; otherwise
            // JSONException is printed and nothing runs.
            JSONObject datas = new JSONObject(msg);
            String msgKey = datas.getString("key");
            JSONObject jsdata = datas.getJSONObject("data");
            System.out.println("msgKey:" + msgKey);
            // "init" returns early; other keys pass through three separate checks, and each key
            // matches at most one branch.
            if (msgKey.equals("init")) {
                LP_SdkInit();
                return;
            }

            if (msgKey.equals("subRole")) {//提交角色信息
                onSubmitRole(jsdata);
            } else if (msgKey.equals("userCenter")) {
                LP_enterBBS(jsdata.toString());
            } else if (msgKey.equals("openForum")) {//论坛
                LP_EnterPlatform(jsdata.toString());
            }

            // Both ad handlers have empty bodies, so these messages have no effect.
            if (msgKey.equals("initAd")) {//初始化广告回调
                initAd(jsdata);
            } else if (msgKey.equals("onOpenAd")) {//广告播放回调
                onOpenAD(jsdata);
            }
            if (msgKey.equals("updateURLParams")) {//获取版本更新参数
                setAPKUpdateParamsToJS();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void initAd(JSONObject jsdata) {

    }

    public void onOpenAD(JSONObject jsdata) {

    }

    public String extractYearMonthDayOfIdCard(String idCard) {
        String regex = "^\\d{15}|\\d{17}[\\dxX]$"; // 匹配15位和18位身份证号码的正则表达式
        // String.matches requires the whole string to match, so the input must be 15 digits, or 17
        // digits followed by a digit, x or X.
        if (idCard.matches(regex)) {
            // A 15-digit number holds a six-digit yyMMdd of the 1900s at offsets 6 to 12; an
            // 18-digit one the eight-digit yyyyMMdd at offsets 6 to 14.
            if (idCard.length() == 15) {
                return "19" + idCard.substring(6, 12);
            }
            // An 18-digit number with 19900215 at offsets 6 to 13 returns "19900215".
            String year = idCard.substring(6, 10); // 提取年份
            String month = idCard.substring(10, 12); // 提取月份
            String day = idCard.substring(12, 14); // 提取日
            return year + month + day;
        } else {
            System.out.println("身份证号码不匹配！");
            // handleRealName stores this null as ageInfo.
            return null;
        }
    }

    public void handleLogout(boolean result, String msg, String errorMsg) {
        if (result) {//注销回调成功，重启app
            // The app restarts only after a successful SDK logout, by running a script function
            // through ConchJNI.
            ConchJNI.RunJS("Mango.App.onReLuanchApp()");
        }
    }

    /**
     * Runs only when the global callback reports a real-name check. It stores the name and birth date in
     * static fields for later reads.
     */
    public void handleRealName(boolean result, String msg, String errorMsg) {
        if (result) {
            try {
                // A failed check changes nothing. If cardID is missing, realName is already
                // updated but ageInfo is not.
                JSONObject json = new JSONObject(msg);
                realName = json.getString("realName");
                String cardID = json.getString("cardID");
                ageInfo = extractYearMonthDayOfIdCard(cardID);
                Log.i("LayaBox", "handleRealName:" + ageInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getRealName() {
        return realName != null ? realName : "";
    }

    public static String getSDKParam() {
        return "";
    }

    public static String getVerifyRealName() {
        // Asks the SDK for the birthday on every call rather than reading ageInfo.
        String birthday = SDKAPI.getmInstence().getBirthday();
        Log.i("LayaBox", "birthday:" + birthday);
        return birthday;
    }


    public static boolean isHadService() {
        return true;
    }

    public static boolean hasFunction(String funcName) {
        // Reports every function name as available.
        return true;
    }

    public static String callSDKFunc(String funcName) {
        // funcName is ignored: each call starts the SDK's real-name registration with
        // NativeInterface.s_instance and returns an empty string.
        SDKAPI.getmInstence().realNameRegister(NativeInterface.s_instance);
        return "";
    }

}
