/*
 * Bridges a game's calls to an account, payment and statistics SDK through one shared singleton.
 * Public entry points such as init, login, pay and logout store the caller's listener in
 * callBackListener and hand the work to the chosen user or pay plugin, AccountManager,
 * PurchaseManager or the MMSdk pages. Results come back as ChannelCallBackModel objects, where
 * status 0 means success. The handle*Result methods turn these into notifyCallBack calls, which
 * are posted to the main thread. Login, user, order and init state is shared through the
 * ApplicationCache singleton. Call createInstance first, run attachApplicationBaseContext and
 * loadChannelConfig before init, and call init before login.
 */
package com.solvivik.union.sdk.channelManager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.solvivik.union.sdk.channelManager.projection.Projection;
import com.solvivik.union.sdk.channelManager.util.PermissionUtil;
import com.solvivik.union.sdk.project_mm.MMSdk;
import com.solvivik.union.sdk.project_mm.utils.PayResultHandler;
import com.solvivik.union.sdk.project_util.base_interface.CallBackListener;
import com.solvivik.union.sdk.project_util.base_interface.ChannelCallBackListener;
import com.solvivik.union.sdk.project_util.base_interface.IApplicationListener;
import com.solvivik.union.sdk.project_util.base_interface.LifeCycleInterface;
import com.solvivik.union.sdk.project_util.config.Constants;
import com.solvivik.union.sdk.project_util.download.DownloadManager;
import com.solvivik.union.sdk.project_util.download.common.DownloadBean;
import com.solvivik.union.sdk.project_util.utils.AccountRecorder;
import com.solvivik.union.sdk.project_util.utils.AssetsUtil;
import com.solvivik.union.sdk.project_util.utils.ChannelConfig;
import com.solvivik.union.sdk.project_util.utils.CommonUtil;
import com.solvivik.union.sdk.project_util.utils.DeviceInfo;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.project_util.utils.MetaDataUtil;
import com.solvivik.union.sdk.project_util.utils.PluginFactory;
import com.solvivik.union.sdk.project_util.utils.ScreenAdapter;
import com.solvivik.union.sdk.project_util.utils.SharePreferenceUtils;
import com.solvivik.union.sdk.project_util.utils.json.JsonWrapper;
import com.solvivik.union.sdk.project_util.utils.ui_util.ToastUtils;
import com.solvivik.union.sdk.service_manager.ApiCallType;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.CallBackManager;
import com.solvivik.union.sdk.service_manager.module_account.AccountManager;
import com.solvivik.union.sdk.service_manager.module_account.model.UserExtraData;
import com.solvivik.union.sdk.service_manager.module_account.model.UserModel;
import com.solvivik.union.sdk.service_manager.module_init.InitManager;
import com.solvivik.union.sdk.service_manager.module_init.model.InitModel;
import com.solvivik.union.sdk.service_manager.module_purchase.PurchaseManager;
import com.solvivik.union.sdk.service_manager.module_purchase.model.PayInfo;
import com.solvivik.union.sdk.service_manager.module_purchase.model.PayListResModel;
import com.solvivik.union.sdk.service_manager.plugin_interface.IPay;
import com.solvivik.union.sdk.service_manager.plugin_interface.IStatistics;
import com.solvivik.union.sdk.service_manager.plugin_interface.IUser;
import com.solvivik.union.sdk.service_manager.utils.SdkConfig;
import com.solvivik.union.sdk.service_manager.utils.http.UnionHttp;
import com.solvivik.union.sdk.service_manager.utils.model.ChannelCallBackModel;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so the only instance comes from createInstance, and getInstance
 * returns that same object.
 */
public class ChannelManager extends Projection {
    private static final String loginRequiredMessage = "请先登录";
    private static final String TAG = "ChannelManager";
    /**
     * Marked volatile for the double-checked locking in createInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile ChannelManager instance;

    /**
     * Holds the context from the first createInstance call. loadChannelConfig reads the asset
     * properties through it.
     */
    private Context context;

    /**
     * Requested once through PermissionUtil during the first full init.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
    };
    /**
     * Stays null until attachApplicationBaseContext runs. init copies whatever it holds into
     * ApplicationCache.
     */
    private Bundle metaData;
    private IApplicationListener applicationListener;
    /**
     * Gates login and makes a repeated init report success at once. onDestroy sets it back to
     * false, so the next init runs the full path again.
     */
    boolean initialized;
    private boolean destroyed;
    private IStatistics statistics;
    /**
     * Gets every lifecycle callback forwarded when set. A null value just skips the forwarding.
     */
    LifeCycleInterface lifeCycleListener;
    /**
     * Read only inside init, so setSandBoxEnv must be called before the first init to have any
     * effect.
     */
    private boolean sandBoxEnv = false;
    private ChannelConfig channelConfig;
    /**
     * Built on the main looper in the constructor and never cleared, so runOnMainThread always
     * posts through it.
     */
    private Handler mainHandler;
    /**
     * Each public entry point overwrites this, so only the most recently supplied listener is
     * held. Two calls in flight share one slot.
     */
    CallBackListener<String> callBackListener;
    /**
     * Used by init when the caller passes no listener. dispatchLoginResult also checks it.
     */
    CallBackListener<String> fallbackCallBackListener;
    /**
     * The mm* fields hold the default user and pay plugins. userPlugin and payPlugin are the
     * active ones picked in initPlugins, and onDestroy nulls all four.
     */
    private IUser mmUserPlugin;
    private IPay mmPayPlugin;
    IUser userPlugin;
    private IPay payPlugin;
    /**
     * Registered with CallBackManager during init, before the init request is sent.
     */
    private ChannelCallBackListener<ChannelCallBackModel<JSONObject>> channelCallBackListener = new ChannelEventListener(this);

