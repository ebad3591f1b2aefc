/*
 * Builds the horizontal popup menu shown beside the floating icon. It holds a row of
 * ApplicationCache's menu items with thin separators between them, plus an invisible, icon-sized
 * placeholder. Each item's click stores the item and its badge in the static fields, then hands
 * off to the floatview package's listener. createMenuPopup sizes the PopupWindow from the item
 * count, so its width formula must match what createMenuLayout adds.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatwindow;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;
import com.solvivik.union.sdk.project_mm.web_ui.floatview.FloatMenuPanel;
import com.solvivik.union.sdk.project_util.utils.ScreenAdapter;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.module_init.model.MenuItemModel;

import java.util.ArrayList;

public class FloatMenuBuilder {
    /**
     * Set by MenuItemClickListener on each item click; RedDotCountDecrementer reads it to adjust
     * that item's count.
     */
    public static MenuItemModel selectedMenuItem;
    public static TextView selectedRedDot;

    /**
     * The first argument becomes the width and the second the height, so callers pass one cell's
     * size; INVISIBLE keeps the space without drawing anything.
     */
    private static View createIconView(Context context, int loc, int width) {
        View view = new ImageView(context);
        view.setVisibility(View.INVISIBLE);

        String url = null;
        if (ApplicationCache.getInstance().getInitModel() != null) {
            url = ApplicationCache.getInstance().getInitModel().getFloatIconUrl();
        }

        // The default drawable is set only when the init model gives no URL or the literal text
        // "null"; otherwise no image is set here.
        if (TextUtils.isEmpty(url) || url.equals("null")) {
            ((ImageView) view).setImageResource(ResourceUtils.getDrawableId("mm_float_loge"));
        }

        LayoutParams params = new LayoutParams(loc, width);
        params.gravity = Gravity.CENTER_VERTICAL;
        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setLayoutParams(params);
        return view;
    }

    public static PopupWindow createMenuPopup(Context context, boolean left, int mCurrentPX, int mCurrentPY) {
        //横向菜单项容器
        LinearLayout mLy_menu = new LinearLayout(context);
        mLy_menu.setOrientation(LinearLayout.HORIZONTAL);
        // These params are reused when adding the item layout below, where zero width with weight
        // 1 gives it the room left beside the placeholder.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.weight = 1;
        mLy_menu.setLayoutParams(params);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            mLy_menu.setBackground(ContextCompat.getDrawable(context, ResourceUtils.getDrawableId("mm_popupwindow_bg")));
        } else {
            mLy_menu.setBackgroundResource(ResourceUtils.getDrawableId("mm_popupwindow_bg"));
        }

        mLy_menu.addView(createMenuLayout(context, mCurrentPX, mCurrentPY), params);

        // With left true the placeholder goes last and the row gets left padding of a fifth of a
        // cell; otherwise it is inserted at index 0, before the items.
        if (left) {
            mLy_menu.addView(createIconView(context, mCurrentPX, mCurrentPY));
            mLy_menu.setPadding((int) (0.2 * mCurrentPX), 0, 0, 0);
        } else {
            mLy_menu.addView(createIconView(context, mCurrentPX, mCurrentPY), 0);
        }

        int dp = (int) (1 * ScreenAdapter.getScale());
        dp = dp < 1 ? 1 : dp;

        ArrayList<MenuItemModel> menus = ApplicationCache.getInstance().getMenuItems();
        // Width is n item cells plus the placeholder cell, a fifth of a cell, and n-1 separators;
        // with 3 items, mCurrentPX 100 and scale 2 that is 420 + 4 = 424 pixels.
        int w = (menus.size() + 1) * mCurrentPX + (int) (mCurrentPX * 0.2);
        int menuLyWidth = dp * (menus.size() - 1) + w;
        return new PopupWindow(mLy_menu, menuLyWidth, mCurrentPY);
    }

    private static LinearLayout createMenuLayout(Context context, int mCurrentPX, int mCurrentPY) {
        LinearLayout mLy_menu = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        mLy_menu.setLayoutParams(params);

        ArrayList<MenuItemModel> menus = ApplicationCache.getInstance().getMenuItems();
        for (int i = 0; i < menus.size(); i++) {
            final MenuItemModel menu = menus.get(i);
            View item_view = View.inflate(context, ResourceUtils.getLayoutId("mm_float_item"), null);
            TextView mTv_temp = (TextView) item_view.findViewById(ResourceUtils.getViewId("mm_tv_temp"));
            ViewGroup.LayoutParams tempParams = mTv_temp.getLayoutParams();
            tempParams.width = mCurrentPX;
            tempParams.height = mCurrentPY;
            mTv_temp.setLayoutParams(tempParams);

            ImageView mIv_icon = (ImageView) item_view.findViewById(ResourceUtils.getViewId("mm_iv_icon"));
            mIv_icon.setTag(menu);
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) mIv_icon.getLayoutParams();
            // The icon takes half the cell each way, e.g. 50 by 40 for a 100 by 80 cell.
            iconParams.width = (int) (mCurrentPX * 0.5);
            iconParams.height = (int) (mCurrentPY * 0.5);
            mIv_icon.setLayoutParams(iconParams);

            TextView mTv_name = (TextView) item_view.findViewById(ResourceUtils.getViewId("mm_tv_name"));
            // Text sizes are in raw pixels, 20 and 11 times the screen scale, so they follow the
            // same scaling as the cells.
            mTv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (20 * ScreenAdapter.getScale()));

            final TextView mTv_red = (TextView) item_view.findViewById(ResourceUtils.getViewId("mm_tv_red"));
            mTv_red.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (11 * ScreenAdapter.getScale())); //字体大小

            ScreenAdapter.scaleView(mTv_red);

            // INVISIBLE rather than GONE keeps the badge's space, so cells line up whether or not
            // they have messages.
            if (menus.get(i).getMsgCount() >= 1) {
                mTv_red.setVisibility(View.VISIBLE);
            } else {
                mTv_red.setVisibility(View.INVISIBLE);
            }

            mTv_name.setText(menu.getItemTitle());
            mLy_menu.addView(item_view);

            //添加竖线
            if (i != menus.size() - 1) {
                // Separators follow every item except the last, giving the n-1 that
                // createMenuPopup's width expects.
                TextView mTv_line = new TextView(context);
                mTv_line.setBackgroundColor(context.getResources().getColor(ResourceUtils.getColorId("mm_menu_item_line")));
                //设置竖线参数
                int dp = (int) (1 * ScreenAdapter.getScale()); //竖线宽度 1dp
                dp = dp < 1 ? 1 : dp;
                LayoutParams params1 = new LayoutParams(dp, mCurrentPY / 2);
                params1.gravity = Gravity.CENTER_VERTICAL;
                mTv_line.setLayoutParams(params1);
                mLy_menu.addView(mTv_line);
            }

            // Each item records itself and its badge before delegating, so RedDotCountDecrementer
            // adjusts the last clicked item; each item gets its own FloatMenuPanel.
            item_view.setOnClickListener(new MenuItemClickListener(menu, mTv_red,
                    new com.solvivik.union.sdk.project_mm.web_ui.floatview.MenuItemClickListener(
                            new FloatMenuPanel(context, null), menus, mIv_icon)));
        }
        return mLy_menu;
    }
}
