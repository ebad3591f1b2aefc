/*
 * Compound title bar that inflates its layout into itself. It looks up the title text, left and
 * right icons, and a divider line by resource name, then scales each through ScreenAdapter. The
 * setters expose visibility, click listeners and title text. They use the fields without null
 * checks, so the inflated layout must contain these ids.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;
import com.solvivik.union.sdk.project_util.utils.ScreenAdapter;

public class MMTitleBarView extends LinearLayout {
    private ImageView mLeftView;
    private ImageView mRightView;
    private TextView mTitleTextView;

    public MMTitleBarView(Context context) {
        this(context, null);
    }

    public MMTitleBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Passing this as the root attaches the inflated layout to the bar. The returned view is
        // the bar itself, and findViewById searches its children.
        View view = LayoutInflater.from(context).
                inflate(ResourceUtils.getLayoutId("mm_title_bar"), this);
        mTitleTextView = (TextView) view.findViewById(ResourceUtils.getViewId("mm_tv_title"));
        {
            ScreenAdapter.scaleTextSize(mTitleTextView);
            ScreenAdapter.scaleViewSize(mTitleTextView, true, false);
        }
        mLeftView = (ImageView) view.findViewById(ResourceUtils.getViewId("mm_im_left"));
        {
            // Margins and padding are scaled along with the size, so the icon's spacing follows
            // the same ScreenAdapter scaling as its image.
            ScreenAdapter.scaleView(mLeftView);
            ScreenAdapter.scaleViewMargins(mLeftView);
            ScreenAdapter.scaleViewPadding(mLeftView);
        }
        mRightView = (ImageView) view.findViewById(ResourceUtils.getViewId("mm_im_right"));
        {
            ScreenAdapter.scaleView(mRightView);
            ScreenAdapter.scaleViewMargins(mRightView);
            ScreenAdapter.scaleViewPadding(mRightView);
        }

        // The divider is only scaled here. It is not kept in a field, so it cannot be changed
        // after construction.
        TextView lineTextView = (TextView) view.findViewById(ResourceUtils.getViewId("mm_tv_line"));
        {
            ScreenAdapter.scaleViewSize(lineTextView, false, true);
            ScreenAdapter.scaleViewMargins(lineTextView);
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftIconVisibility(int visibility) {
        mLeftView.setVisibility(visibility);
    }

    public void setOnClickLeftIconListener(OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setOnClickRightIconListener(OnClickListener listener) {
        mRightView.setOnClickListener(listener);
    }

    public void setRightIconVisibility(int visibility) {
        mRightView.setVisibility(visibility);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }
}
