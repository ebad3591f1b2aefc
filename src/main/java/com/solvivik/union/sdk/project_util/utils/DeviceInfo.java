/*
 * Lazily created singleton that answers device, app and network-operator queries. Every getter
 * reads the platform again on each call, through the Application given to init or, before init,
 * the one that ApplicationCache holds. Most hardware getters turn null results and exceptions into
 * an empty string, so callers can put the values straight into request parameters. Several getters
 * only delegate to another getter under a second name.
 */
package com.solvivik.union.sdk.project_util.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.solvivik.union.sdk.service_manager.ApplicationCache;

import java.util.UUID;

/**
 * 设备信息。同一个值的两个名字（如 getAppVersionCode/getAppVersionNum）取自同一处。
 */
public class DeviceInfo {
    private static volatile DeviceInfo instance;
    private Application application;
    private String channelId;

    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    public void init(Application application, String channelId) {
        this.application = application;
        this.channelId = channelId;
    }

    /**
     * Falls back to ApplicationCache's application when init has not run yet, so the getters also
     * work before init.
     */
    private Context context() {
        return application != null ? application : ApplicationCache.getInstance().getApplication();
    }

    private DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }

    /**
     * Width and height come in pixels from the DisplayMetrics of the context's resources.
     */
    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public int getWidth() {
        return getScreenWidth();
    }

    public int getHeight() {
        return getScreenHeight();
    }

    public String getAppVersionCode() {
        try {
            // The versionCode is returned as a decimal string; any lookup failure gives an empty
            // string instead of an exception.
            return String.valueOf(context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    public String getAppVersionNum() {
        return getAppVersionCode();
    }

    public String getAppVersionName() {
        return DoubleClickGuard.getVersionName(context());
    }

    public String getAppVersion() {
        return getAppVersionName();
    }

    /**
     * 设备唯一标识：首次生成后存入两处存储，之后一直相同
     */
    public String getUdid() {
        // The first call with no saved id makes a random UUID, strips its dashes to leave 32 hex
        // characters and saves it through ApplicationCache. Later calls read the saved value back.
        String udid = ApplicationCache.getInstance().getUdid();
        if (TextUtils.isEmpty(udid)) {
            udid = UUID.randomUUID().toString().replace("-", "");
            ApplicationCache.getInstance().saveUdid(udid);
        }
        return udid;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei() {
        try {
            // A missing phone-state permission throws a SecurityException; that, any other failure
            // and a null id all give an empty string.
            String imei = telephony().getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImsi() {
        try {
            String imsi = telephony().getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public String getOaid() {
        // Returns whatever OaidIdentifierListener last stored in the static OAIDUtil.oaid.
        return OAIDUtil.oaid;
    }

    @SuppressLint("HardwareIds")
    public String getMac() {
        try {
            // Reads the address of the current Wi-Fi connection through the application context; a
            // null address or any failure gives an empty string.
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getSysVersion() {
        return getSystemVersion();
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }

    public String getDeviceModel() {
        return getPhoneModel();
    }

    public String getPhoneBrand() {
        return Build.BRAND;
    }

    public String getDeviceBrand() {
        return getPhoneBrand();
    }

    /** ROM 版本 */
    public String getPhoneVersion() {
        return Build.DISPLAY;
    }

    public String getCarrierName() {
        try {
            // Name of the network operator the phone is registered with; empty when there is none
            // or the lookup fails.
            String name = telephony().getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public String getUserAgent(Context context) {
        // Prefers the WebView default user agent for the given context. If that throws, it falls
        // back to the http.agent system property, and then to an empty string when that property
        // is unset.
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        }
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        // A null ANDROID_ID becomes an empty string, so callers never get null.
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public boolean isEmulator() {
        // Checks Build fields for common emulator markers and returns true as soon as any one of
        // them matches.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    public String getOsInfo() {
        // The release string with a fixed prefix, for example Android 13.
        return "Android " + Build.VERSION.RELEASE;
    }

    /** 每次调用一个新的请求标识 */
    public String getRequestId() {
        // A new random UUID, dashes included, on every call, unlike the saved id from getUdid.
        return UUID.randomUUID().toString();
    }

    /** 渠道来源，与请求参数 source 相同 */
    public String getSource() {
        // Reads a packaged asset configuration value through AssetsUtil under a fixed key.
        return AssetsUtil.getAssetConfigs(context(), "d1d84ffc614fef50");
    }
}
