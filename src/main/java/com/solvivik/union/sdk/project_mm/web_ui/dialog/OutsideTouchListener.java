/*
 * Called by CustomDialog on the down event of a touch outside its window.
 */
package com.solvivik.union.sdk.project_mm.web_ui.dialog;

/**
 * 处理点击空白处的监听事件
 */

public interface OutsideTouchListener {
    void onOutsideTouch();
}
