/*
 * Builder-style wrapper around a StyledDialog and its Window. The constructor fills the dialog
 * with the content view at match-parent size and installs DismissKeyListener for Back. The setters
 * adjust window attributes or swap the key listener. Every setter returns
 * StyledDialog.currentWindow, the most recently created window, which is this one only while no
 * other window has been created since.
 */
package com.solvivik.union.sdk.project_mm.web_ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogWindow {
    /**
     * Package-visible so the key listeners can dismiss the dialog and read dismissCallback.
     */
    StyledDialog dialog;
    DismissCallback dismissCallback;
    private Window window;

    public DialogWindow(StyledDialog dialog, View contentView) {
        this.dialog = dialog;
        this.window = this.dialog.getWindow();
        this.dialog.addContentView(contentView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        // A dialog keeps one key listener, so a later setFinishOnBack or setBackKeyCallback
        // replaces this default; the last call wins.
        this.dialog.setOnKeyListener(new DismissKeyListener(this));
    }

    public StyledDialog getDialog() {
        return this.dialog;
    }

    public DialogWindow setAnimations(@StyleRes int resId) {
        this.window.setWindowAnimations(resId);
        return StyledDialog.currentWindow;
    }

    public DialogWindow setFinishOnBack(Activity activity) {
        this.dialog.setOnKeyListener(new FinishKeyListener(this, activity));
        return StyledDialog.currentWindow;
    }

    public DialogWindow setFullHeight(Context context) {
        WindowManager.LayoutParams attributes = this.window.getAttributes();
        // Uses the display's full pixel height, regardless of the content's own size.
        attributes.height = context.getResources().getDisplayMetrics().heightPixels;
        this.window.setAttributes(attributes);
        return StyledDialog.currentWindow;
    }

    public DialogWindow setHeightToContent(View contentView) {
        WindowManager.LayoutParams params = this.window.getAttributes();
        // Measures with no size limit, so the window takes the content's natural height.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        params.height = contentView.getMeasuredHeight();
        this.window.setAttributes(params);
        return StyledDialog.currentWindow;
    }

    public DialogWindow setCanceledOnTouchOutside(boolean fromOutside) {
        this.dialog.setCanceledOnTouchOutside(fromOutside);
        return StyledDialog.currentWindow;
    }

    public DialogWindow setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
        return StyledDialog.currentWindow;
    }

    /**
     * Changes nothing; it only ends a chain by returning the current window.
     */
    public DialogWindow build() {
        return StyledDialog.currentWindow;
    }

    public DialogWindow setFullWidth(Context context) {
        WindowManager.LayoutParams attributes = this.window.getAttributes();
        attributes.width = context.getResources().getDisplayMetrics().widthPixels;
        this.window.setAttributes(attributes);
        return StyledDialog.currentWindow;
    }

    public DialogWindow setWidthToContent(View contentView) {
        WindowManager.LayoutParams params = this.window.getAttributes();
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        params.width = contentView.getMeasuredWidth();
        this.window.setAttributes(params);
        return StyledDialog.currentWindow;
    }

    public DialogWindow setBottomGravity() {
        this.window.setGravity(80);
        return StyledDialog.currentWindow;
    }

    public DialogWindow setBackKeyCallback() {
        // CallbackKeyListener consumes Back, so once it is set Back no longer dismisses the dialog
        // by itself.
        this.dialog.setOnKeyListener(new CallbackKeyListener(this));
        return StyledDialog.currentWindow;
    }
}
