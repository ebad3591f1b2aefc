/*
 * Bridges an in-app web page to the native SDK: the page sends one JSON message per call to
 * wakeUpNativeObject, whose integer "type" selects a handler and whose "param" carries that
 * handler's arguments. Handlers open or close pages through WebNavigator, show toasts and dialogs,
 * read and write a private preferences file, report account, binding, real-name and payment
 * results to AccountManager or ChannelManager, and fetch user, device or server data. Replies go
 * back to the page through CallJS, which posts a JsEvalTask onto the WebView's own thread with the
 * callback name the page supplied. Pay and real-name state is shared through ApplicationCache, so
 * the order-created handler (505) and the close-page handler (101) work as two steps of one flow.
 */
package com.solvivik.union.sdk.project_mm.web_ui.web_logic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.solvivik.union.sdk.channelManager.ChannelManager;
import com.solvivik.union.sdk.project_mm.MMSdk;
import com.solvivik.union.sdk.project_mm.web_ui.WebNavigator;
import com.solvivik.union.sdk.project_mm.web_ui.dialog.MessageDialog;
import com.solvivik.union.sdk.project_mm.web_ui.view.MMTitleBarView;
import com.solvivik.union.sdk.project_mm.web_ui.view.WebPageView2;
import com.solvivik.union.sdk.project_util.config.Constants;
import com.solvivik.union.sdk.project_util.config.Constants.ApiType;
import com.solvivik.union.sdk.project_util.utils.DeviceInfo;
import com.solvivik.union.sdk.project_util.utils.DoubleClickGuard;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.project_util.utils.json.JsonWrapper;
import com.solvivik.union.sdk.project_util.utils.json.JsonWrapperFactory;
import com.solvivik.union.sdk.project_util.utils.thread.ThreadUtil;
import com.solvivik.union.sdk.project_util.utils.ui_util.ToastUtils;
import com.solvivik.union.sdk.service_manager.ApiCallType;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.module_account.AccountManager;
import com.solvivik.union.sdk.service_manager.module_account.model.UserModel;
import com.solvivik.union.sdk.service_manager.utils.http.UnionHttpManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one WebView; mNextParam is fixed at construction and is what type 303 hands
 * back to that page.
 */
public class MMJSInteractive {

    /**
     * Created lazily by types 304 and 305 on the same "MMSdk" private file, so a key saved by 304
     * is what 305 later reads.
     */
    private SharedPreferences sp;

    /**
     * Target of every reply posted by CallJS and of the refresh posted by upDataPage.
     */
    WebView mWebView;
    // 栈中下一页的参数
    private final String mNextParam;
    // 标题栏对象
    final MMTitleBarView mMmTitleBarView;

    /**
     * None of the arguments is checked here; a null title bar is allowed because type 204 tests
     * for it before use.
     */
    public MMJSInteractive(WebView mWebView, String mNextParam,
                           MMTitleBarView mMmTitleBarView) {
        super();
        this.mWebView = mWebView;
        this.mNextParam = mNextParam;
        this.mMmTitleBarView = mMmTitleBarView;
    }

    final void CallJS(String callback, JSONObject jsonArr) {
        LogUtils.i("callback", callback + ";" + jsonArr);
        // 在ui线程中执行
        mWebView.post(new JsEvalTask(this, jsonArr, callback));
    }

    /**
     * These values must match the "type" numbers the page sends; a number with no matching case in
     * wakeUpNativeObject falls to its default branch and does nothing.
     */
    private final int TYPE_ADD_NEW_PAGE = 100;
    private final int TYPE_CLOSE_PAGE = 101;
    private final int TYPE_DEL_PAGE_TO = 102;
    private final int TYPE_CLOSE_BOTTOM_PAGE = 103;
    private final int TYPE_CLOSE_ALL_PAGE = 104;
    private final int TYPE_DEL_WEB_PAGE = 105;
    private final int TYPE_OPEN_ALERT_MSG = 200;
    private final int TYPE_OPEN_ASK_DIALOG = 201;
    private final int TYPE_CALL_QQ_SERVICE = 202;
    private final int TYPE_CALL_PHONE = 203;
    private final int TYPE_SET_NAV_TITLE = 204;

