/*
 * Sends one signed POST to the SDK's API and reports the parsed reply to a UnionHttpListener.
 * startRequest merges device and app defaults with the caller's parameters and signs them with
 * createSign using SdkConfig's sign key. It then wraps the JSON as a string under data beside an
 * action code, and posts it to the address picked from SdkConfig's URL lists by apiType and
 * apiUrlIndex. While the network is usable, each failure retries at the next address; a successful
 * reply has its data field parsed. apiUrlIndex is per-instance state that grows across these
 * retries.
 */
package com.solvivik.union.sdk.service_manager.utils.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.solvivik.union.sdk.project_mm.web_ui.view.WaitDialog;
import com.solvivik.union.sdk.project_util.http.HttpManager;
import com.solvivik.union.sdk.project_util.http.listeners.HttpListener;
import com.solvivik.union.sdk.project_util.utils.AssetsUtil;
import com.solvivik.union.sdk.project_util.utils.ChannelConfig;
import com.solvivik.union.sdk.project_util.utils.DeviceInfo;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.project_util.utils.NetworkUtils;
import com.solvivik.union.sdk.project_util.utils.SharePreferenceUtils;
import com.solvivik.union.sdk.project_util.utils.rsa.RsaUtils;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.utils.SdkConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionHttp {

    /**
     * May be null or empty, in which case only the defaults are sent; on a key clash its values
     * replace the defaults.
     */
    private HashMap<String, String> paramsMap;
    UnionHttpListener listener;
    /**
     * Handed back unchanged in every listener callback.
     */
    Object extra;
    /**
     * Position in the chosen URL list; it only grows, by one per failed attempt.
     */
    int apiUrlIndex = 0;
    /**
     * Selects the URL list, is sent as action and is passed to the listener as apiCode.
     */
    int apiType = 0;

    /**
     * Example: apiType 3500 uses the secondary list, 4000 still uses the secondary list, and 4001
     * uses the tertiary list.
     */
    final ArrayList<String> apiUrls() {
        if ( apiType > 4000) {
            return SdkConfig.getInstance().getTertiaryUrls();
        }
        else if ( apiType > 3000) {
            return SdkConfig.getInstance().getSecondaryUrls();
        }
        else {
            return SdkConfig.getInstance().getPrimaryUrls();
        }
    }

    public UnionHttp(int apiType, HashMap<String, String> params, Object extra, UnionHttpListener listener) {
        this.apiType = apiType;
        this.paramsMap = params;
        this.extra = extra;
        this.listener = listener;
    }

    /**
     * Builds key=value pairs in ascending case-sensitive key order, joined with &, then appends
     * the sign key. Example: {b=2, a=1, c=, sign=x} gives a=1&b=2 followed by the key, which
     * RsaUtils.sign then signs.
     */
    public static String createSign(HashMap<String, String> params) {
        //对参数名升序排序
        StringBuffer content = new StringBuffer();
        Set<String> keySet = params.keySet();
        List<String> keyList = new ArrayList<String>(keySet);
        Collections.sort(keyList);
        //构造被加签串

        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            String value = params.get(key);
            // Null values are skipped in the same way as empty values and the sign entry.
            if (value != null) {
                if ("sign".equals(key) || "".equals(value)) {
                    continue;
                }
                // An empty buffer means no pair has been written yet, so the first pair gets no
                // leading &.
                if ("".equals(content.toString())) {
                    content.append(key + "=" + value);
                } else {
                    content.append("&" + key + "=" + value);
                }
            }
        }

        // The key goes straight after the last pair, with no separator.
        content.append(SdkConfig.getInstance().getSignKey());

        String sign = "";



        //加签
        try {
            // If signing throws, the stack trace is printed and the request carries an empty sign.
            sign = RsaUtils.sign(content.toString());
        } catch (Exception e) {

            e.printStackTrace();
        }
        return sign;
    }

    //默认请求参数
    private HashMap<String, String> getDefaultParams() {

        ChannelConfig config = ApplicationCache.getInstance().getmChannelConfig();
        HashMap<String, String> params = new HashMap<>();
        // Without a channel config the request carries only the caller's parameters, which are
        // still signed.
        if (config == null) {
            LogUtils.e("基础参数channelConfig为空");
            return params;
        }
        Context context = ApplicationCache.getInstance().getmActivity();

        String Union_SDK_VERSION = config.getString("Union_SDK_VERSION");//SDK版本号
        if (TextUtils.isEmpty(Union_SDK_VERSION)) {
            Union_SDK_VERSION = "1.0.0";
        }

        // A stored client version takes precedence over the config value.
        String Client_VERSION = SharePreferenceUtils.getString(context, "Client_VERSION"); //客户端版本号
        if (TextUtils.isEmpty(Client_VERSION)) {
            Client_VERSION = config.getString("Client_VERSION"); //客户端版本号
        }

        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        params.put("appId", "" + config.getInt("Union_APPID")); //项目id
        params.put("sdkId", "" + config.getInt("Union_SDK_ID")); //SDK id
        params.put("sdkVer", Union_SDK_VERSION); //SDK版本
        params.put("clientVersion", Client_VERSION); //客户端版本
        params.put("source", AssetsUtil.getAssetConfigs(context, "d1d84ffc614fef50")); //渠道id
        params.put("appVerNum", deviceInfo.getAppVersionCode()); //应用版本号
        params.put("appVersion", deviceInfo.getAppVersionName()); //应用版本
        params.put("bundleId", context.getPackageName());
        params.put("sourceVer", ApplicationCache.getInstance().getZipVersion()); //配置文件版本
        params.put("udid", deviceInfo.getUdid());  //设备udid
        params.put("imei", deviceInfo.getImei());  //手机IMEI标识符
        params.put("imsi", deviceInfo.getImsi());  //手机IMSI标识符
        params.put("oaid", deviceInfo.getOaid());
        params.put("platform", "1");  //平台
        params.put("mac", deviceInfo.getMac());  //设备MAC地址
        // This is recomputed on each startRequest call, so every retry sends a new timestamp and
        // therefore a new sign.
        params.put("requestTime", "" + System.currentTimeMillis());  //请求时间
        params.put("netType", NetworkUtils.getNetType(context));         //网络类型
        params.put("sysVer", deviceInfo.getSystemVersion());      //操作系统版本
        params.put("phoneModel", deviceInfo.getPhoneModel());     //手机型号

        params.put("carrierName", deviceInfo.getCarrierName());  //运营商名称
        params.put("resolution", deviceInfo.getScreenWidth() + "*" + deviceInfo.getScreenHeight());  //分辨率

        //国家
        params.put("country", "");
        //省
        params.put("province", "");
        //市
        params.put("city", "");
        //区县
        params.put("district", "");
        //街道
        params.put("street", "");
        //详细地址
        params.put("address", "");
        //位置描述信息
        params.put("locationDescribe", "");
        //经度
        params.put("longitude", "");
        //纬度
        params.put("latitude", "");

        //是否沙箱环境   1：是，0：否
        params.put("sandBoxEnv", ApplicationCache.getInstance().isSandBoxEnv() ? "1" : "0");
        //是否为模拟器   1：是，0：否
        params.put("isSimulator", deviceInfo.isEmulator() ? "1" : "0");
        //手机品牌
        params.put("phoneBrand", deviceInfo.getPhoneBrand());
        //系统版本
        params.put("phoneVer", deviceInfo.getPhoneVersion());
        //ua
        params.put("ua", deviceInfo.getUserAgent(context));
        //安卓id
        params.put("androidId", deviceInfo.getAndroidId());
        // The location fields go out as empty strings, and createSign skips empty values, so they
        // appear in the payload but not in the signed string.
        return params;
    }


    /**
     * The URL list for apiType must be non-null and hold an element at apiUrlIndex, and the
     * listener must be non-null.
     */
    public void startRequest() {
        HashMap<String, String> hashMap = getDefaultParams();
        if (paramsMap != null && !paramsMap.isEmpty()) {
            hashMap.putAll(paramsMap);
        }

        // The sign is computed before sign is added, so a caller-supplied sign is left out of the
        // signed string and then overwritten.
        String sign = createSign(hashMap);
        hashMap.put("sign", sign);
        JSONObject requestData = new JSONObject(hashMap);

        LogUtils.e("请求参数：" + requestData.toString());

        HashMap<String, String> params = new HashMap<>();
        params.put("data", requestData.toString());
        // Example: apiType 3002 is sent as action 3002 and posted to an address from the secondary
        // list.
        params.put("action", Integer.toString(apiType));
        JSONObject jsonObject = new JSONObject(params);
        // An empty list throws IndexOutOfBoundsException here before anything is posted.
        String url = apiUrls().get(apiUrlIndex);
        LogUtils.e("请求参数：" + jsonObject.toString() + "请求地址：" + url);

        HttpManager.post(url, jsonObject, new HttpListener() {
            @Override
            public void onFailure(int status, String msg) {
                // The dialog is dismissed before any retry or report.
                WaitDialog.dismissWaitDialog();
                Activity mActivity = ApplicationCache.getInstance().getmActivity();
                // With the network up, each failure advances to the next URL; when all are used up
                // the listener gets the failure.
                if (NetworkUtils.getNetworkState(mActivity) >= 0) { //当前网络可用
                    // Example with three URLs: failures at index 0 and 1 each retry with fresh
                    // parameters, and a failure at 2 makes the index 3 and reports onFail.
                    apiUrlIndex++;
                    if (apiUrlIndex < apiUrls().size()) {  //地址未到最后
                        startRequest(); //请求下个地址
                    } else {
                        listener.onFail(apiType, msg, extra);
                    }
                }
                else {  //网络连接失败
                    // No usable network means no retry: the index stays the same and the message
                    // gets a prefix.
                    listener.onFail(apiType, "请检查您的网络：" + msg, extra);
                }
            }

            @Override
            public void onSuccess(int requestType, String response) {
                WaitDialog.dismissWaitDialog();

                // Only requestType 1 is parsed and reported.
                if (requestType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply without data throws JSONException here, which reaches onFail as
                        // the exception text.
                        String data = jsonObject.getString("data");

                        JSONObject dataJson;
                        // An empty data string gives an empty JSONObject instead of a parse error;
                        // non-JSON text throws JSONException.
                        if (data.length() > 0) {
                            dataJson = new JSONObject(data);
                        }
                        else {
                            dataJson = new JSONObject();
                        }

                        LogUtils.e("请求成功：" + response);

                        listener.onSuccess(apiType, dataJson, extra);
                    } catch (JSONException e) {
                        LogUtils.e("数据解析失败 JSONException");
                        listener.onFail(apiType, e + "", extra);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("数据解析失败 Exception");
                        listener.onFail(apiType, e + "", extra);
                    }
                }
            }
        });
    }


}
