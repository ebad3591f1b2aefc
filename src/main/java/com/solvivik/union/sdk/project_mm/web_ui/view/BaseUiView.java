/*
 * Base for pages built from an inflated layout and a string config map. The constructor runs the
 * hooks in a fixed order: bindViews, parseConfig, initViews, initData, onStart. These run inside
 * the superclass constructor, so subclass field initializers run only after all hooks return. Any
 * such initializer overwrites what a hook stored in that field.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.HashMap;

public abstract class BaseUiView {

    protected HashMap<String, String> config;
    protected int pageId;
    protected View rootView;
    private boolean gameIn = true;


    public BaseUiView(@NonNull Context context, int id, HashMap<String, String> config, @LayoutRes int layoutResId) {
        this.pageId = id;
        this.config = config;
        // Inflated with the application context and no parent, so the root element's layout params
        // are not applied against a parent.
        this.rootView = View.inflate(context.getApplicationContext(), layoutResId, null);
        if (this.config != null) {
            if ("1".equals(this.config.get("isGameIn"))) {
                gameIn = true;
            }
        }
        // Views are bound before config is parsed, and parsed values are ready before initViews
        // uses them.
        bindViews();
        parseConfig();
        initViews();
        initData();
        onStart();
    }

    public void setRootView(View view) {
        rootView = view;
    }

    protected void bindViews() {
    }

    public abstract void initData();

    public abstract void initViews();

    public View getRootView() {
        return rootView;
    }

    protected void parseConfig() {
    }


    public void onFocusChanged(boolean hasFocus) {
    }

    public abstract void onStart();

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }


    public void onDestroy() {
    }


}
