/*
 * Dialog that keeps a content view reference, a page view and a gravity value for other code to
 * read. It reports touches outside its window to an OutsideTouchListener.
 */
package com.solvivik.union.sdk.project_mm.web_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.solvivik.union.sdk.project_mm.web_ui.view.BaseUiView;

public class CustomDialog extends Dialog {
    private View contentView;
    private BaseUiView pageView;
    private int gravity;
    private OutsideTouchListener outsideTouchListener;

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Event coordinates are relative to the dialog window, and the scaled window touch slop widens
     * the bounds. Example: with decor width 600 and slop 16, x = 616 is inside and x = 617 is
     * outside; x = -17 is also outside.
     */
    private boolean isOutsideTouch(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    /**
     * With no listener set, outside touches are simply not reported.
     */
    private void notifyOutsideTouch() {
        if (outsideTouchListener != null) {
            outsideTouchListener.onOutsideTouch();
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    // Only stores the reference; does not replace the dialog's content
    public void setDialogContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setOutsideTouchListener(OutsideTouchListener outsideTouchListener) {
        this.outsideTouchListener = outsideTouchListener;
    }

    public void setPageView(BaseUiView pageView) {
        this.pageView = pageView;
    }

    public BaseUiView getPageView() {
        return pageView;
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * Notifies once per outside touch, on its down event, then keeps the default behaviour, which
     * may cancel the dialog depending on the canceled-on-touch-outside setting.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Context context = getContext();
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutsideTouch(context, event)) {
            notifyOutsideTouch();
        }
        return super.onTouchEvent(event);
    }
}
