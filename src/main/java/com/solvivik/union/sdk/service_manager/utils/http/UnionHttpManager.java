/*
 * Acts as the SDK's single HTTP entry point: it finds API host lists from CDN config files and
 * then starts requests as UnionHttp objects on the main thread. On a call to post, if SdkConfig
 * has no primary hosts yet, getUrlFromCDNA fetches the first CDN prefix and getUrlFromCDNB fetches
 * the second. parseCdnUrl decrypts the answer and stores the uapi, papi and capi host lists and
 * the "wu" value in SdkConfig, and UI config strings in H5WindowSizeManager. A second discovery
 * path walks every CDN prefix on a worker thread, then probes each returned host in turn through
 * sendPost. It coordinates with the async callbacks through one-element int arrays: 100 or 200
 * means success and 400 means failure. The file also has helpers that turn hex text into bytes and
 * base64 text into a Bitmap, and one that shrinks an image.
 */
package com.solvivik.union.sdk.service_manager.utils.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.solvivik.union.sdk.project_mm.web_ui.view.WaitDialog;
import com.solvivik.union.sdk.project_util.http.HttpManager;
import com.solvivik.union.sdk.project_util.http.listeners.HttpListener;
import com.solvivik.union.sdk.project_util.utils.AssetsUtil;
import com.solvivik.union.sdk.project_util.utils.ChannelConfig;
import com.solvivik.union.sdk.project_util.utils.DeviceInfo;
import com.solvivik.union.sdk.project_util.utils.DoubleClickGuard;
import com.solvivik.union.sdk.project_util.utils.H5WindowSizeManager;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.project_util.utils.NetworkUtils;
import com.solvivik.union.sdk.project_util.utils.SharePreferenceUtils;
import com.solvivik.union.sdk.project_util.utils.rsa.AesUtils;
import com.solvivik.union.sdk.project_util.utils.rsa.DesUtils;
import com.solvivik.union.sdk.project_util.utils.thread.ThreadUtil;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.utils.SdkConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnionHttpManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile UnionHttpManager mInstance;
    private String rsaRequestString = null;
    /**
     * 公共请求头参数容器
     */
    private HashMap<String, String> baseParamMap = new HashMap<>();

    /**
     * Private so the only way to get an instance is getInstance.
     */
    private UnionHttpManager() {
    }

    /**
     * 添加基础默认值参数
     */
    private void addDefaultParams() {
        // 渠道配置
        ChannelConfig channelConfig = ApplicationCache.getInstance().getmChannelConfig();
        // The cached activity is the Context used below for preferences, assets, the package name,
        // the network type and the user agent.
        Context context = ApplicationCache.getInstance().getmActivity();
        // Returning here skips every put, so baseParamMap keeps whatever values it held from an
        // earlier call.
        if (channelConfig == null) {
            LogUtils.e("基础参数channelConfig为空");
            return;
        }

        // 获取SDK版本
        String sdkVersion = channelConfig.getString("Union_SDK_VERSION");
        // An empty or missing SDK version from the channel config falls back to a fixed default
        // string.
        if (TextUtils.isEmpty(sdkVersion)) {
            sdkVersion = "1.0.0";
        }
        // 获取客户端版本
        String saveVersion = SharePreferenceUtils.getString(context, "Client_VERSION");
        // A client version saved in preferences takes priority; the channel config value is read
        // only when the saved one is empty.
        if (TextUtils.isEmpty(saveVersion)) {
            saveVersion = channelConfig.getString("Client_VERSION");
        }
        // 设备信息
        DeviceInfo deviceInfo = DeviceInfo.getInstance();

        //基础参数
        baseParamMap.put("appId", channelConfig.getInt("Union_APPID") + "");
        // The int config values become strings through + "" because the map holds only strings.
        baseParamMap.put("sdkId", channelConfig.getInt("Union_SDK_ID") + "");
        baseParamMap.put("sdkVer", sdkVersion);
        baseParamMap.put("clientVersion", saveVersion);
        LogUtils.e("当前时间:" + System.currentTimeMillis());
        // The value is read from the asset configs by that key and sent as-is.
        baseParamMap.put("source", AssetsUtil.getAssetConfigs(context, "d1d84ffc614fef50"));
        baseParamMap.put("appVerNum", deviceInfo.getAppVersionNum());
        baseParamMap.put("appVersion", deviceInfo.getAppVersion());
        baseParamMap.put("bundleId", context.getPackageName());
        baseParamMap.put("sourceVer", ApplicationCache.getInstance().getZipVersion());
        baseParamMap.put("udid", deviceInfo.getUdid());
        baseParamMap.put("imei", deviceInfo.getImei());
        baseParamMap.put("imsi", deviceInfo.getImsi());
        baseParamMap.put("platform", "1");
        baseParamMap.put("mac", deviceInfo.getMac());
        // The timestamp is taken when this method runs, so it is only as fresh as the last call.
        baseParamMap.put("requestTime", System.currentTimeMillis() + "");
        // 网络类型
        baseParamMap.put("netType", NetworkUtils.getNetType(context));
        baseParamMap.put("sysVer", deviceInfo.getSysVersion());
        baseParamMap.put("phoneModel", deviceInfo.getPhoneModel());
        baseParamMap.put("carrierName", deviceInfo.getCarrierName());
        // 分辨率
        baseParamMap.put("resolution", deviceInfo.getScreenWidth() + "*" + deviceInfo.getScreenHeight());

        //定位信息参数
        baseParamMap.put("country", "");
        // These location keys, like country above, are always sent as empty strings, so the server
        // receives the keys with blank values.
        baseParamMap.put("province", "");
        baseParamMap.put("city", "");
        baseParamMap.put("district", "");
        baseParamMap.put("street", "");
        baseParamMap.put("address", "");
        baseParamMap.put("locationDescribe", "");
        baseParamMap.put("longitude", "");
        baseParamMap.put("latitude", "");

        // 0：非沙箱  ；1：沙箱
        baseParamMap.put("sandBoxEnv", ApplicationCache.getInstance().isSandBoxEnv() ? "1" : "0");
        // Brand, version, user agent and Android id all come from the DeviceInfo singleton fetched
        // above.
        baseParamMap.put("phoneBrand", deviceInfo.getPhoneBrand());
        baseParamMap.put("phoneVer", deviceInfo.getPhoneVersion());
        baseParamMap.put("ua", deviceInfo.getUserAgent(context));
        baseParamMap.put("androidId", deviceInfo.getAndroidId());
    }


    /**
     * 检测域名是否 成功
     */
    final void checkDomenName(final String urlString, final int netWordAPI, final JSONObject jsonObject, final UnionHttpListener listener) {
        // Runs on its own thread because the probe loop below waits for each request's callback
        // before it moves on.
        new Thread() {
            @Override
            public void run() { //在这里进行http request.网络请求相关操作
                super.run();
                try {
                    LogUtils.e("检测域名");
                    // Shared with sendPost's callbacks: 0 means pending, 100 means the host
                    // answered, 400 means the host failed.
                    int[] state = new int[1];
                    if (!TextUtils.isEmpty(urlString)) {
                        JSONObject UrlJson = new JSONObject(urlString);
                        JSONArray jsonArray;
                        // Picks the host list by API number, for example 3001 reads "papi" and
                        // 1001 reads "uapi"; exactly 3000 also reads "uapi".
                        if (netWordAPI > 3000) {
                            jsonArray = UrlJson.getJSONArray("papi");
                        } else {
                            jsonArray = UrlJson.getJSONArray("uapi");
                        }
                        for (int j = 0; j < jsonArray.length(); j++) {
                            // Reset for every host so a 400 from the previous host cannot end the
                            // wait for this one.
                            state[0] = 0;
                            final String url = jsonArray.getString(j) + "/sdk/api";
                            // Only the last host is flagged, so sendPost reports a network failure
                            // to the listener only once the list runs out.
                            if (j == jsonArray.length() - 1) {
                                sendPost(url, netWordAPI, state, jsonObject, listener, true);
                                LogUtils.e("=====yuming", "检测域名中1");
                            } else {
                                sendPost(url, netWordAPI, state, jsonObject, listener, false);
                                LogUtils.e("=====yuming", "检测域名中2");
                            }

                            // The thread stays here until one of sendPost's callbacks writes 100
                            // or 400 into the shared cell.
                            while (true) {   // 控制http请求的同步执行
                                if (state[0] == 100 || state[0] == 400) {
                                    break;
                                }
                            }
                            // On success the host is stored as the current URL and, by API number,
                            // as the pay or user URL; a value of exactly 3000 matches neither
                            // branch and is stored only through setUrl.
                            if (state[0] == 100) {
                                LogUtils.e("=====yuming", "检测域名成功，跳出循环");
                                ApplicationCache.setUrl(url);
                                if (netWordAPI > 3000 && !"".equals(url)) {
                                    ApplicationCache.setmPayUrl(url);
                                } else if (netWordAPI < 3000 && !"".equals(url)) {
                                    ApplicationCache.setmUserUrl(url);
                                }
                                // Stops at the first host that answers, so later hosts in the list
                                // are never contacted.
                                break;
                            }

                        }
                    }
                } catch (JSONException e) {
                    // Bad JSON or a missing "papi"/"uapi" key ends probing here without calling
                    // the listener.
                    e.printStackTrace();
                    LogUtils.e("检测域名失败");
                }
            }
        }.start();
    }

    /**
     * 生成缩略图
     */
    @SuppressLint("NewApi")
    private Bitmap compressScale(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //判断压缩后图片是否超过1M,超过则重新压缩一次
        if ((baos.toByteArray().length / 1024) > 1024) {
            //重置baos即清空baos
            baos.reset();
            //这里压缩50%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        //把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // In this first pass, decoding with inJustDecodeBounds only fills outWidth and outHeight
        // and allocates no pixels.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        //只读取图片尺寸，此时options.inJustDecodeBounds为true
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        // Example: a 1280x720 image is wider than tall and wider than 320, so scale =
        // (int)(1280/320) = 4; a square image matches neither branch and keeps scale 1.
        int scale = 1;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 480f;//这里设置高度为480
        float ww = 320f;//这里设置宽度为320
        //缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            scale = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            scale = (int) (newOpts.outHeight / hh);
        }
        // Integer division of a size just under the target can give 0, so it is forced back to 1,
        // meaning no subsampling.
        if (scale <= 0) {
            scale = 1;
        }
        newOpts.inSampleSize = scale;//设置采样率
        // A new stream is needed because the first decode used up the previous one.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        //重新读入图片，此时options.inJustDecodeBounds已设回false
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return bitmap;
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the null check
     * is repeated inside it.
     */
    public static UnionHttpManager getInstance() {
        if (mInstance == null) {
            synchronized (UnionHttpManager.class) {
                if (mInstance == null) {
                    mInstance = new UnionHttpManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取域名
     */
    private void getUrlFromCDN(final int type, final JSONObject jsonObject,
                               final UnionHttpListener listener) {

        // Without CDN prefix paths the method returns without calling the listener.
        final String[] urls = SdkConfig.getInstance().getPrefixPath();
        if (urls == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {  //在这里进行http request.网络请求相关操作
                super.run();
                for (int i = 0; i < urls.length; i++) {
                    // A fresh cell for each prefix; the per-URL overload writes 200 when the CDN
                    // returns a non-empty body and 400 when the request fails.
                    int[] state = new int[1];
                    if (i == urls.length - 1) {
                        // The last prefix is flagged so its failure is logged as all CDN addresses
                        // being down.
                        getUrlFromCDN(urls[i], state, true, type, jsonObject, listener);
                    } else {
                        getUrlFromCDN(urls[i], state, false, type, jsonObject, listener);
                    }
                    while (true) {
                        if (state[0] == 200 || state[0] == 400) {
                            break;
                        }
                    }
                    // A 200 only means this CDN answered; host probing then continues on
                    // checkDomenName's own thread, and the loop stops trying further prefixes.
                    if (state[0] == 200) {
                        LogUtils.e("请求域名都成功了");
                        LogUtils.e("cdn得到的域名有：" + urls[i]);
                        break;
                    } else {
                        LogUtils.e("cdn得到的域名有：" + urls[i]);
                    }
                }
            }
        }.start();
    }


    /**
     * 从CDN得到域名
     */
    final synchronized void getUrlFromCDN(String urls, final int[] state, final boolean isLast, final int netWordAPI, final JSONObject jsonObject,
                                          final UnionHttpListener listener) {

        // The response body is handed unparsed to checkDomenName, which expects JSON holding
        // "uapi" and "papi" arrays.
        HttpManager.get(urls, new HttpListener() {
            @Override
            public void onFailure(int errorCode, String msg) {
                state[0] = 400;
                if (isLast) {
                    LogUtils.e("所有的cdn地址不可用");
                } else {
                    LogUtils.e("cdn地址请求失败");
                }
            }

            @Override
            public void onSuccess(int code, String response) {


                // Only result code 1 with a non-empty body counts as success.
                if (code == 1) {
                    if (!TextUtils.isEmpty(response)) {
                        Log.e("====c", "cdn得到的域名有：");
                        state[0] = 200;
                        checkDomenName(response, netWordAPI, jsonObject, listener);
                    }
                }
            }
        });
    }

    /**
     * Turns each pair of hex digits into one byte, for example "0aFF" gives {0x0a, (byte)0xFF},
     * which is {10, -1}.
     */
    public static byte[] hex2byte(String hex) {
        byte[] ret = null;

        if (hex != null) {
            String trim = hex.trim();
            int len = trim.length();
            // Empty or odd-length input, after trimming, makes the method return null.
            if (len != 0 && len % 2 != 1) {
                ret = new byte[len / 2];
                try {
                    for (int i = 0; i < trim.length(); i += 2) {
                        // Integer.decode reads the "0X"-prefixed pair as hex; a non-hex pair
                        // throws, and the catch below turns that into a null result.
                        ret[i / 2] = (byte) (Integer.decode("0X" + trim.substring(i, i + 2))).intValue();
                    }
                    return ret;
                } catch (Exception e) {
                    ret = null;
                }
            }
        }
        return ret;
    }

    final Boolean parseCdnUrl(String cdn) {
        try {
            // The CDN body is DES-decrypted with the default key before it is read as JSON.
            String decrypted = DesUtils.decryptDefault(cdn);

            // The decrypted JSON maps package names, and a "default" entry, to host configs.
            JSONObject cdnJson = new JSONObject(decrypted);
            LogUtils.d(cdnJson.toString());
            Context context = ApplicationCache.getInstance().getmActivity();
            String packageName = context.getPackageName();
            JSONObject appConfig = null;
            // Lookup order: the entry for this package, then inside it the entry for the app's
            // version name; if the version key is present, that nested object is used instead.
            if (!TextUtils.isEmpty(packageName)) {
                appConfig = cdnJson.optJSONObject(packageName);
                if (appConfig != null && appConfig.has(DoubleClickGuard.getVersionName(context))) {
                    H5WindowSizeManager.getInstance().setCurrentVersionUiObject(appConfig.optString(DoubleClickGuard.getVersionName(context)));
                    appConfig = appConfig.optJSONObject(DoubleClickGuard.getVersionName(context));

                }

            }
            // Uses optString, so a missing package entry stores an empty string as the app UI
            // config.
            H5WindowSizeManager.getInstance().setCurrentAppUiConfig(cdnJson.optString(packageName));
            // With no entry for the package, the "default" entry supplies the host lists.
            if (appConfig == null) appConfig = cdnJson.optJSONObject("default");
            H5WindowSizeManager.getInstance().setDefaultUiConfig(cdnJson.optString("default"));
            // getJSONArray throws JSONException for a missing "uapi", "papi" or "capi" array,
            // which makes the method return false.
            JSONArray hostArray = appConfig.getJSONArray("uapi");
            ArrayList<String> hosts = new ArrayList<>();
            for (int i = 0; i < hostArray.length(); i++) {
                hosts.add(hostArray.getString(i));
            }
            // uapi hosts become the primary URLs, which post checks to decide whether discovery is
            // needed.
            SdkConfig.getInstance().setPrimaryUrls(hosts);
            hostArray = appConfig.getJSONArray("papi");
            hosts = new ArrayList<>();
            for (int i = 0; i < hostArray.length(); i++) {
                hosts.add(hostArray.getString(i));
            }
            // papi hosts are stored as the secondary URLs.
            SdkConfig.getInstance().setSecondaryUrls(hosts);

            hostArray = appConfig.getJSONArray("capi");
            hosts = new ArrayList<>();
            for (int i = 0; i < hostArray.length(); i++) {
                hosts.add(hostArray.getString(i));
            }
            // capi hosts are stored as the tertiary URLs.
            SdkConfig.getInstance().setTertiaryUrls(hosts);
            // getString makes a missing "wu" key a JSONException, so the host lists above stay
            // stored while the method reports false.
            String wu = appConfig.getString("wu");
            SdkConfig.getInstance().setExtraKey(wu);

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Posts the JSON body to one host and reports through the shared state cell as well as the
     * listener.
     */
    final void sendPost(final String url, final int netWordAPI, final int[] state, final JSONObject jsonObject, final UnionHttpListener listener, final boolean isLast) {
        HttpManager.post(url, jsonObject, new HttpListener() {
            @Override
            public void onFailure(int errorCode, String msg) {  // 失败的请求
                // Failures on hosts other than the last only set 400, which lets checkDomenName
                // try the next host silently.
                state[0] = 400;
                if (isLast) {
                    listener.onFail(errorCode, "" + msg, null);
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                // Only result code 1 is handled here.
                if (code == 1) {
                    try {
                        Log.e("====域名可用", "cdn得到的域名有：");
                        // State is set to 100 before the body is parsed; a parse failure below
                        // overwrites it with 400.
                        state[0] = 100;

                        LogUtils.e("检测域名成功后的请求URL：" + url);
                        LogUtils.e("检测域名成功后的请求参数：" + jsonObject.toString());
                        // The response's "data" field holds AES-encrypted JSON; the decrypted
                        // object goes to the listener with netWordAPI as its code.
                        JSONObject json = new JSONObject(response);
                        String data = json.getString("data");
                        String decrypt = AesUtils.decrypt(data);
                        JSONObject j = new JSONObject(decrypt);
                        listener.onSuccess(netWordAPI, j, null);
                    } catch (JSONException e) {
                        // Parse or decrypt errors go to onFail whether or not this is the last
                        // host.
                        state[0] = 400;
                        listener.onFail(netWordAPI, "" + e, null);
                    } catch (Exception e) {
                        state[0] = 400;
                        listener.onFail(netWordAPI, "" + e, null);
                    }
                }
            }
        });
    }

    /**
     * stringToBitmap
     *
     * @return Bitmap
     * 支持图片的base64
     */
    private Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        // Bad base64 throws IllegalArgumentException, which is caught, so the method returns null;
        // bytes that are not an image also give null from decodeByteArray.
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 从CDN获取域名
     */
    public void getUrlFromCDNA(final UnionHttpListener unionHttpListener) {
        // Tries the first CDN prefix; a request failure, a code other than 1, an empty body or a
        // parse failure all fall through to the second prefix.
        HttpManager.get(SdkConfig.getInstance().getPrefixPath()[0], new HttpListener() {
            @Override
            public void onFailure(int error_code, String msg) {
                getUrlFromCDNB(unionHttpListener);
            }

            @Override
            public void onSuccess(int code, String response) {
                if (code == 1 && !TextUtils.isEmpty(response)) {
                    if (parseCdnUrl(response)) {
                        // Success is reported with code 20000 and no content; callers only use it
                        // as a signal.
                        unionHttpListener.onSuccess(20000, null, null);
                    } else {
                        getUrlFromCDNB(unionHttpListener);
                    }
                } else {
                    getUrlFromCDNB(unionHttpListener);
                }
            }
        });
    }

    public void getUrlFromCDNB(final UnionHttpListener unionHttpListener) {
        // Second and final CDN attempt; each failure goes to the listener as code 20000.
        HttpManager.get(SdkConfig.getInstance().getPrefixPath()[1], new HttpListener() {
            @Override
            public void onFailure(int error_code, String msg) {
                unionHttpListener.onFail(20000, msg, null);
            }

            @Override
            public void onSuccess(int code, String response) {
                if (code == 1 && !TextUtils.isEmpty(response)) {
                    if (parseCdnUrl(response)) {
                        unionHttpListener.onSuccess(20000, null, null);
                    } else {
                        unionHttpListener.onFail(20000, "数据异常", null);
                    }
                } else {
                    unionHttpListener.onFail(20000, "数据异常", null);
                }
            }
        });
    }

    /**
     * 对外接口
     */
    public void post(final int netWordAPI, final HashMap<String, String> map, final Object tag, final UnionHttpListener unionHttpListener) {
        // With no primary hosts stored, CDN discovery runs first and the request is sent only once
        // it succeeds.
        if (SdkConfig.getInstance().getPrimaryUrls() == null || SdkConfig.getInstance().getPrimaryUrls().size() == 0) {
            getUrlFromCDNA(new UnionHttpListener() {
                @Override
                public void onFail(int netWordAPI, String content, Object tag) {
                    unionHttpListener.onFail(netWordAPI, content, tag);
                }

                @Override
                public void onSuccess(int code, JSONObject content, Object tag) {
                    // The original API number is used here; the code 20000 from discovery is
                    // ignored.
                    postData(netWordAPI, map, tag, unionHttpListener);
                }
            });
        } else {
            // Hosts are already known, so the request goes out at once.
            postData(netWordAPI, map, tag, unionHttpListener);
        }
    }

    /**
     * Shows the wait dialog and starts the request on the main thread; a call from any other
     * thread is posted to the main thread first.
     */
    public void postData(final int netWordAPI, final HashMap<String, String> map, final Object tag, final UnionHttpListener unionHttpListener) {

        // 如果是主线程就直接执行
        if (ThreadUtil.isMainThread()) {
            // The dialog is shown on the main thread before the request starts.
            WaitDialog.showWaitDialog();
            new UnionHttp(netWordAPI, map, tag, unionHttpListener).startRequest();
        } else {

            ThreadUtil.executeOnMain(new Runnable() {
                @Override
                public void run() {

                    WaitDialog.showWaitDialog();
                    new UnionHttp(netWordAPI, map, tag, unionHttpListener).startRequest();
                }
            });
        }
    }

    /**
     * Same main-thread handling as postData but without showing the wait dialog.
     */
    public void postWithoutProgress(final int netWordAPI, final HashMap<String, String> map, final Object tag, final UnionHttpListener unionHttpListener) {

        // 如果是主线程就直接执行
        if (ThreadUtil.isMainThread()) {
            new UnionHttp(netWordAPI, map, tag, unionHttpListener).startRequest();
        } else {

            ThreadUtil.executeOnMain(new Runnable() {
                @Override
                public void run() {

                    new UnionHttp(netWordAPI, map, tag, unionHttpListener).startRequest();
                }
            });
        }
    }
}
