/*
 * BaseUiView whose layout must contain an MMTitleBarView and a super layout, found by resource
 * name in bindViews before config is parsed. The left icon closes the web view and the right icon
 * refreshes it, both through WebNavigator. The right icon starts hidden.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;
import com.solvivik.union.sdk.project_util.utils.ScreenAdapter;

import java.util.HashMap;

public abstract class TitleBarPage extends BaseUiView {

    protected MMTitleBarView titleBar;
    protected View superLayout;

    public TitleBarPage(@NonNull Context context, int id, HashMap<String, String> config, @LayoutRes int layoutResId) {
        super(context, id, config, layoutResId);
    }


    @Override
    protected void bindViews() {
        {
            // If the layout lacks this id, findViewById returns null and the calls below throw.
            titleBar = (MMTitleBarView) rootView.findViewById(ResourceUtils.getViewId("mm_tbv_title"));
            ScreenAdapter.scaleViewSize(titleBar, false, true);
            titleBar.setOnClickRightIconListener(new TitleRightClickListener(this));
            // The listener is attached before hiding, so making the icon visible later enables
            // refresh without rebinding.
            titleBar.setRightIconVisibility(View.GONE);
            titleBar.setOnClickLeftIconListener(new TitleLeftClickListener(this));
        }
        {//super
            superLayout = rootView.findViewById(ResourceUtils.getViewId("mm_ll_super"));
            ScreenAdapter.scaleView(superLayout);
        }
    }

}
