/*
 * Single shared, non-cancelable loading dialog with a spinning image and an optional message.
 * Showing replaces any dialog already held in the static instance. Dismissing posts a
 * DismissDialogTask to the cached activity's UI thread, which closes the dialog and clears the
 * instance. Show builds views and calls show directly, so it must run on the UI thread with a live
 * activity context.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;
import com.solvivik.union.sdk.project_util.utils.DoubleClickGuard;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.project_util.utils.ScreenAdapter;
import com.solvivik.union.sdk.service_manager.ApplicationCache;

public class WaitDialog extends Dialog {
    /**
     * Package-visible so DismissDialogTask can dismiss and null it. Null means no dialog is held.
     */
    static WaitDialog instance;

    public WaitDialog(@NonNull Context context) {
        super(context);
    }

    public WaitDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    public static void showWaitDialog() {
        showWaitDialogWithMessage(ApplicationCache.getInstance().getmActivity(), "");
    }

    public static void showWaitDialogWithMessage(Context context, String message) {

        // Calls that DoubleClickGuard reports as too fast return without doing anything, so a
        // quick second show request keeps the current dialog.
        if (!DoubleClickGuard.isFastClick()) {
            // Dismiss errors are ignored, and the reference is cleared either way.
            if (instance != null) {
                try {
                    instance.dismiss();
                } catch (Exception e) {
                }
                instance = null;
            }
            // ResourceUtils resolves ids by name through a context, so the first caller's context
            // is stored if none is set yet.
            if (ResourceUtils.getContext() == null) {
            	ResourceUtils.setContext(context);
            }
            instance = new WaitDialog(context, ResourceUtils.getStyleId("MMDialogStyle"));
            // A dim amount of zero leaves the screen behind the dialog undimmed.
            instance.getWindow().setDimAmount(0.0F);
            instance.setCanceledOnTouchOutside(false);
            View rootLayout = View.inflate(context, ResourceUtils.getLayoutId("mm_wait_progress"), null);
            //super
            View superView = rootLayout.findViewById(ResourceUtils.getViewId("mm_ll_super"));
            ScreenAdapter.scaleView(superView);
            //text
            TextView loadingView = (TextView) rootLayout.findViewById(ResourceUtils.getViewId("mm_loading_tv"));
            ImageView imwait = (ImageView) rootLayout.findViewById(ResourceUtils.getViewId("mm_im_wait"));
            ScreenAdapter.scaleView(imwait);
            ScreenAdapter.scaleViewMargins(imwait);
            // With a message, the text is scaled and shown. Without one, the container is set to
            // 100 by 100 scaled units and the image to 80 by 80 with a single 10-unit margin.
            if (!TextUtils.isEmpty(message)) {
                ScreenAdapter.scaleViewMargins(loadingView);
                ScreenAdapter.scaleTextSize(loadingView);
                loadingView.setText(message);
                loadingView.setVisibility(View.VISIBLE);
            } else {
                ScreenAdapter.setScaledSize(superView, 100, 100);
                ScreenAdapter.setScaledMargins(imwait, 0, 0, 10, 0);
                ScreenAdapter.setScaledSize(imwait, 80, 80);
            }
            // The pivot at 0.5 of the image's own size spins it about its centre. One turn takes
            // 700 ms at constant speed under the linear interpolator, and the large repeat count
            // keeps it turning while the dialog is up.
            Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setFillAfter(true);
            rotate.setDuration(700);
            rotate.setRepeatCount(999999999);
            rotate.setInterpolator(new LinearInterpolator());
            imwait.startAnimation(rotate);
            //show
            try {
                instance.setContentView(rootLayout);
                if (instance != null) {
                    instance.setCancelable(false);
                    instance.show();
                }
            } catch (Exception e) {
                LogUtils.isExceptionInfo(e);
            }
        }
    }

    /**
     * Does nothing if no activity is cached or no dialog is held. Otherwise the dismissal runs
     * later on the UI thread, so instance stays set until the posted task runs.
     */
    public static void dismissWaitDialog() {
        if (ApplicationCache.getInstance().getmActivity() != null && instance != null) {
            ApplicationCache.getInstance().getmActivity().runOnUiThread(new DismissDialogTask());
        }
    }
}
