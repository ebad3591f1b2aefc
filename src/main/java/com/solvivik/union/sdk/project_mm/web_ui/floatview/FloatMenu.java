package com.solvivik.union.sdk.project_mm.web_ui.floatview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.module_init.model.InitModel;

import com.solvivik.union.sdk.project_mm.web_ui.floatwindow.MMFloatView;

/**
 * The floating menu after login, shown as the floating ball MMFloatView; message 100 hides its
 * menu, and the ball's icon, downloaded from the init answer's floatIconUrl, comes back through
 * imageHandler.
 */
public class FloatMenu {
    public static final String TAG = "FloatMenu";
    private final Context context;
    final int iconResId;
    private MMFloatView floatView;

    /**
     * Message 100 is ignored before the first show and after destroy, because floatView is null
     * then.
     */
    final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100 && floatView != null) {
                floatView.popupWindowDismiss();
            }
        }
    };
    /**
     * Bound to the main looper, so whatever ImageLoadHandler handles runs on the UI thread.
     */
    final Handler imageHandler = new ImageLoadHandler(this, Looper.getMainLooper());

    FloatMenu(FloatMenuBuilder builder) {
        this.context = builder.context;
        this.iconResId = builder.iconResId;
    }

    /**
     * The view is built and the icon download started only on the first show after construction or
     * destroy. Later calls only show the view again.
     */
    public void show() {
        if (floatView == null) {
            floatView = new MMFloatView(context);
            // The ball's own icon comes from the init answer's floatIconUrl when it has one.
            InitModel initModel = ApplicationCache.getInstance().getInitModel();
            String iconUrl = initModel == null ? null : initModel.getFloatIconUrl();
            // The literal text "null" is skipped like an empty URL.
            if (!TextUtils.isEmpty(iconUrl) && !"null".equals(iconUrl)) {
                ImageView icon = (ImageView) floatView.findViewById(ResourceUtils.getViewId("pj_float_view_icon_imageView"));
                new ImageDownloadThread(this, iconUrl, icon).start();
            }
        }
        floatView.show();
    }

    public void hide() {
        if (floatView != null) {
            floatView.hide();
        }
    }

    /**
     * After destroy, the next show builds a new view and downloads the icon again.
     */
    public void destroy() {
        if (floatView != null) {
            floatView.destroy();
            floatView = null;
        }
    }
}
