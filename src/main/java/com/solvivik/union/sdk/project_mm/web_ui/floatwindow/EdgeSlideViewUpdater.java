/*
 * Applies the new float view position, as the Runnable EdgeSlideTask posts after each step.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatwindow;

class EdgeSlideViewUpdater implements Runnable {
    final EdgeSlideTask slideTask;

    EdgeSlideViewUpdater(EdgeSlideTask slideTask) {
        this.slideTask = slideTask;
    }

    @Override
    public void run() {
        slideTask.floatView.upDateView();
    }
}
