/*
 * Runs on the looper it is given and handles only what code 10086: it sets the carried bitmap on
 * the carried ImageView. Other codes are ignored and a null view is skipped.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ImageLoadHandler extends Handler {
    final FloatMenu menu;

    ImageLoadHandler(FloatMenu floatMenu, Looper looper) {
        super(looper);
        this.menu = floatMenu;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 10086) {
            ImageEntity entity = (ImageEntity)msg.obj;
            if(entity.getImageView() != null) {
                entity.getImageView().setImageBitmap(entity.getBitmap());
            }
        }

    }
}
