/*
 * Page that loads a payment URL in a WebView while showing a spinner and a loading message.
 * parseConfig runs from the base constructor before initViews. It reads payUrl and payWebType,
 * picks the message and, for types 200 and 201, registers a PayListener with PayRedirectHelper.
 * initViews then configures the WebView, attaches a JavaScript bridge and PayWebViewClient, and
 * loads the URL.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;
import com.solvivik.union.sdk.project_mm.web_ui.web_logic.MMJSInteractive;
import com.solvivik.union.sdk.project_mm.web_ui.web_logic.PayListener;
import com.solvivik.union.sdk.project_mm.web_ui.web_logic.PayRedirectHelper;
import com.solvivik.union.sdk.project_util.utils.ScreenAdapter;

import java.util.HashMap;

public class WebPageView extends BaseUiView {

    private WebView webView;

    private String loadingMessage;

    private String payUrl = "";
    /**
     * Package-visible so PayWebViewClient can route URLs by it; 500 selects QqPayHelper.
     */
    int payWebType;
    private PayListener payCallback;

    public WebPageView(@NonNull Context context, int id, HashMap<String, String> config, @LayoutRes int layoutResId) {
        super(context, id, config, layoutResId);
    }


    @Override
    public void initViews() {
        // These lookups expect the ids in the layout passed to the constructor.
        TextView loadingView = (TextView) rootView.findViewById(ResourceUtils.getViewId("mm_loading_tv"));
        RelativeLayout loadingRl = (RelativeLayout) rootView.findViewById(ResourceUtils.getViewId("mm_loading_container"));
        ImageView imwait = (ImageView) rootView.findViewById(ResourceUtils.getViewId("mm_im_wait"));
        webView = (WebView) rootView.findViewById(ResourceUtils.getViewId("mm_web_view"));
        {//loading
            ScreenAdapter.scaleView(imwait);
            ScreenAdapter.scaleViewMargins(imwait);
            ScreenAdapter.scaleView(loadingRl);
            ScreenAdapter.scaleTextSize(loadingView);
            if (!TextUtils.isEmpty(loadingMessage)) {
                loadingView.setText(loadingMessage);
            }
            Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setFillAfter(true);
            rotate.setDuration(700);
            // Animation.INFINITE keeps the spinner running.
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            imwait.startAnimation(rotate);
        }
        //web
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes MMJSInteractive to page scripts under the name MMJSObject.
        webView.addJavascriptInterface(new MMJSInteractive(webView, "", null), "MMJSObject");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure content. The setting exists
            // only from Lollipop onward.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The client is installed before loadUrl so the first redirect already goes through the
        // pay helpers.
        webView.setWebViewClient(new PayWebViewClient(this));
        webView.loadUrl(payUrl);
    }


    @Override
    public void initData() {

    }


    @Override
    public void onStart() {

    }

    @Override
    public void parseConfig() {
        // With no config, payUrl, payWebType and the message keep their defaults.
        if (config != null) {
            payUrl = config.get("payUrl");
            // Config must hold a numeric payWebType, or parseInt throws out of the constructor.
            // Types 200 and 201 also need a non-null payUrl, which is lowercased below.
            payWebType = Integer.parseInt(config.get("payWebType"));
            // Matching ignores case: a URL containing "AliPay" lowercases to contain "alipay" and
            // gets the first message. A URL containing neither word gets the generic one.
            if (payWebType == 201) {
                if (payUrl.toLowerCase().contains("alipay")) {
                    loadingMessage = "正在启用支付宝中";
                } else if (payUrl.toLowerCase().contains("weixin")) {
                    loadingMessage = "正在启用微信中";
                } else {
                    loadingMessage = "正在启用中";
                }
                payCallback = new PayCallbackDefault(this);
                PayRedirectHelper.setListener(payCallback);
            } else if (payWebType == 200) {
                if (payUrl.toLowerCase().contains("alipay")) {
                    loadingMessage = "正在启用支付宝中";
                } else if (payUrl.toLowerCase().contains("weixin")) {
                    loadingMessage = "正在启用微信中";
                } else {
                    loadingMessage = "正在启用中";
                }
                // Types 200 and 201 differ only in the registered callback, chosen through this
                // static call.
                payCallback = new PayCallbackWithDialog(this);
                PayRedirectHelper.setListener(payCallback);
            } else if (payWebType == 500) {//qq
                // Type 500 registers no listener, because its URLs are routed to QqPayHelper.
                loadingMessage = "正在启用QQ中";
            } else {
                loadingMessage = "正在启用中";
            }
        }
    }


}
