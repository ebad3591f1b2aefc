/*
 * Static access to the page that WebDialogManager reports as current: the pay page if one is open,
 * else the top web page, else null.
 */
package com.solvivik.union.sdk.project_mm.web_ui.dialog;

import com.solvivik.union.sdk.project_mm.web_ui.view.BaseUiView;

/**
 * 当前（最上面）的网页页面
 */
public class DialogViewHolder {

    public static BaseUiView getCurrentView() {
        return WebDialogManager.getInstance().getCurrentView();
    }
}
