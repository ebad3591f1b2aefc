package com.solvivik.union.sdk.project_mm.web_ui.floatview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvivik.union.sdk.project_mm.web_ui.floatwindow.MMFloatView;

/**
 * The floating menu after login, shown as the floating ball MMFloatView; message 100 hides its
 * menu, and downloaded icons come back through imageHandler.
 */
public class FloatMenu {
    public static final String TAG = "FloatMenu";
    private final Context context;
    final int iconResId;
    private MMFloatView floatView;

    final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100 && floatView != null) {
                floatView.popupWindowDismiss();
            }
        }
    };
    final Handler imageHandler = new ImageLoadHandler(this, Looper.getMainLooper());

    FloatMenu(FloatMenuBuilder builder) {
        this.context = builder.context;
        this.iconResId = builder.iconResId;
    }

    public void show() {
        if (floatView == null) {
            floatView = new MMFloatView(context);
        }
        floatView.show();
    }

    public void hide() {
        if (floatView != null) {
            floatView.hide();
        }
    }

    public void destroy() {
        if (floatView != null) {
            floatView.destroy();
            floatView = null;
        }
    }
}
