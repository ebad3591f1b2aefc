/*
 * Base for dialogs whose content is inflated from a subclass layout and wrapped in a StyledDialog
 * through DialogWindow. The constructor fixes the order: inflate, let the subclass bind views,
 * create the window, let the subclass configure it, then keep the dialog. The DialogController
 * methods forward to that dialog. When it was built with a null context they do nothing, and
 * isShowing gives false.
 */
package com.solvivik.union.sdk.project_mm.web_ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public abstract class BaseDialog implements DialogController {

    private View contentView;
    private StyledDialog dialog;
    private DialogWindow window;

    private BaseDialog() {
    }

    /**
     * The abstract hooks run inside this constructor, before subclass field initializers, so a
     * subclass field with an initializer is reset after initContentView sets it.
     */
    protected BaseDialog(Context context) {
        if (context != null) {
            this.contentView = View.inflate(context, this.getLayoutId(), null);
            this.initContentView(this.contentView, context);
            this.window = StyledDialog.createWindow(context, this.contentView);
            this.initWindow(this.window, context);
            this.dialog = this.window.getDialog();
        }
    }

    protected abstract int getLayoutId();

    /**
     * The unchecked generic cast means a wrong target type fails with ClassCastException where the
     * result is used.
     */
    protected <T extends View> T findView(int layoutId) {
        return this.contentView.findViewById(layoutId);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (this.dialog != null) {
            this.dialog.setOnDismissListener(listener);
        }
    }

    @Override
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        if (this.dialog != null) {
            this.dialog.setOnShowListener(listener);
        }
    }

    protected abstract void initContentView(View view, Context context);

    protected abstract void initWindow(DialogWindow window, Context context);

    @Override
    public void show() {
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    @Override
    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return this.dialog != null ? this.dialog.isShowing() : false;
    }

}