    /**
     * 300-399 获取游戏端的信息
     */
    private final int TYPE_GET_NET_DATA = 300;

    /**
     * 获取用户信息
     */
    private final int TYPE_GET_USER_INFO = 301;

    /**
     * 获取设备信息
     */
    private final int TYPE_GET_DEVICE_INFO = 302;

    /**
     * 获取跳转到当前页面时的extra值
     */
    private final int TYPE_GET_CURRENT_EXTRA_PARAM = 303;

    private final int TYPE_SAVE_H5_DATA = 304;
    private final int TYPE_GET_LOCAL_DATA = 305;
    private final int TYPE_CLEAR_USER_INFO = 306;
    private final int TYPE_GET_QQ_SERVICE_DATA = 307;
    private final int TYPE_DOWN_ANDROID_APP = 400;
    private final int TYPE_DOWN_IOS_APP = 401;
    private final int TYPE_COPY_INFO = 402;
    private final int TYPE_ACTION_STATISTICS = 403;
    private final int TYPE_SEND_LOGIN_NOTICE = 500;
    private final int TYPE_SEND_LOGOUT_NOTICE = 501;
    private final int TYPE_SEND_BIND_NOTICE = 502;
    private final int TYPE_SET_REAL_NAME_AUTH = 503;
    private final int TYPE_SEND_CHANGE_PWDNOTICE = 504;
    private final int TYPE_ORDER_CREATE_FINISHED = 505;
    private final int TYPE_MESSAGE_RECEIPT = 506;
    private final int TYPE_SET_NATIVE_DATA = 507;
    private final int TYPE_SEND_PAY_NOTICE = 509;
    private final int TYPE_REAL_NAME_AUTH_FAILED = 510;
    private final int TYPE_WX_LOGIN = 600;
    private final int TYPE_QQ_LOGIN = 601;
    private final int TYPE_WEIBO_LOGIN = 602;

