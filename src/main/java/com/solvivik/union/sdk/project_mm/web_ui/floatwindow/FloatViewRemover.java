/*
 * Detaches the float view from its WindowManager, as a Runnable that can be posted to another
 * thread.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatwindow;

class FloatViewRemover implements Runnable {
    final MMFloatView floatView;

    FloatViewRemover(MMFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        floatView.windowManager.removeView(floatView);
    }
}
