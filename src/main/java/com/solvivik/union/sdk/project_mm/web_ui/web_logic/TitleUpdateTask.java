/*
 * TimerTask that reads the "title" field of the wrapped JSON when the timer fires and shows it in
 * the interactive's title bar view; the title is read at run time, not at construction.
 */
package com.solvivik.union.sdk.project_mm.web_ui.web_logic;

import com.solvivik.union.sdk.project_util.utils.json.JsonWrapper;

import java.util.TimerTask;

class TitleUpdateTask extends TimerTask {
    final MMJSInteractive interactive;
    final JsonWrapper titleSource;

    TitleUpdateTask(MMJSInteractive interactive, JsonWrapper titileSource) {
        this.interactive = interactive;
        this.titleSource = titileSource;
    }

    @Override
    public void run() {
        interactive.mMmTitleBarView.setTitle(titleSource.optString("title"));
    }
}