    /**
     * Set only by the full init path. Until then, methods that pass this field (showCommonPage,
     * handlePayListResult, checkHotUpdate) receive null.
     */
    Activity activity;

    /**
     * Reports a pay failure with empty data and status code 1. It is used for a failed order
     * creation or pay-list request and for JSON parse errors.
     */
    private void notifyPayFailed() {
        notifyCallBack(ApiCallType.API_CALL_TYPE_PAY, false, "", 1, "支付失败");
    }

    /**
     * On status 0, all five keys must be present, because each getX throws JSONException and that
     * ends in notifyPayFailed. The long orderSn is stored as its decimal text, so 1024 becomes
     * "1024". If pay auth is required and a logged-in user has no card ID, the auth type is set to
     * pay-forced and the real-name page opens in place of payment. Otherwise startPayment runs.
     * With no user model cached, it goes straight to payment.
     */
    final void handleCreateOrderResult(ChannelCallBackModel<JSONObject> channelCallBackModel) {
        if (channelCallBackModel.getStatus() == 0) {
            LogUtils.e("创建订单成功");
            try {
                JSONObject info = channelCallBackModel.getDataObject();
                long orderSn = info.getLong("orderSn");
                String payFlag = info.getString("payFlag");
                String extraInfo = info.getString("extraInfo");
                String payParm = info.getString("payParm");
                boolean isAuth = info.getBoolean("payAuth");
                // Stored before the check below, because that check reads the flag back through
                // isPayAuth.
                ApplicationCache.getInstance().setPayAuth(isAuth);
                ApplicationCache.getInstance().getGamePayInfo().setUnionOrderNo(orderSn + "");
                ApplicationCache.getInstance().getGamePayInfo().setPayFlag(payFlag);
                ApplicationCache.getInstance().getGamePayInfo().setPayParm(payParm);
                ApplicationCache.getInstance().getGamePayInfo().setExtraInfo(extraInfo);
                if (ApplicationCache.getInstance().isPayAuth() && ApplicationCache.getInstance().getUserModel() != null && TextUtils.isEmpty(ApplicationCache.getInstance().getUserModel().getCardID())) {
                    ApplicationCache.getInstance().setAuthType(Constants.FORCE_REAL_NAME_AUTH_PAY);
                    realNameRegister(ApplicationCache.getInstance().getmActivity());
                } else {
                    startPayment();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                notifyPayFailed();
            }
        } else {
            LogUtils.e("创建订单失败：" + channelCallBackModel.getMsg());
            notifyPayFailed();
        }
    }

    /**
     * storePay becomes the cached PayInfo's payFlag. A paySwitch of 0 submits the order through
     * PurchaseManager, and any other value, such as 1, pays through MMSdk using the activity saved
     * by init.
     */
    final void handlePayListResult(ChannelCallBackModel<JSONObject> channelCallBackModel) {
        if (channelCallBackModel.getStatus() == 0) {
            LogUtils.e("获取支付列表成功");
            try {
                PayListResModel payListResModel = new PayListResModel();
                payListResModel.createModelFromJsonObject(channelCallBackModel.getDataObject());

                int paySwitch = payListResModel.getPaySwitch();
                String payFlag = payListResModel.getStorePay();

                PayInfo payInfo = ApplicationCache.getInstance().getGamePayInfo();
                payInfo.setPayFlag(payFlag);
                if (paySwitch == 0) {
                    PurchaseManager.getInstance().submitPayInfo(payInfo);
                } else {
                    MMSdk.getInstance(activity).pay(activity, payInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                notifyPayFailed();
            }

        } else {
            LogUtils.e("获取支付列表失败:" + channelCallBackModel.getMsg());
            notifyPayFailed();
        }
    }

    private void requestInit() {
        // The listener receives this manager, so the server's init answer can act on its fields.
        InitManager.getInstance().requestInit(new InitResponseListener(this));
    }

    private ChannelManager(Context context) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Once an instance exists, later calls return it unchanged and their context argument is
     * ignored.
     */
    public static ChannelManager createInstance(Context context) {
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Throws if createInstance has not run yet. The message wording does not match the factory's
     * real name.
     */
    public static ChannelManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("get(Context) never called");
        } else {
            return instance;
        }
    }

    /**
     * Returns "" when no init model is cached or its APK URL is empty.
     */
    public String getApkUrl() {
        return ApplicationCache.getInstance().getInitModel() != null && !TextUtils.isEmpty(ApplicationCache.getInstance().getInitModel().getApkUrl()) ? ApplicationCache.getInstance().getInitModel().getApkUrl() : "";
    }

    /**
     * Falls back to "0" when there is no user model or its birthday is empty.
     */
    public String getBirthday() {
        return ApplicationCache.getInstance().getUserModel() != null && !TextUtils.isEmpty(ApplicationCache.getInstance().getUserModel().getBirthday()) ? ApplicationCache.getInstance().getUserModel().getBirthday() : "0";
    }

    /**
     * Until this runs, statistics is null. Every statistics call in this class checks for null
     * first, so reporting is simply skipped.
     */
    final void initStatistics() {
        statistics = (IStatistics) PluginFactory.getInstance().getPlugin(Constants.PLUGIN_TYPE_STATIS);
    }

    /**
     * Wraps the arguments in a task posted to the main thread, so listener delivery always happens
     * there whatever thread the result came from.
     */
    public void notifyCallBack(final int callType, boolean result, final String data, int statusCode, String message) {
        CallbackDispatchTask task = new CallbackDispatchTask(this, callType, result, data, statusCode, message);
        this.runOnMainThread(task);
    }

    /**
     * Stores the listener even when the user is not logged in and only a toast is shown. The MMSdk
     * instance is looked up with the activity from init, while the page opens on the activity
     * passed here.
     */
    public void showCommonPage(Activity activity, String funcValue, CallBackListener<String> callBackListener) {
        this.callBackListener = callBackListener;
        if (!ApplicationCache.isLogined) {
            ToastUtils.showShortToast(activity, "请先登录");
        } else {
            MMSdk.getInstance(this.activity).showCommonPage(activity, funcValue);
        }

    }

    public void onApplicationCreate(Application application) {
        if (this.applicationListener != null) {
            this.applicationListener.onProxyCreate();
        }

    }

    /**
     * When the manifest meta-data names a game Application class under UNION_Game_Application,
     * that class is created by reflection and receives the base context. Later application events
     * are forwarded to it.
     */
    public void attachApplicationBaseContext(Application application, Context context) {
        metaData = MetaDataUtil.getMetaData(context);
        if (this.metaData.containsKey("UNION_Game_Application")) {
            String applicationClassName = this.metaData.getString("UNION_Game_Application");
            Log.e("union", "UNION_Game_Application:" + applicationClassName);

            this.applicationListener = this.createApplicationListener(application, applicationClassName);
            if (this.applicationListener != null) {
                LogUtils.d("ChannelManager-add new game Application:" + applicationClassName);
                this.applicationListener.onProxyAttachBaseContext(context);
            }
        }

    }

    /**
     * Returns null for a null or empty name, or when the class cannot be found, instantiated or
     * accessed; those failures are only printed. The class needs a public no-argument constructor.
     * A class that does not implement IApplicationListener throws ClassCastException, which is not
     * caught here.
     */
    private IApplicationListener createApplicationListener(Application application, String applicationName) {
        IApplicationListener applicationListener = null;

        if (applicationName == null || CommonUtil.isEmpty(applicationName)) {
            return null;
        }
        // a name starting with "." is relative to the SDK package
        if (applicationName.startsWith(".")) {
            applicationName = "com.solvivik.mmcy.union.sdk" + applicationName;
        }

        try {
            applicationListener = (IApplicationListener) Class.forName(applicationName).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return applicationListener;
    }

    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        if (this.applicationListener != null) {
            this.applicationListener.onProxyConfigurationChanged(newConfig);
        }
    }


    /**
     * Needs the init model already cached. A config SDK id equal to UNION_SDK_ID, or an init model
     * with switchLogin set, makes the default plugins the active ones. Otherwise the channel's own
     * user and pay plugins are taken from PluginFactory.
     */
    void initPlugins(Activity activity) {
        LogUtils.e("======", "开始插件初始化..");
        PluginFactory.getInstance().init(activity);
        mmPayPlugin = (IPay) PluginFactory.getInstance().getPlugin(Constants.PLUGIN_TYPE_DEFAULT_PAY);
        mmUserPlugin = (IUser) PluginFactory.getInstance().getPlugin(Constants.PLUGIN_TYPE_DEFAULT_USER);

        if (Constants.UNION_SDK_ID == getSdkId()) {
            payPlugin = mmPayPlugin;
            userPlugin = mmUserPlugin;
        } else {
            InitModel initModel = ApplicationCache.getInstance().getInitModel();
            if (initModel != null && initModel.isSwitchLogin()) {
                payPlugin = mmPayPlugin;
                userPlugin = mmUserPlugin;
            } else {
                payPlugin = (IPay) PluginFactory.getInstance().getPlugin(Constants.PLUGIN_TYPE_PAY);
                userPlugin = (IUser) PluginFactory.getInstance().getPlugin(Constants.PLUGIN_TYPE_USER);
            }
        }

    }

    /**
     * Runs only when the version saved under "Client_VERSION" differs from the init model's
     * lastVer. The download URL is taken from the cached init model, not from the argument.
     */
    void checkHotUpdate(InitModel initModel) {
        if (initModel != null && !SharePreferenceUtils.getString(activity, "Client_VERSION").equals(initModel.getLastVer())) {
            try {
                DownloadManager downloadManager = new DownloadManager(activity);
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                // getDir with mode 0 (MODE_PRIVATE) creates the app-private "newdex" directory if
                // it does not exist yet.
                File zipFile = new File(activity.getDir("newdex", 0), "dexfile.zip");
                // The folder name joins versionCode and versionName as text, so code 12 with name
                // "1.2" gives "121.2".
                File versionDir = new File(activity.getDir("newdex", 0), packageInfo.versionCode + packageInfo.versionName);
                if (!versionDir.exists()) {
                    versionDir.mkdirs();
                }
                // A file left by an earlier download, good or bad, is fetched anew.
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                // The listener receives the zip path, the version folder and the model, to deal
                // with the file once the download ends.
                downloadManager.start(new DownloadBean(ApplicationCache.getInstance().getInitModel().getHotUrl(), zipFile),
                        new HotUpdateDownloadListener(this, zipFile, versionDir, initModel));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the plugin setup task to the main thread, whatever thread calls this.
     */
    final void runDeferredInit() {
        runOnMainThread(new PluginInitTask(this));
    }

    public void setFallbackCallBackListener(CallBackListener<String> callBackListener) {
        this.fallbackCallBackListener = callBackListener;
    }

    /**
     * On status 0, the success payload is built from the cached PayInfo, with a null extraInfo
     * sent as "". When statistics is available, an order query by orderSn follows. A JSON error or
     * a non-zero status reports failure with null data and the model's own status and message.
     */
    public void handlePayResult(ChannelCallBackModel<JSONObject> channelCallBackModel) {
        if (channelCallBackModel.getStatus() == 0) {
            try {
                JSONObject object = new JSONObject();
                PayInfo gamePayInfo = ApplicationCache.getInstance().getGamePayInfo();
                object.put("billNo", gamePayInfo.getBillNo());
                object.put("unionOrderNo", gamePayInfo.getUnionOrderNo());
                object.put("extraInfo", gamePayInfo.getExtraInfo() != null ? gamePayInfo.getExtraInfo() : "");
                object.put("money", gamePayInfo.getMoney());
                notifyCallBack(ApiCallType.API_CALL_TYPE_PAY, true, object.toString(), channelCallBackModel.getStatus(), channelCallBackModel.getMsg());

                if (statistics != null) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("orderSn", gamePayInfo.getUnionOrderNo());
                    PayResultHandler payResultHandler = new PayResultHandler(hashMap, statistics);
                    payResultHandler.queryOrder();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                notifyCallBack(ApiCallType.API_CALL_TYPE_PAY, false, null, channelCallBackModel.getStatus(), channelCallBackModel.getMsg());
            }
        } else {
            notifyCallBack(ApiCallType.API_CALL_TYPE_PAY, false, null, channelCallBackModel.getStatus(), channelCallBackModel.getMsg());
        }
    }

    /**
     * This and the next few account methods store the listener, then leave the request to
     * AccountManager, whose answer arrives later through the channel callback path.
     */
    public void checkBindPhone(String funcValue, CallBackListener<String> callBackListener) {
        this.callBackListener = callBackListener;
        AccountManager.getInstance().isBindPhone(funcValue);
    }

    public void accountLogin(String username, String password, CallBackListener<String> callBackListener) {
        this.callBackListener = callBackListener;
        AccountManager.getInstance().userLogin(username, password);
    }

    /**
     * Only affects ApplicationCache when set before init copies it.
     */
    public void setSandBoxEnv(boolean sandboxEnv) {
        sandBoxEnv = sandboxEnv;
    }

    /**
     * Reads developer_config.properties from assets and caches the result here and in
     * ApplicationCache. getAppId, getSdkId and getEt return their defaults until this runs, and
     * getSdkVersion reads channelConfig directly.
     */
    public ChannelConfig loadChannelConfig() {
        Map<String, String> data = AssetsUtil.getAssetPropConfig(context, "developer_config.properties");
        channelConfig = new ChannelConfig(context, data);
        ApplicationCache.getInstance().setmChannelConfig(channelConfig);
        return channelConfig;
    }

    public void quickRegister(CallBackListener<String> callBackListener) {
        this.callBackListener = callBackListener;
        AccountManager.getInstance().quickRegister();
    }

    public void bindPhone(String account, String code, CallBackListener<String> callBackListener) {
        this.callBackListener = callBackListener;
        // Uses the user id cached at login, so a phone can be bound only to the current account.
        String userId = ApplicationCache.getInstance().getUserId();
        AccountManager.getInstance().bindPhone(userId, account, code);
    }

    public void terminate() {
        if (this.applicationListener != null) {
            this.applicationListener.onProxyTerminate();
        }

    }

    /**
     * With no cached user model, both account and token are sent as "". Only whether a token
     * exists is logged, never the token itself.
     */
    public void tokenLogin(CallBackListener<String> callBackListener) {
        this.callBackListener = callBackListener;
        String token = ApplicationCache.getInstance().getUserModel() == null ? "" : ApplicationCache.getInstance().getUserModel().getToken();
        LogUtils.e("kag========", "token login, has token: " + !TextUtils.isEmpty(token));
        String account = ApplicationCache.getInstance().getUserModel() == null ? "" : ApplicationCache.getInstance().getUserModel().getUserName();
        AccountManager.getInstance().tokenLogin(account, token);
    }

    /**
     * Returns 0 when the config is missing or lacks Union_APPID. init stores the value as text,
     * for example "0".
     */
    public int getAppId() {
        return this.channelConfig != null && this.channelConfig.contains("Union_APPID") ? this.channelConfig.getInt("Union_APPID") : 0;
    }

    /**
     * Expects a cached user model, because it is read without a null check. nickName is always
     * sent as "". After the success callback, the float view is shown, statistics logs a
     * registration for new accounts and a login otherwise, and quick-login accounts have their
     * name and password saved through AccountRecorder. A JSON error reports status 1.
     */
    public void notifyLoginSuccess() {
        try {
            UserModel userModel = ApplicationCache.getInstance().getUserModel();
            JSONObject info = new JSONObject();
            info.put("userId", userModel.getUserId());
            info.put("sign", userModel.getSign());
            info.put("headImgUrl", userModel.getHeadImgUrl());
            info.put("nickName", "");
            info.put("userAccount", userModel.getUserName());
            info.put("phoneNo", userModel.getPhoneNo());
            this.notifyCallBack(ApiCallType.API_CALL_TYPE_LOGIN, true, info.toString(), 0, "");
            this.showFloatView(ApplicationCache.getInstance().getmActivity());
            if (this.statistics != null) {
                if (userModel.isNewAccount()) {
                    this.statistics.userReg(info);
                } else {
                    this.statistics.userLogin(info);
                }
            }

            boolean quickLogin = userModel.isQuickLogin();
            if (quickLogin) {
                AccountRecorder.saveAccount(activity, quickLogin, userModel.getUserName(), userModel.getPassword());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.notifyCallBack(ApiCallType.API_CALL_TYPE_LOGIN, false, "", 1, "数据出错");
        }

    }

    @Override
    public void dismissFloatView(Activity activity) {
        super.dismissFloatView(activity);
        // The super call runs first, and the float view is then hidden on the main thread.
        this.runOnMainThread(new HideFloatTask(this));
    }

    public int getSdkId() {
        // Returns -1 when the config is missing or lacks Union_SDK_ID. That value steers login,
        // pay and initPlugins.
        return this.channelConfig != null && this.channelConfig.contains("Union_SDK_ID") ? this.channelConfig.getInt("Union_SDK_ID") : -1;
    }

    /**
     * Does nothing when no pay plugin is chosen. The start-pay statistics event is sent after the
     * plugin's pay call. Reflection errors from converting the PayInfo to JSON are only printed.
     */
    public void startPayment() {
        try {
            if (this.payPlugin != null) {
                this.payPlugin.pay(ApplicationCache.getInstance().getGamePayInfo());
                if (statistics != null) {
                    try {
                        JSONObject object = JsonWrapper.payInfoToJson(ApplicationCache.getInstance().getGamePayInfo());
                        this.statistics.startPay(object);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * On success, the login flag and the user model are set before any check. If the init model
     * requires login auth and the user has no card ID, the real-name page opens instead of a
     * success report. On TOKEN_INVALID, the cached user is cleared and login restarts with the
     * stored listener, and the failure is still reported afterwards.
     */
    private void handleLoginResult(ChannelCallBackModel<JSONObject> channelCallBackModel) {
        if (channelCallBackModel.getStatus() == 0) {
            ApplicationCache.isLogined = true;
            UserModel userModel = new UserModel();
            userModel.createModelFromJsonObject(channelCallBackModel.getDataObject());
            ApplicationCache.getInstance().setUserModel(userModel);
            if (ApplicationCache.getInstance().getInitModel() != null && ApplicationCache.getInstance().getInitModel().isLoginAuth() && TextUtils.isEmpty(userModel.getCardID())) {
                ApplicationCache.getInstance().setAuthType(Constants.FORCE_REAL_NAME_AUTH_LOGIN);
                realNameRegister(ApplicationCache.getInstance().getmActivity());
            } else {
                notifyLoginSuccess();
            }
        } else {
            if (channelCallBackModel.getStatus() == Constants.TOKEN_INVALID) {
                LogUtils.e("token失效：清除数据" + channelCallBackModel.getMsg());
                ApplicationCache.getInstance().clearUserInfo();
                login(activity, callBackListener);
            }

            LogUtils.e("失败：" + channelCallBackModel.getMsg());
            notifyCallBack(ApiCallType.API_CALL_TYPE_LOGIN, false, "", channelCallBackModel.getStatus(), channelCallBackModel.getMsg());
        }
    }

    /**
     * Both branches call the same handler. The listeners are only checked for presence, and a
     * result is dropped when neither is set.
     */
    final void dispatchLoginResult(ChannelCallBackModel<JSONObject> channelCallBackModel) {
        if (callBackListener != null) {
            handleLoginResult(channelCallBackModel);
        } else if (fallbackCallBackListener != null) {
            handleLoginResult(channelCallBackModel);
        }
    }

    /**
     * The same pattern as the following handlers: success sends the data object's text, or "" when
     * it is absent; failure sends null data with the model's status and message.
     */
    final void handleInitResult(ChannelCallBackModel<JSONObject> channelCallBackModel) {
        if (channelCallBackModel.getStatus() == 0) {
            JSONObject obj = channelCallBackModel.getDataObject();
            notifyCallBack(ApiCallType.API_CALL_TYPE_INIT, true, obj != null ? obj.toString() : "", channelCallBackModel.getStatus(), channelCallBackModel.getMsg());
        } else {
            notifyCallBack(ApiCallType.API_CALL_TYPE_INIT, false, null, channelCallBackModel.getStatus(), channelCallBackModel.getMsg());
        }
    }

    final void handleExitResult(ChannelCallBackModel<JSONObject> channelCallBackModel) {
        if (channelCallBackModel.getStatus() == 0) {
            JSONObject obj = channelCallBackModel.getDataObject();
            notifyCallBack(ApiCallType.API_CALL_TYPE_EXIT, true, obj != null ? obj.toString() : "", channelCallBackModel.getStatus(), channelCallBackModel.getMsg());
        } else {
            notifyCallBack(ApiCallType.API_CALL_TYPE_EXIT, false, null, channelCallBackModel.getStatus(), channelCallBackModel.getMsg());
        }
    }

    /**
     * The float view is dismissed after either result.
     */
    final void handleLogoutResult(ChannelCallBackModel<JSONObject> channelCallBackModel) {
        if (channelCallBackModel.getStatus() == 0) {
            JSONObject obj = channelCallBackModel.getDataObject();
            notifyCallBack(ApiCallType.API_CALL_TYPE_LOGOUT, true, obj != null ? obj.toString() : "", channelCallBackModel.getStatus(), channelCallBackModel.getMsg());
        } else {
            notifyCallBack(ApiCallType.API_CALL_TYPE_LOGOUT, false, null, channelCallBackModel.getStatus(), channelCallBackModel.getMsg());
        }

        this.dismissFloatView(ApplicationCache.getInstance().getmActivity());
    }

    final void handleSubmitRoleResult(ChannelCallBackModel<JSONObject> channelCallBackModel) {
        if (channelCallBackModel.getStatus() == 0) {
            JSONObject obj = channelCallBackModel.getDataObject();
            notifyCallBack(ApiCallType.API_CALL_TYPE_SUBMIT_ROLEINFO, true, obj != null ? obj.toString() : "", channelCallBackModel.getStatus(), channelCallBackModel.getMsg());
        } else {
            notifyCallBack(ApiCallType.API_CALL_TYPE_SUBMIT_ROLEINFO, false, null, channelCallBackModel.getStatus(), channelCallBackModel.getMsg());
        }
    }

    /**
     * On success with data, the fields are merged into the cached user model, so a user model must
     * already exist. The birthday is replaced only when a non-empty one arrives. authSuccess is
     * set even when no data came back.
     */
    void handleAuthResult(ChannelCallBackModel<JSONObject> channelCallBackModel) {
        if (channelCallBackModel.getStatus() == 0) {
            JSONObject obj = channelCallBackModel.getDataObject();
            if (obj != null) {
                ApplicationCache.getInstance().getUserModel().createModelFromJsonObject(obj);
            }

            String data = obj != null ? obj.toString() : "";
            int status = channelCallBackModel.getStatus();
            String msg = channelCallBackModel.getMsg();
            if (obj != null && !TextUtils.isEmpty(obj.optString("birthday"))) {
                ApplicationCache.getInstance().getUserModel().setBirthday(obj.optString("birthday"));
            }

            ApplicationCache.getInstance().setAuthSuccess(true);
            notifyCallBack(ApiCallType.API_CALL_TYPE_AUTH_REALNAME, true, data, status, msg);
        } else {
            notifyCallBack(ApiCallType.API_CALL_TYPE_AUTH_REALNAME, false, null, channelCallBackModel.getStatus(), channelCallBackModel.getMsg());
        }
    }

    /**
     * Merges the returned fields into the cached user model, which must exist whenever data is
     * present.
     */
    void handleBindPhoneResult(ChannelCallBackModel<JSONObject> channelCallBackModel) {
        if (channelCallBackModel.getStatus() == 0) {
            JSONObject obj = channelCallBackModel.getDataObject();
            if (obj != null) {
                ApplicationCache.getInstance().getUserModel().createModelFromJsonObject(obj);
            }

            String data = obj != null ? obj.toString() : "";
            notifyCallBack(ApiCallType.API_CALL_TYPE_BIND_PHONT, true, data, channelCallBackModel.getStatus(), channelCallBackModel.getMsg());
        } else {
            notifyCallBack(ApiCallType.API_CALL_TYPE_BIND_PHONT, false, null, channelCallBackModel.getStatus(), channelCallBackModel.getMsg());
        }
    }

    /**
     * Sends an order-state request keyed by orderSn. The listener given to it is
     * EmptyHttpListener.
     */
    private void queryOrder(String orderNo, boolean bQueryOrder) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderSn", orderNo);
        new UnionHttp(Constants.ApiType.API_TYPE_QURRY_ORDER_STATE, hashMap, null, new EmptyHttpListener(this)).startRequest();
    }

    @Override
    public boolean isSupport(int type) {
        // Returns false for every type.
        return false;
    }

    @Override
    public void init(final Activity activity, HashMap<String, Object> hashMap, CallBackListener<String> callBackListener) {
        if (initialized) {
            if (callBackListener != null) {
                callBackListener.onCallBack(ApiCallType.API_CALL_TYPE_INIT, true, "", 0, "初始化成功");
            } else if (fallbackCallBackListener != null) {
                fallbackCallBackListener.onCallBack(ApiCallType.API_CALL_TYPE_INIT, true, "", 0, "初始化成功");
            }
        } else {
            this.activity = activity;
            this.callBackListener = callBackListener;
            ApplicationCache.getInstance().setMetaData(metaData);
            ApplicationCache.getInstance().setGameActivity(activity);
            ApplicationCache.getInstance().setAppID(getAppId() + "");
            ApplicationCache.getInstance().setWXAppId(MetaDataUtil.getString(activity, "mmsdk_wxAppId"));
            // The QQ app id is read from meta-data as an int and stored as its decimal text.
            ApplicationCache.getInstance().setQQAppid(String.valueOf(MetaDataUtil.getInt(activity, "mmsdk_qqAppId")));
            ApplicationCache.getInstance().setZipVersion(SharePreferenceUtils.readZipVersion(activity, "zipVersion"));
            ApplicationCache.getInstance().setPortrait(CommonUtil.isPortrait(activity));
            ApplicationCache.getInstance().setSandBoxEnv(sandBoxEnv);
            PluginFactory.getInstance().init(activity);
            PermissionUtil.getmInstance().setGlobalPermissionListener(new SilentPermissionCallback(this));
            PermissionUtil.getmInstance().checkPermission(activity, permissions, new LoggingPermissionCallback(this));
            DeviceInfo.getInstance().init(activity.getApplication(), getChannelId());
            ScreenAdapter.initScale();
            CallBackManager.getInstance().setChannelCallBackListerner(channelCallBackListener);
            requestInit();

            LogUtils.e("当前线程1：" + Thread.currentThread());
        }
    }

    /**
     * The activity fallback can only matter if mainHandler were null, which the constructor
     * prevents.
     */
    private void runOnMainThread(Runnable action) {
        if (mainHandler != null) {
            mainHandler.post(action);
        } else if (activity != null) {
            activity.runOnUiThread(action);
        }

    }

    @Override
    public void login(Activity activity, final CallBackListener<String> callBackListener) {
        if (!initialized) {
            callBackListener.onCallBack(ApiCallType.API_CALL_TYPE_LOGIN, false, "", -1, "初始化未完成");
        } else {
            this.callBackListener = callBackListener;
            if (Constants.UNION_SDK_ID != getSdkId() && Constants.FKSDK_TOUTIAO_ID != getSdkId() && Constants.FKSDK_GDT_ID != getSdkId()) {
                if (userPlugin != null) {
                    userPlugin.login();
                }
            } else if (SharePreferenceUtils.getBoolean(activity, "first_open")) {
                if (ApplicationCache.getInstance().getInitModel() != null && ApplicationCache.getInstance().getInitModel().getIsFastLogin() == 1 && ApplicationCache.getInstance().getUserModel() != null && !TextUtils.isEmpty(ApplicationCache.getInstance().getUserModel().getToken())) {
                    tokenLogin(callBackListener);
                } else if (ApplicationCache.getInstance().getUserModel() != null && !TextUtils.isEmpty(ApplicationCache.getInstance().getUserModel().getToken()) && ApplicationCache.getInstance().getInitModel() != null && ApplicationCache.getInstance().getInitModel().getIsFastLogin() == 1) {
                    tokenLogin(callBackListener);
                } else if (userPlugin != null) {
                    userPlugin.login();
                }
            } else {
                quickRegister(callBackListener);
                SharePreferenceUtils.save(activity, "first_open", true);
            }
        }
    }

    @Override
    public void logout(Activity activity, CallBackListener<String> callBackListener) {
        if (userPlugin != null) {
            this.callBackListener = callBackListener;
            userPlugin.logout();
            this.dismissFloatView(activity);
        }
    }

    @Override
    public void showUserCenter(Activity activity) {
        if (!ApplicationCache.isLogined) {
            ToastUtils.showShortToast(activity, "请先登录");
        } else {
            if (userPlugin != null) {
                userPlugin.showAccountCenter();
            }
        }
    }

    @Override
    public void realNameRegister(Activity activity) {
        super.realNameRegister(activity);
        if (!ApplicationCache.isLogined) {
            ToastUtils.showShortToast(activity, "请先登录");
        } else {
            MMSdk.getInstance(activity).showCommonPage(activity, "realName");
        }

    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, CallBackListener<String> callBackListener) {
        if (!ApplicationCache.isLogined) {
            ToastUtils.showShortToast(activity, "请先登录");
        } else {
            if (payPlugin != null) {
                this.callBackListener = callBackListener;
                ApplicationCache.getInstance().setGamePayInfo(payInfo);
                if (Constants.UNION_SDK_ID == getSdkId()) {
                    payPlugin.pay(payInfo);
                } else {
                    PurchaseManager.getInstance().submitMoney(payInfo.getMoney());
                }
            }
        }

    }

    @Override
    public void submitExtraData(UserExtraData userExtraData, CallBackListener<String> callBackListener) {
        if (userExtraData != null) {
            ApplicationCache.getInstance().setUserExtraData(userExtraData);
        }

        if (userPlugin != null) {
            this.callBackListener = callBackListener;
            userPlugin.submitExtraData(userExtraData);
            if (this.statistics != null && userExtraData != null) {
                try {
                    JSONObject object = new JSONObject(userExtraData.toJsonString());
                    this.statistics.reportRole(userExtraData.getDataType(), object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void switchAccount(Activity activity, CallBackListener<String> callBackListener) {
        if (userPlugin != null) {
            this.callBackListener = callBackListener;
            userPlugin.switchLogin();
        }

    }

    @Override
    public void exit(Activity activity, CallBackListener<String> callBackListener) {
        if (userPlugin != null) {
            this.callBackListener = callBackListener;
            userPlugin.exit();
            this.dismissFloatView(activity);
        }

    }

    @Override
    public void showService(Activity activity) {
        super.showService(activity);
        if (!ApplicationCache.isLogined) {
            ToastUtils.showShortToast(activity, "请先登录");
        } else {
            if (userPlugin != null) {
                userPlugin.showService();
            }
        }

    }

    @Override
    public String getChannelId() {
        return SdkConfig.getInstance().getChannelId();
    }


    @Override
    public void showFloatView(Activity activity) {
        super.showFloatView(activity);
        this.runOnMainThread(new ShowFloatTask(this));
    }

    /**
     * Returns "1.0.0" when Union_SDK_VERSION is missing or empty.
     */
    public String getSdkVersion() {
        String version = channelConfig.getString("Union_SDK_VERSION");
        if (TextUtils.isEmpty(version)) {
            version = "1.0.0";
        }

        return version;
    }

    /**
     * Returns 0 when the config is missing or lacks ET.
     */
    public int getEt() {
        return this.channelConfig != null && this.channelConfig.contains("ET") ? this.channelConfig.getInt("ET") : 0;
    }

    private void markDestroyed() {
        this.destroyed = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (lifeCycleListener != null) {
            lifeCycleListener.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        if (lifeCycleListener != null) {
            lifeCycleListener.onCreate(activity, bundle);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onDestroy(activity);
        }

        payPlugin = null;
        userPlugin = null;
        mmPayPlugin = null;
        mmUserPlugin = null;
        initialized = false;
        ApplicationCache.getInstance().clear();
        this.markDestroyed();
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onRestart(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onStart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onStop(activity);
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onBackPressed(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        if (lifeCycleListener != null) {
            lifeCycleListener.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onResume(final Activity activity) {
        super.onResume(activity);
        if (this.lifeCycleListener != null) {
            this.lifeCycleListener.onResume(activity);
        }

        if (this.statistics != null) {
            this.statistics.openApp(null);
        }

        if (this.statistics != null) {
            this.statistics.onResume();
        }

        LogUtils.e("======Channel", "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onPause(activity);
        }

        if (this.statistics != null) {
            this.statistics.onPause();
        }

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        if (lifeCycleListener != null) {
            lifeCycleListener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.getmInstance().onPermissionResult(requestCode, permissions, grantResults);
        if (lifeCycleListener != null) {
            lifeCycleListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