    /**
     * h5页面调用android返回的数据
     *
     * @param json
     */
    @JavascriptInterface
    public void wakeUpNativeObject(String json) {
        // Expects a message shaped like {"type":301,"param":"{\"callback\":\"cb\"}"}; any
        // exception in parsing or in a handler (missing key, wrong type, null cache object)
        // reaches the outer catch and is only logged, so the page gets no callback for that call.
        LogUtils.d("wakeUpNativeObject", "wakeUpNativeObject:" + json);
        try {
            JSONObject jobj = new JSONObject(json);
            int type = jobj.getInt("type");
            // param is read as text and parsed a second time into its own object, which jw wraps
            // for every case below.
            String param = jobj.getString("param");
            JsonWrapper jw = JsonWrapperFactory.create(new JSONObject(param));
            LogUtils.e("h5页面调用android返回的数据：" + json);
            LogUtils.e("H5Test", "h5页面调用android返回的数据：" + json);
            switch (type) {
                case TYPE_ADD_NEW_PAGE:
                    openNewView(jw);
                    break;
                case TYPE_CLOSE_PAGE:
                    // Closes num pages from the top one at a time; num 0 closes none but still
                    // runs the real-name check below.
                    int num = jw.getInt("num");
                    for (int i = 0; i < num; i++) {
                        WebNavigator.closeWebView();
                    }
                    // After the close, if the last loaded URL carries the real-name marker and
                    // authentication succeeded, the action that was waiting on it resumes: login
                    // reports success, pay reopens the cached pay URL stored by createOderFinish;
                    // one more page is then closed in either case.
                    if (ApplicationCache.getInstance()
                            .getLastLoadUrl().contains("realId=ture") && ApplicationCache.getInstance().isAuthSuccess()) {
                        if (ApplicationCache.getInstance().getAuthType() == Constants.FORCE_REAL_NAME_AUTH_LOGIN) {
                            ChannelManager.getInstance().notifyLoginSuccess();
                        } else if(ApplicationCache.getInstance().getAuthType() == Constants.FORCE_REAL_NAME_AUTH_PAY){
                            // When the channel SDK id differs from Constants.UNION_SDK_ID, one
                            // extra page is closed before the pay page opens; otherwise the pay
                            // page opens at once.
                            if (Constants.UNION_SDK_ID != ChannelManager.getInstance().getSdkId()) {
                                WebNavigator.closeWebView();
                                WebNavigator.openPayPage(ApplicationCache.getInstance().getPayUrl(), 200);
                            } else {
                                WebNavigator.openPayPage(ApplicationCache.getInstance().getPayUrl(), 200);
                            }
                        }
                        WebNavigator.closeWebView();
                    }
                    break;
                case TYPE_CLOSE_BOTTOM_PAGE:
                    WebNavigator.clearWebView();
                    break;
                case TYPE_CLOSE_ALL_PAGE:
                    // Type 104 calls refreshWebView, not a close; its effect on the page stack
                    // lives in WebNavigator.
                    WebNavigator.refreshWebView();
                    break;
                case TYPE_DEL_WEB_PAGE:
                    int index = jw.getInt("index");
                    // Type 105 passes the page's index straight to WebNavigator.showView.
                    WebNavigator.showView(index);
                    break;
                case TYPE_OPEN_ALERT_MSG: {
                    String mstTitle = jw.optString("mstTitle");
                    String msgContent = jw.optString("msgContent");
                    // Only one toast is shown: with both fields set, the title wins and the
                    // content is dropped, e.g. mstTitle "A", msgContent "B" shows "A".
                    if (!TextUtils.isEmpty(mstTitle)
                            && !TextUtils.isEmpty(msgContent)) {
                        ToastUtils
                                .showShortToast(ApplicationCache.getInstance()
                                        .getmActivity(), mstTitle);
                    } else if (!TextUtils.isEmpty(mstTitle)) {
                        ToastUtils
                                .showShortToast(ApplicationCache.getInstance()
                                        .getmActivity(), mstTitle);
                    } else if (!TextUtils.isEmpty(msgContent)) {

                        ToastUtils
                                .showShortToast(ApplicationCache.getInstance()
                                        .getmActivity(), msgContent);
                    }

                }
                break;
                case TYPE_OPEN_ASK_DIALOG: {
                    // The dialog text is taken from msgContent first and falls back to mstTitle
                    // only when that is empty.
                    String mstTitle = jw.optString("msgContent");
                    final String callBack = jw.optString("callback");
                    final JSONArray buttons = jw.getJsonArray("buttonTitles");
                    if (TextUtils.isEmpty(mstTitle)) {
                        mstTitle = (String) jw.optString("mstTitle");
                    }
                    // mstTitle is reassigned above, so it is copied to a final local the anonymous
                    // Runnable can capture.
                    final String message = mstTitle;
                    // The dialog needs the main thread; the page calls in on its own.
                    ThreadUtil.executeOnMain(new Runnable() {
                        @Override
                        public void run() {
                            MessageDialog sdialog = MessageDialog.create(
                                    ApplicationCache.getInstance().getmActivity())
                                    .setMessage(message);
                            // Each button's listener carries the callback name and its own index,
                            // so the page can tell which was tapped, e.g. ["OK","Cancel"] reports
                            // 0 or 1; an empty array gives a dialog with no buttons.
                            for (int i = 0; i < buttons.length(); i++) {
                                sdialog.addButton(buttons.optString(i),
                                        new MenuClickListener(MMJSInteractive.this, callBack, i));
                            }
                            sdialog.show();
                        }
                    });
                }
                break;
                case TYPE_CALL_QQ_SERVICE:
                    // 获取QQ联系
                    if (QqPayHelper.isQqInstalled(ApplicationCache
                            .getInstance().getmActivity())) {
                        String customQ = jw.optString("customQ");
                        String customQQUrl = jw.optString("customUrl");
                        String title = "客服";
                        WebNavigator.openWebPage(customQQUrl, title, "", 500, WebPageView2.sharedState, -1, -1, null, true);
                    } else {
                        ToastUtils
                                .showShortToast(ApplicationCache.getInstance()
                                        .getmActivity(), "您未安装QQ，请安装后再试！");
                    }
                    break;
                case TYPE_CALL_PHONE:
                    String customPhone = jw.optString("phone");
                    // The phone text is passed through as received; DoubleClickGuard decides how
                    // the call is placed.
                    DoubleClickGuard
                            .callPhone(ApplicationCache.getInstance().getmActivity(),
                                    customPhone);
                    break;
                case TYPE_COPY_INFO:
                    String content = jw.optString("content");
                    String alertMsg = jw.optString("alertMsg");
                    // With empty content nothing is copied and no toast appears; otherwise the
                    // text goes to the clipboard and alertMsg is toasted.
                    if (!TextUtils.isEmpty(content)) {
                        ClipboardManager cmb = (ClipboardManager) ApplicationCache
                                .getInstance().getmActivity()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("text",
                                content);
                        cmb.setPrimaryClip(clipData);
                        ToastUtils
                                .showShortToast(ApplicationCache.getInstance()
                                        .getmActivity(), alertMsg);
                    }
                    break;
                case TYPE_SET_NAV_TITLE:
                    // The title change is sent to the main thread because this method runs off the
                    // UI thread; with no title bar the message is ignored.
                    if (mMmTitleBarView != null) {
                        ThreadUtil.executeOnMain(new TitleUpdateTask(this, jw));
                    }
                    break;
                case TYPE_GET_LOCAL_DATA:
                    // A key never saved returns "", so dataKey "k" unsaved replies {"k":""}; the
                    // reply object is keyed by the requested key itself.
                    if (sp == null) {
                        sp = ApplicationCache.getInstance().getmActivity()
                                .getSharedPreferences("MMSdk",
                                        Context.MODE_PRIVATE);
                    }
                    String key = jw.optString("dataKey");
                    String callback = jw.optString("callback");

                    String data = sp.getString(key, "");
                    JSONObject localData = new JSONObject();
                    localData.put(key, data);
                    CallJS(callback, localData);
                    break;
                case TYPE_SAVE_H5_DATA:

                    String saveKey = jw.optString("dataKey");
                    String dataString = jw.optString("dataString");
                    String saveCallback = jw.optString("callback");
                    if (sp == null) {
                        sp = ApplicationCache.getInstance().getmActivity()
                                .getSharedPreferences("MMSdk",
                                        Context.MODE_PRIVATE);
                    }
                    // commit() writes synchronously, so the write is finished before the reply
                    // echoing the saved pair is posted to the page.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(saveKey, dataString);
                    editor.commit();
                    JSONObject saveData = new JSONObject();
                    saveData.put(saveKey, dataString);
                    CallJS(saveCallback, saveData);
                    break;
                case TYPE_GET_QQ_SERVICE_DATA:
                    // Requires the static login flag; otherwise only a toast is shown and no
                    // callback is sent.
                    if (!ApplicationCache.isLogined) {
                        ToastUtils.showShortToast(ApplicationCache.getInstance().getmActivity(),
                                "请先登录");
                    } else {
                        getQQServiceData(jw);
                    }
                    break;
                case TYPE_CLEAR_USER_INFO:
                    String account = jw.optString("userAccount");
                    String cbackTwo = jw.optString("callback");
                    String cuUserName = ApplicationCache.getInstance().getUserModel() == null ? "" : ApplicationCache.getInstance().getUserModel().getUserName();
                    if (!TextUtils.isEmpty(account) && account.equals(cuUserName)) {
                    }
                    // The reply echoes back the account name that was received.
                    JSONObject dataTwo = new JSONObject();
                    dataTwo.put("userAccount", account);
                    CallJS(cbackTwo, dataTwo);
                    break;
                // ==================游戏端=====================
                case TYPE_GET_NET_DATA:
                    sendHttpResponse(jw);
                    break;
                case TYPE_GET_USER_INFO:
                    getUserInfo(jw);
                    break;
                case TYPE_GET_CURRENT_EXTRA_PARAM:
                    getCurrentPageParam(jw);
                    break;
                case TYPE_GET_DEVICE_INFO:
                    getDeviceInfo(jw);
                    break;
                case TYPE_SEND_LOGIN_NOTICE: {
                    // The login result sits three levels deep (param.data.data); if a level is
                    // missing, an exception is thrown and caught by the outer handler, so nothing
                    // is reported and no refresh happens.
                    JSONObject dataMessage = jw.getJsonObjectByKey("param")
                            .getJSONObject("data").getJSONObject("data");
                    AccountManager.getInstance().sendWebResult(
                            ApiType.API_TYPE_LOGIN, 0, dataMessage, "");
                    // The refresh is skipped while the last URL carries the real-name marker,
                    // leaving that flow's pages in place.
                    if (!ApplicationCache.getInstance()
                            .getLastLoadUrl().contains("realId=ture")) {
                        WebNavigator.refreshWebView();
                    }
                }
                break;
                case TYPE_SEND_LOGOUT_NOTICE:
                    // Logs out through the existing MMSdk instance and its activity, then
                    // refreshes the page stack.
                    MMSdk mMSdk = MMSdk.getInstance(null);
                    mMSdk.logout(mMSdk.getmActivity());
                    WebNavigator.refreshWebView();
                    break;
                case TYPE_SEND_BIND_NOTICE:
                    // 绑定成功
                    bindSuccessPhone(jw);
                    break;
                case TYPE_SET_REAL_NAME_AUTH:
                    // The cached user model is updated in place before the result is reported; if
                    // there is no cached user, the exception ends the case before anything is
                    // sent.
                    JSONObject paramJson = jw.getJsonObjectByKey("param");
                    String realName = paramJson.getString("realName");
                    String cardId = paramJson.getString("cardID");
                    UserModel userModel = ApplicationCache.getInstance().getUserModel();
                    userModel.setAuth(true);
                    userModel.setRealName(realName);
                    userModel.setCardID(cardId);
                    AccountManager.getInstance().sendWebResult(
                            ApiType.API_TYPE_SAVE_REAL_AUTH, 0, paramJson, "");
                    break;
                case TYPE_SEND_CHANGE_PWDNOTICE:
                    JSONObject dataChangePwd = jw.getJsonObjectByKey("param")
                            .getJSONObject("data").getJSONObject("data");
                    AccountManager.getInstance()
                            .sendWebResult(
                                    ApiType.API_TYPE_CHANGE_PASSWORD,
                                    0,
                                    dataChangePwd,
                                    "");
                    break;
                case TYPE_REAL_NAME_AUTH_FAILED:
                    // Reports the waiting login or pay as failed according to authType, then
                    // resets authType to 0 so the close-page handler no longer resumes that
                    // action, and clears the pages.
                    if (ApplicationCache.getInstance().getAuthType() == Constants.FORCE_REAL_NAME_AUTH_LOGIN) {
                        ChannelManager.getInstance().notifyCallBack(ApiCallType.API_CALL_TYPE_LOGIN, false, "", 1, "登录失败");
                    } else if (ApplicationCache.getInstance().getAuthType() == Constants.FORCE_REAL_NAME_AUTH_PAY) {
                        ChannelManager.getInstance().notifyCallBack(ApiCallType.API_CALL_TYPE_PAY, false, "", 1, "支付失败");
                    }
                    ApplicationCache.getInstance().setAuthType(0);
                    WebNavigator.clearWebView();
                    break;
                case TYPE_ORDER_CREATE_FINISHED: {
                    createOderFinish(jw);
                }
                break;
                case TYPE_SEND_PAY_NOTICE:
                    JSONObject dataPay = jw.getJsonObjectByKey("param");
                    // 订单状态不小于2视为支付成功
                    int status = -1;
                    if (dataPay != null && dataPay.getInt("orderStatus") >= 2) {
                        status = 0;
                    }
                    AccountManager.getInstance().sendWebResult(
                            ApiType.API_TYPE_QURRY_ORDER_STATE, status, dataPay, "");
                    WebNavigator.refreshWebView();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.isExceptionInfo(e);
        }
    }

    /**
     * 绑定成功
     *
     * @param jw
     */
    private void bindSuccessPhone(JsonWrapper jw) {
        // Forwards the page's param object unchanged with result code 0.
        JSONObject dataPay = jw.getJsonObjectByKey("param");
        AccountManager.getInstance().sendWebResult(
                ApiType.API_TYPE_BINDING_PHONE, 0, dataPay, "");
    }

    /**
     * 创建订单完成
     */
    private void createOderFinish(JsonWrapper jw) {
        try {
            // Reads the nested order data; payParm is itself a JSON string that is parsed again to
            // reach payUrl.
            JsonWrapper payParam = jw.getJsonWrapper("payParam");
            LogUtils.e("MMJSInteractive505" + payParam.getJsonObject().toString());
            String payParm = payParam.optString("payParm");
            JSONObject payParmJson = new JSONObject(payParm);
            JsonWrapper payParmJw = JsonWrapperFactory.create(payParmJson);
            String payUrl = payParmJw.optString("payUrl");
            String payFlag = payParam.optString("payFlag");
            String extraInfo = payParam.optString("extraInfo");
            String mOrderNo = payParam.optString("orderSn");

            // getBoolean needs payAuth present; otherwise the exception skips everything below,
            // including opening the pay page.
            boolean payAuth = payParam.getBoolean("payAuth");//是否是限制充值
            // Everything is cached before the auth check, so the real-name flow can later reopen
            // the pay page from ApplicationCache when type 101 resumes it.
            ApplicationCache.getInstance().setPayAuth(payAuth);
            ApplicationCache.getInstance().setPayUrl(payUrl);

            ApplicationCache.getInstance().getGamePayInfo().setUnionOrderNo("" + mOrderNo);
            ApplicationCache.getInstance().getGamePayInfo().setPayFlag(payFlag);
            ApplicationCache.getInstance().getGamePayInfo().setPayParm(payParm);
            ApplicationCache.getInstance().getGamePayInfo().setExtraInfo(extraInfo);
            //check auth
            if (ApplicationCache.getInstance().isPayAuth() && ApplicationCache.getInstance().getUserModel() != null
                    && TextUtils.isEmpty(ApplicationCache.getInstance().getUserModel().getCardID())) {
                ApplicationCache.getInstance().setAuthType(Constants.FORCE_REAL_NAME_AUTH_PAY);
                ChannelManager.getInstance().realNameRegister(ApplicationCache.getInstance().getmActivity());
            } else {
                WebNavigator.openPayPage(payUrl, 200);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 303 获取跳转到当前页面时的extra值
     */
    private void getCurrentPageParam(JsonWrapper jw) {

        try {
            JSONObject jd;
            // Starts from the extra JSON this page was opened with and adds uid when a user is
            // known, e.g. mNextParam {"a":1} with user id "42" gives paramDic {"a":1,"uid":"42"};
            // the reply also returns the request's own param.
            if (!TextUtils.isEmpty(mNextParam)) {
                jd = new JSONObject(mNextParam);
            } else {
                jd = new JSONObject();
            }
            UserModel userModel = ApplicationCache.getInstance().getUserModel();
            if (userModel != null && !TextUtils.isEmpty(userModel.getUserId())) {
                jd.put("uid", ApplicationCache.getInstance().getUserModel() == null ? "" : ApplicationCache.getInstance().getUserModel().getUserId());
            }
            JsonWrapper jw2 = JsonWrapperFactory.create()
                    .put("param", jw.getObject("param"))
                    .put("paramDic", jd);
            String callback = jw.optString("callback");
            JSONObject jo = jw2.getJsonObject();
            LogUtils.e("303传给H5的用户信息json：" + jo.toString());
            CallJS(callback, jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps one download's progress in a one-item list, replying {"downloadList":[{url, donwType,
     * gameid, gameCurrent, gameSize}]}.
     */
    public void onDownload(String callback, int gameid, String url,
                           int donwType, long gameCurrent, long gameSize) {
        JSONObject bset = JsonWrapperFactory.create().put("url", url)
                .put("donwType", donwType).put("gameid", gameid).put("gameCurrent", gameCurrent).put("gameSize", gameSize).getJsonObject();
        JSONArray zarr = new JSONArray();
        zarr.put(bset);
        JSONObject arr = JsonWrapperFactory.create().put("downloadList", zarr)
                .getJsonObject();
        CallJS(callback, arr);
    }

    /**
     * 获取设备信息
     */
    private void getDeviceInfo(JsonWrapper jw) {
        try {
            // Builds the device and SDK fields the page requests; deviceInfo joins model and brand
            // with "&", e.g. model M and brand B give "M&B".
            JSONObject jo = new JSONObject();
            DeviceInfo deviceInfo = DeviceInfo.getInstance();
            jo.put("appId", ApplicationCache.getInstance().getAppID());
            jo.put("udid", deviceInfo.getUdid());
            jo.put("imei", deviceInfo.getImei());
            jo.put("imsi", deviceInfo.getImsi());
            jo.put("mac", deviceInfo.getMac());
            jo.put("sdkVersion", ApplicationCache.getInstance().getSDKVersion());
            jo.put("osInfo", deviceInfo.getOsInfo());
            jo.put("deviceInfo", deviceInfo.getDeviceModel() + "&" + deviceInfo.getDeviceBrand());
            jo.put("requestId", deviceInfo.getRequestId());
            jo.put("source", deviceInfo.getSource());

            String callback = jw.optString("callback");
            CallJS(callback, jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取QQ客服配置信息
     */
    private void getQQServiceData(JsonWrapper jw) {
        String callback = jw.optString("callback");
        // Both values come from the cached init model read at call time.
        JSONObject qqService = JsonWrapperFactory.create()
                .put("kfQQ", ApplicationCache.getInstance().getInitModel().getKfQQ())
                .put("kfUrl", ApplicationCache.getInstance().getInitModel().getKfUrl()).getJsonObject();
        CallJS(callback, qqService);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(JsonWrapper jw) {
        // Two reply shapes: with no cached user only a backup token and an empty uname are sent;
        // otherwise the full profile below.
        UserModel userModel = ApplicationCache.getInstance().getUserModel();

        String callback = jw.optString("callback");
        if (userModel == null) {
            JSONObject jo = JsonWrapperFactory.create()
                    .put("token", ApplicationCache.getInstance().getBackupUserToken())
                    .put("uname", "").getJsonObject();
            LogUtils.e("H5Test", "301传给H5的用户信息json：" + jo.toString());
            CallJS(callback, jo);
        } else {
            String realName = userModel.getRealName();
            String cardId = userModel.getCardID();
            // Name and card ID are blanked together when either is null, the literal text "null"
            // or empty, so the page gets both or neither.
            if (realName == null || cardId == null || "null".equals(realName) || "null".equals(cardId) || TextUtils.isEmpty(realName) || TextUtils.isEmpty(cardId)) {
                realName = "";
                cardId = "";
            }
            String isLogin = ApplicationCache.isLogined ? "1" : "0";
            // score, expire, isMember, levelName and level are always sent empty and isBindPhone
            // is always "0"; isLogin is "1" or "0" from the static login flag.
            JSONObject jo = JsonWrapperFactory.create()
                    .put("uid", userModel.getUserId())
                    .put("uname", ApplicationCache.getInstance().getUserModel().getUserName())
                    .put("score", "")
                    .put("isBindPhone", "0")
                    .put("expire", "")
                    .put("isMember", "")
                    .put("realName", realName)
                    .put("cardID", cardId)
                    .put("token", ApplicationCache.getInstance().getUserModel().getToken())
                    .put("levelName", "")
                    .put("level", "")
                    .put("isLogin", isLogin)
                    .put("phoneNo", ApplicationCache.getInstance().getUserModel().getPhoneNo()).getJsonObject();
            LogUtils.e("H5Test", "301传给H5的用户信息json--：" + jo.toString());
            CallJS(callback, jo);
        }
    }

    /**
     * 跳转到新页面
     *
     * @param jw
     */
    private void openNewView(JsonWrapper jw) {
        try {
            // webWidth and webHeight must be present as integers; otherwise the JSONException ends
            // the call without opening a page.
            String url = jw.optString("url");
            int webWidth = jw.getInt("webWidth");
            int webHeight = jw.getInt("webHeight");
            String bexternalWeb = jw.optString("bexternalWeb");
            String nextParam = jw.optString("nextParam");// 下一页需要传递过去的值,具体处理在下一页
            String titleBarStyle = jw.optString("titleBarStyle");
            // An empty nextParam becomes "{}" so the object is always valid to pass on.
            JSONObject jsonObject = new JSONObject(TextUtils.isEmpty(nextParam) ? "{}" : nextParam);
            // For editpwd URLs isBindPhone is rewritten, "true" to "1" and "false" to "0", other
            // values left as they are; if the key is absent, getString throws and no page opens.
            if (url.contains("editpwd")) {
                String isBindPhone = jsonObject.getString("isBindPhone");
                if (isBindPhone.equals("true")) {
                    jsonObject.remove("isBindPhone");
                    jsonObject.put("isBindPhone", "1");
                } else if (isBindPhone.equals("false")) {
                    jsonObject.remove("isBindPhone");
                    jsonObject.put("isBindPhone", "0");
                }
            }
            if (TextUtils.isEmpty(titleBarStyle)) {
                titleBarStyle = "0";
            }
            // 宽高为负值时按屏幕方向取屏幕尺寸
            if (webWidth < 0) {
                if(ApplicationCache.getInstance()
                        .isPortrait()){
                    webWidth = DeviceInfo.getInstance().getScreenWidth();
                    LogUtils.d("webWidth1: "+webWidth);
                }else{
                    webWidth = DeviceInfo.getInstance().getScreenHeight();
                    LogUtils.d("webWidth2: "+webWidth);
                }
            }
            if (webHeight < 0) {
                if(ApplicationCache.getInstance()
                        .isPortrait()){
                    webHeight = DeviceInfo.getInstance().getScreenHeight();
                    LogUtils.d("wwebHeight1: "+webHeight);
                }else{
                    webHeight = DeviceInfo.getInstance().getScreenWidth();
                    LogUtils.d("webHeight2: "+webHeight);
                }
            }
            // A URL with "://" opens through openPage without nextParam; otherwise titleBarStyle
            // "0" (also the default) uses openPage2 and any other style uses openPage, both with
            // the extra JSON. Height is passed before width in every call.
            if (url.contains("://")) {
                WebNavigator.openPage(url, "", 0,
                        webHeight, webWidth);
            } else if ("0".equals(titleBarStyle)) {
                WebNavigator.openPage2(url, "",
                        webHeight, webWidth, jsonObject.toString());
            } else {
                WebNavigator.openPage(url, "",
                        webHeight, webWidth, jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送http响应
     *
     * @param jw
     */
    private void sendHttpResponse(JsonWrapper jw) {
        try {
            // apiType and bShowLoading must be integers or the request is not sent.
            int apiType = jw.getInt("apiType");
            int bshow = jw.getInt("bShowLoading");
            if (bshow == 1) {
            }
            JSONObject requestParam = jw.getJsonObjectByKey("param");
            String extraParam = jw.optString("extraParam");
            String callback = jw.optString("callback");

            // Every value in the param object is turned into a string, e.g. {"page":1,"name":"a"}
            // becomes page="1", name="a".
            HashMap<String, String> params = new HashMap<>();
            @SuppressWarnings("unchecked")
            Iterator<String> it = requestParam.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = requestParam.getString(key);
                params.put(key, value);
            }
            // The listener keeps extraParam, apiType and the callback name so the server's answer
            // can be routed back to the right page function.
            UnionHttpManager.getInstance().post(apiType, params, null,
                    new ApiResultListener(this, extraParam, apiType, callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts ReWillShowTask onto the WebView's thread; callers may use it from any thread.
     */
    public void upDataPage() {
        mWebView.post(new ReWillShowTask(this));
    }

}
