/*
 * Message box with a title, a hint text and up to three buttons, built on BaseDialog from the
 * layout named "mm_common_dialog". Views are found and scaled during construction. The text and
 * button setters return this for chaining, and each button click closes the dialog before its
 * callback runs.
 */
package com.solvivik.union.sdk.project_mm.web_ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;
import com.solvivik.union.sdk.project_util.utils.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageDialog extends BaseDialog {
    /**
     * Next free slot in buttons, from 0 up to 3.
     */
    private int buttonCount = 0;
    /**
     * Filled inside the super constructor; an initializer here would run afterwards and replace
     * the filled list.
     */
    private List<TextView> buttons;
    private TextView hintView;
    private TextView titleView;

    public MessageDialog(Context context) {
        super(context);
    }

    public static MessageDialog create(Context context) {
        return new MessageDialog(context);
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtils.getLayoutId("mm_common_dialog");
    }

    public MessageDialog setMessage(String message) {
        // Hides the title, so the message is the only text shown.
        this.titleView.setVisibility(View.GONE);
        this.hintView.setText(message);
        return this;
    }

    public MessageDialog addButton(String text, ButtonCallback callback) {
        // Slots 0 to 2 exist, so a fourth call is ignored. Example: adding OK then Cancel puts OK
        // on the view with id mm_bt_3 and Cancel on mm_bt_2, following the list order built in
        // initContentView.
        if (this.buttonCount <= 2) {
            TextView button = this.buttons.get(this.buttonCount);
            button.setText(text);
            button.setOnClickListener(new ButtonClickListener(this, callback));
            button.setVisibility(View.VISIBLE);
            ++this.buttonCount;
        }

        return this;
    }

    public MessageDialog setTitleAndMessage(String title, String message) {
        // Whichever single text is present goes into the hint view with the title hidden; with
        // both empty, nothing changes.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            this.titleView.setText(title);
            this.hintView.setText(message);
        } else if (!TextUtils.isEmpty(title)) {
            this.titleView.setVisibility(View.GONE);
            this.hintView.setText(title);
        } else if (!TextUtils.isEmpty(message)) {
            this.titleView.setVisibility(View.GONE);
            this.hintView.setText(message);
        }

        return this;
    }

    @Override
    protected void initContentView(View view, Context context) {
        // This runs from BaseDialog's constructor, before this class's fields are initialised, so
        // the list must be created here.
        if (this.buttons == null) {
            this.buttons = new ArrayList<>();
        }

        ScreenAdapter.scaleViewPadding(this.findView(ResourceUtils.getViewId("mm_ll_super")));
        this.hintView = (TextView) this.findView(ResourceUtils.getViewId("mm_tv_hint"));
        this.titleView = (TextView) this.findView(ResourceUtils.getViewId("mm_tv_title"));
        ScreenAdapter.scaleViewSize(this.hintView, true, false);
        ScreenAdapter.scaleViewMargins(this.hintView);
        ScreenAdapter.scaleTextSize(this.hintView);
        ScreenAdapter.scaleViewSize(this.titleView, true, false);
        ScreenAdapter.scaleViewMargins(this.titleView);
        ScreenAdapter.scaleTextSize(this.titleView);
        this.buttons.add(this.findView(ResourceUtils.getViewId("mm_bt_3")));
        this.buttons.add(this.findView(ResourceUtils.getViewId("mm_bt_2")));
        this.buttons.add(this.findView(ResourceUtils.getViewId("mm_bt_1")));
        ScreenAdapter.scaleViewSize(this.buttons.get(0), false, true);
        ScreenAdapter.scaleViewMargins(this.buttons.get(0));
        ScreenAdapter.scaleViewPadding(this.buttons.get(0));
        ScreenAdapter.scaleTextSize(this.buttons.get(0));
        ScreenAdapter.scaleViewSize(this.buttons.get(1), false, true);
        ScreenAdapter.scaleViewMargins(this.buttons.get(1));
        ScreenAdapter.scaleViewPadding(this.buttons.get(1));
        ScreenAdapter.scaleTextSize(this.buttons.get(1));
        ScreenAdapter.scaleViewSize(this.buttons.get(2), false, true);
        ScreenAdapter.scaleViewMargins(this.buttons.get(2));
        ScreenAdapter.scaleViewPadding(this.buttons.get(2));
        ScreenAdapter.scaleTextSize(this.buttons.get(2));
    }

    @Override
    protected void initWindow(DialogWindow window, Context context) {
        window.setCanceledOnTouchOutside(false);
        // Replaces the default Back dismissal with CallbackKeyListener. With no dismiss callback
        // set, Back is consumed and the dialog stays open, so a button click is what closes it.
        window.setBackKeyCallback();
    }
}
