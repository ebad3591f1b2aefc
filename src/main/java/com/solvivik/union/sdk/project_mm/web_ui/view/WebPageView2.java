/*
 * A title-bar page hosting a WebView whose content, size, title-bar visibility and payment
 * handling all come from a string config map. initViews and initData read the fields that
 * parseConfig sets, so parseConfig has to run first. initViews sizes the layout, configures the
 * WebView and its JavaScript bridge, installs the view and chrome clients, and loads either a URL
 * or inline HTML; initData sets up the title bar. The webType field is read by the clients and
 * listeners in this package to choose how links are intercepted, and the static closeCallback is
 * shared with RightIconClickListener.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.example.kefu.CustomServiceManager;
import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;
import com.solvivik.union.sdk.project_mm.web_ui.web_logic.MMJSInteractive;
import com.solvivik.union.sdk.project_mm.web_ui.web_logic.PayRedirectHelper;
import com.solvivik.union.sdk.project_util.utils.DeviceInfo;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.project_util.utils.ScreenAdapter;
import com.solvivik.union.sdk.service_manager.ApplicationCache;

import java.util.HashMap;

public class WebPageView2 extends TitleBarPage {


    /**
     * Values of the webType config entry: LANDSCAPE and PORTRAIT enable payment URL handling and a
     * status listener, CUSTOM routes links to QqPayHelper, and any other value gets default link
     * handling.
     */
    public static final int WEB_TYPE_DEFAULT = 100;
    public static final int WEB_TYPE_LANDSCAPE = 200;
    public static final int WEB_TYPE_PORTRAIT = 201;
    public static final int WEB_TYPE_CUSTOM = 500;
    public static final int WEB_TYPE_600 = 600;
    public static final int WEB_TYPE_700 = 700;
    public static final int WEB_TYPE_800 = 800;
    public static final int WEB_TYPE_900 = 900;
    public static int sharedState = 1;
    public static int sharedFlag = 0;
    /**
     * The same what-code that WebPageViewClient posts as a literal and TimeoutHandler matches.
     */
    private static final int MSG_TIMEOUT = 1001;
    private String content;
    private String url;
    private String title;
    private String nextParam;
    private boolean showTitleBar;
    private WebView webView;
    public MMJSInteractive jsInteractive;
    private int orientation;

    /**
     * Static, so it is shared by every instance; RightIconClickListener dismisses it and then
     * clears it.
     */
    static CloseCallback closeCallback;
    /**
     * Package-private so the clients and click listeners here can read it directly; it is only
     * assigned in parseConfig.
     */
    int webType;
    private int pageHeight;
    private int pageWidth;
    /**
     * True when webHeight or webWidth is missing. In that case the screen size is used, the layout
     * gets those pixel values unscaled, and a portrait app is forced to landscape while the page
     * is shown.
     */
    private boolean useDefaultSize = false;

    /**
     * Built with Handler's no-argument constructor, so it runs on the looper of the thread that
     * creates this page. It is posted to on each page start and cleared on each finish.
     */
    Handler timeoutHandler = new TimeoutHandler(this);


    public WebPageView2(@NonNull Context context, int pageId, HashMap<String, String> config, @LayoutRes int layoutId) {
        super(context, pageId, config, layoutId);
    }

    /**
     * Static so the host activity can forward results without holding this page; they are passed
     * to CustomServiceManager unchanged.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        CustomServiceManager.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onStart() {

    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        // showTitleBar is true only for the exact string "1", so a missing entry hides the bar,
        // yet the icon listeners below are still attached.
        if (!showTitleBar) {
            titleBar.setVisibility(View.GONE);
        }
        titleBar.setLeftIconVisibility(View.VISIBLE);
        titleBar.setOnClickRightIconListener(new RightIconClickListener(this));
        titleBar.setOnClickLeftIconListener(new LeftIconClickListener(this));
    }

    @Override
    public void initViews() {
        // When the screen size was used, a portrait app is switched to landscape here, and onPause
        // switches it back under the same condition.
        if (ApplicationCache.getInstance().isPortrait() && useDefaultSize) {
            ApplicationCache.getInstance().getmActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // With explicit config values of 0 or below, the layout is left at its inflated size.
        if (pageHeight > 0 && pageWidth > 0) {
            // Example: webWidth 600 with no webHeight makes useDefaultSize true, so 600 and the
            // screen height are applied as raw pixels. With both values given, ScreenAdapter
            // scales them instead. The params must be LinearLayout.LayoutParams or the cast
            // throws.
            if (useDefaultSize) {
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) superLayout.getLayoutParams();
                layoutParams.height = pageHeight;
                layoutParams.width = pageWidth;
                superLayout.setLayoutParams(layoutParams);
            } else {
                com.solvivik.union.sdk.project_util.utils.ScreenAdapter.setScaledSize(superLayout, pageWidth, pageHeight);
            }
        }
        // If the inflated layout lacks either named view, findViewById returns null and the calls
        // below fail.
        webView = (WebView) rootView.findViewById(ResourceUtils.getViewId("mm_web_content"));
        ScreenAdapter.scaleViewMargins(webView);
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(ResourceUtils.getViewId("mm_layout_web"));
        ScreenAdapter.scaleViewPadding(linearLayout);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Later settings override these; built-in zoom ends up disabled by
        // setBuiltInZoomControls(false) further down.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        jsInteractive = new MMJSInteractive(webView, nextParam, titleBar);
        // Page scripts reach the bridge as the global MMJSObject; on API 17 and later only its
        // methods annotated with @JavascriptInterface are callable.
        webView.addJavascriptInterface(jsInteractive, "MMJSObject");

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setTextZoom(100);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath("xxx");
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath("xxx");
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // On API 21 and later, HTTPS pages cannot load HTTP subresources; older versions keep the
        // platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebPageViewClient(this));
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        CustomServiceManager.initCustomService(ApplicationCache.getInstance().getmActivity(), webView, null);
        webView.setWebChromeClient(new WebPageChromeClient(this));
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("://")) {
                url = "file://" + url;
            }
            webView.loadUrl(url);
        } else {
            // Without a URL, the webContent HTML is rendered with a null base URL.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }


    @Override
    protected void parseConfig() {
        super.parseConfig();
        // A null map leaves webType and both sizes at 0, so nothing is resized and no pay listener
        // is registered.
        if (config == null) return;
        url = config.get("webUrl");
        title = config.get("webTitle");
        content = config.get("webContent");
        nextParam = config.get("nextParam");
        showTitleBar = "1".equals(config.get("isShowTitleBar"));
        // webType and orientation are required: a missing or non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        webType = Integer.parseInt(config.get("webType"));
        orientation = Integer.parseInt(config.get("orientation"));
        String webPageHeight = config.get("webHeight");
        String webPageWidth = config.get("webWidth");
        if (TextUtils.isEmpty(webPageHeight)) {
            pageHeight = DeviceInfo.getInstance().getScreenHeight();
            useDefaultSize = true;
        } else {
            pageHeight = Integer.parseInt(webPageHeight);
        }
        if (TextUtils.isEmpty(webPageWidth)) {
            pageWidth = DeviceInfo.getInstance().getScreenWidth();
            useDefaultSize = true;
        } else {
            pageWidth = Integer.parseInt(webPageWidth);
        }
        LogUtils.d("webPageWidth: " + pageWidth + ",webPageHeight: " + pageHeight);

        // Only the two payment web types register a status listener here; true is passed for
        // landscape and false for portrait.
        if (webType == WEB_TYPE_PORTRAIT) {
            PayRedirectHelper.setListener(new PortraitStatusListener(this));
        } else if (webType == WEB_TYPE_LANDSCAPE) {
            PayRedirectHelper.setListener(new LandscapeStatusListener(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reverses the landscape request made in initViews.
        if (ApplicationCache.getInstance().isPortrait() && useDefaultSize) {
            ApplicationCache.getInstance().getmActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    public int getWebType() {
        return webType;
    }

    /**
     * Return the config or screen values as parsed, before any ScreenAdapter scaling.
     */
    public int getPageHeight() {
        return pageHeight;
    }

    public int getPageWidth() {
        return pageWidth;
    }
}
