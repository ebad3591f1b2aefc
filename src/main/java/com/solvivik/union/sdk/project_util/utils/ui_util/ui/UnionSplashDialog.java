/*
 * Shows a full-screen dialog as soon as it is constructed, filling it with a layout looked up by
 * name. After a delay, it puts back the window attributes the dialog had before it was enlarged.
 * The handler reacts only to message 0, and close cancels the dialog.
 */
package com.solvivik.union.sdk.project_util.utils.ui_util.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

public class UnionSplashDialog {

    private int MMSDK_ID = 1;
    private int CLOSE_DIALOG_TIME = 2000;
    private int CLOSE_DIALOG_EVENT = 0;
    private Window window;
    AlertDialog dialog;
    LayoutParams mOldLP;

    public UnionSplashDialog(Activity activity) {

        show(activity);
    }

    private void show(Activity activity) {
        dialog = new AlertDialog.Builder(activity).create();
        // Window features must be requested before content is added, so this comes before show and
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.show();

        window = dialog.getWindow();
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when the package has no layout with this name.
        int resouceID = resources.getIdentifier("union_aaa_dialog", "layout", activity.getPackageName());

        window.setContentView(resouceID);

        LayoutParams attributes = window.getAttributes();

        // A copy, so the changes just below do not reach the saved attributes.
        mOldLP = new LayoutParams();
        mOldLP.copyFrom(attributes);

        attributes.width = LayoutParams.MATCH_PARENT;
        attributes.height = LayoutParams.MATCH_PARENT;

        window.setAttributes(attributes);
        // After 2000 ms the handler applies mOldLP to the dialog window again.
        mHandler.sendEmptyMessageDelayed(CLOSE_DIALOG_EVENT, CLOSE_DIALOG_TIME);
    }

    /**
     * Field initialisers run before the constructor body, so mHandler already exists when show
     * posts to it. The no-argument Handler binds to the Looper of the thread that constructs the
     * dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Matches CLOSE_DIALOG_EVENT, the only message this class sends.
                case 0:
                    dialog.getWindow().setAttributes(mOldLP);
                    break;

                default:
                    break;
            }
        }

    };

    public void close() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

}
