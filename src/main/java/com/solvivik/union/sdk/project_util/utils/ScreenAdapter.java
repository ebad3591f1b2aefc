/*
 * Scales view sizes, margins, paddings and text sizes from a 720x1280 design space (1280x720 in
 * landscape) to the real screen, using one shared static factor. initScale must run before any
 * scaling call, because scale starts at 0 and every scaled value would become 0. The factor is the
 * smaller of the width and height ratios, so scaled content fits both screen dimensions. The
 * scaleX methods multiply values already stored on the view, so applying them twice compounds the
 * factor. The setScaledX methods take design-unit numbers instead. The dp, sp and px helpers work
 * from display metrics alone and ignore the factor.
 */
package com.solvivik.union.sdk.project_util.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivik.union.sdk.service_manager.ApplicationCache;

public class ScreenAdapter {
    /**
     * Uniform design-to-screen factor written only by initScale; 0 means not yet computed, and
     * initScale uses that value as its run-once flag.
     */
    static float scale = 0;
    /**
     * Screen width divided by the design width for the current orientation, set by initScale.
     */
    static float widthScale=0;
    /**
     * Screen height divided by the design height for the current orientation, set by initScale.
     */
    static float heightScale=0;
    static public float getScale(){
        return scale;
    }
    /**
    * dp转为px
    * @param dp  dp值
    */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // applyDimension multiplies dp by the display density and the cast truncates: 10dp at
        // density 2.625 gives 26.25, stored as 26.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }
    /**
    * 缩放视图尺寸（宽和高）
    */
    public static void scaleView(View view) {
        scaleViewSize(view, true, true);
    }
    /**
    * 设置缩放后的视图尺寸（绝对值）
    */
    public static void setScaledSize(View view, int designWidth, int designHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int screenWidth = DeviceInfo.getInstance().getScreenWidth();
        int screenHeight = DeviceInfo.getInstance().getScreenHeight();
        // Oversized case: the design size reaches the screen size in either pairing of width and
        // height. Each dimension at or above its screen bound is clamped to a screen size instead
        // of being scaled.
        if ((designWidth>=screenHeight&&designHeight>=screenWidth)
                ||(designWidth>=screenWidth&&designHeight>=screenHeight)){
            // In portrait the design values are swapped: designHeight drives params.width and
            // designWidth drives params.height.
            if (ApplicationCache.getInstance().isPortrait()) {
                if (designHeight>=screenWidth){
                    params.width=screenHeight;
                }else {
                    params.width = (int) (designHeight * scale);
                }
                if (designWidth>=screenHeight){
                    params.height=screenWidth;
                }else {
                    params.height = (int) (designWidth * scale);
                }
            }else {
                if (designWidth>=screenWidth){
                    params.width=screenWidth;
                }else {
                    params.width = (int) (designWidth * scale);
                }
                if (designHeight>=screenHeight){
                    params.height=screenHeight;
                }else {
                    params.height = (int) (designHeight * scale);
                }
            }
        }else {
            // Normal case: with scale 0.75, a 200x100 design becomes 150x75 px, truncated toward
            // zero.
            params.width = (int) (designWidth * scale);
            params.height = (int) (designHeight * scale);
        }
        // Reassigning the params makes the view request a new layout with the changed size.
        view.setLayoutParams(params);
    }

    /**
     * 设置缩放后的视图Margins
     */
    public static void setScaledMargins(View view, int left, int right,int top,int bottom) {
        // Only LinearLayout, FrameLayout and RelativeLayout parents are handled, tested in that
        // order. Any other parent, or no parent, leaves the margins untouched. Each cast assumes
        // the view's params match its parent's type.
        ViewParent parent = view.getParent();
        if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams)view.getLayoutParams();
            // Arguments are design units: left 20 with scale 1.5 becomes leftMargin 30.
            params.leftMargin=(int)(left*scale);
            params.rightMargin=(int)(right*scale);
            params.topMargin=(int)(top*scale);
            params.bottomMargin=(int)(bottom*scale);
            view.setLayoutParams(params);
        }else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams params =  (FrameLayout.LayoutParams)view.getLayoutParams();
            params.leftMargin=(int)(left*scale);
            params.rightMargin=(int)(right*scale);
            params.topMargin=(int)(top*scale);
            params.bottomMargin=(int)(bottom*scale);
            view.setLayoutParams(params);
        }else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams)view.getLayoutParams();
            params.leftMargin=(int)(left*scale);
            params.rightMargin=(int)(right*scale);
            params.topMargin=(int)(top*scale);
            params.bottomMargin=(int)(bottom*scale);
            view.setLayoutParams(params);
        }
    }

    /**
    * 选择性缩放视图尺寸
    * @param view 待缩放的视图
    * @param scaleWidth 是否缩放宽度
    * @param scaleHeight 是否缩放高度
    */
    public static void scaleViewSize(View view, boolean scaleWidth, boolean scaleHeight) {
        // The values already in the params are multiplied, so they must hold design-unit pixels.
        // Each further call multiplies again: width 100 at scale 0.75 becomes 75, then 56.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (scaleWidth) {
            params.width = (int) (params.width * scale);
        }
        if (scaleHeight) {
            params.height = (int) (params.height * scale);
        }
        view.setLayoutParams(params);
    }
    /**
    * 选择性缩放视图边距
    * @param view 待缩放的视图
    * @param scaleLeft 是否缩放左边距
    * @param scaleRight 是否缩放右边距
    * @param scaleTop 是否缩放上边距
    * @param scaleBottom 是否缩放下边距
    */
    public static void scaleLayoutMargins(View view, boolean scaleLeft, boolean scaleRight, boolean scaleTop, boolean scaleBottom) {
        // Uses the same parent-type dispatch as setScaledMargins; margins under other parents are
        // not changed.
        ViewParent parent = view.getParent();
        if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams)view.getLayoutParams();
            if (scaleLeft) {
                // The existing margin is multiplied in place, so it compounds on repeated calls
                // just like scaleViewSize.
                params.leftMargin = (int) (params.leftMargin * scale);
            }
            if (scaleRight) {
                params.rightMargin = (int) (params.rightMargin * scale);
            }
            if (scaleTop) {
                params.topMargin = (int) (params.topMargin * scale);
            }
            if (scaleBottom) {
                params.bottomMargin = (int) (params.bottomMargin * scale);
            }
            view.setLayoutParams(params);
        }else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams params =  (FrameLayout.LayoutParams)view.getLayoutParams();
            if (scaleLeft) {
                params.leftMargin = (int) (params.leftMargin * scale);
            }
            if (scaleRight) {
                params.rightMargin = (int) (params.rightMargin * scale);
            }
            if (scaleTop) {
                params.topMargin = (int) (params.topMargin * scale);
            }
            if (scaleBottom) {
                params.bottomMargin = (int) (params.bottomMargin * scale);
            }
            view.setLayoutParams(params);
        }else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams)view.getLayoutParams();
            if (scaleLeft) {
                params.leftMargin = (int) (params.leftMargin * scale);
            }
            if (scaleRight) {
                params.rightMargin = (int) (params.rightMargin * scale);
            }
            if (scaleTop) {
                params.topMargin = (int) (params.topMargin * scale);
            }
            if (scaleBottom) {
                params.bottomMargin = (int) (params.bottomMargin * scale);
            }
            view.setLayoutParams(params);
        }
    }

    /**
    * sp转为px
    * @param sp  sp值
    */
    public static int spToPx(Context context, float sp){

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The SP unit applies the user's font-size preference on top of density, which dpToPx does
        // not.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);

        return px;

    }

    /**
    * px转换为dp
    * @param px  px值
    */

    public static float pxToDp(Context context, float px){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // No rounding is applied: 300px at density 3.0 gives 100.0dp, and 301px gives 100.33dp.
        float dp = px/(metrics.density);

        return dp;

    }

    /**
    * px转为sp
    * @param px  px值
    */

    public static float pxToSp(Context context, float px){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // scaledDensity includes the user's font scale, so the same px yields a smaller sp when
        // larger fonts are chosen.
        float sp = px/(metrics.scaledDensity);

        return sp;

    }

    /**
     * Computes the factors only while scale is still 0. Later calls return at once, so a rotation
     * after the first call does not change the factors.
     */
    public static void initScale()
    {
        if(scale == 0)
        {
            int sWidth = DeviceInfo.getInstance().getScreenWidth();
            int sHeight = DeviceInfo.getInstance().getScreenHeight();
            // A taller-than-wide screen is compared with 720x1280; a wide or square screen is
            // compared with 1280x720.
            if (sHeight>sWidth){
                widthScale = (float) (sWidth/720.0);
                heightScale = (float) (sHeight/1280.0);
            }else {
                widthScale = (float) (sWidth/1280.0);
                heightScale = (float) (sHeight/720.0);
            }
            // The smaller ratio wins. A 1080x2400 screen gives 1.5 and 1.875, so scale is 1.5.
            if(widthScale>heightScale){
                scale=heightScale;
            }else{
                scale=widthScale;
            }
        }
    }


    /**
    * 缩放视图边距（四边）
    */
    public static void scaleViewMargins(View view) {
        scaleLayoutMargins(view, true, true, true, true);
    }

    /**
     * 设置缩放后的视图Padding
     */
    public static void setScaledPadding(View view, int left, int right,  int top,int bottom) {
        // Arguments come in the order left, right, top, bottom, but setPadding takes left, top,
        // right, bottom, so the values are reordered here.
        view.setPadding((int)(left*scale),(int)(top*scale),(int)(right*scale),(int)(bottom*scale));
    }

    /**
    * 选择性缩放视图内边距
    * @param scaleLeft 是否缩放左内边距
    * @param scaleRight 是否缩放右内边距
    * @param scaleTop 是否缩放上内边距
    * @param scaleBottom 是否缩放下内边距
    */
    public static void scalePadding(View view, boolean scaleLeft, boolean scaleRight, boolean scaleTop, boolean scaleBottom) {
        // Reads the current padding, so each call multiplies the padding already applied.
        int left = view.getPaddingLeft();
        int right = view.getPaddingRight();
        int top = view.getPaddingTop();
        int bottom = view.getPaddingBottom();

        if (scaleLeft) {
            left = (int)(left * scale);
        }
        if (scaleRight) {
            right = (int)(right * scale);
        }
        if (scaleTop) {
            top = (int)(top * scale);
        }
        if (scaleBottom) {
            bottom = (int)(bottom * scale);
        }

        // Sides whose flag is false are written back unchanged.
        view.setPadding(left, top, right, bottom);
    }
    /**
    * 缩放视图内边距（四边）
    */
    public static void scaleViewPadding(View view) {
        scalePadding(view, true, true, true, true);
    }
    /**
    * 获取范围满足当前设备的设计宽度
    */
    public static int getDesignWidth() {
        // A screen counts as landscape only when its width is strictly greater than its height.
        return DeviceInfo.getInstance().getScreenWidth() > DeviceInfo.getInstance().getScreenHeight() ? 1280:720;
    }
    /**
    * 获取范围满足当前设备的设计高度
    */
    public static int getDesignHeight() {
        return DeviceInfo.getInstance().getScreenWidth() > DeviceInfo.getInstance().getScreenHeight() ? 720:1280;
    }

    public static float getWidthScale() {
        return widthScale;
    }

    public static float getHeightScale() {
        return heightScale;
    }

    /**
    * 缩放TextView文本字体（Size）
    */
    public static void scaleTextSize(View view) {
        if (view instanceof TextView) {
            // getTextSize returns pixels, so the size is set back in PX units and density is not
            // applied again. For example, 42px at scale 1.5 becomes 63px. Repeated calls compound.
            float textSize = ((TextView)view).getTextSize();
            if (DeviceInfo.getInstance().getScreenHeight() > DeviceInfo.getInstance().getScreenWidth()) {
                ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize*scale);
            }else {
                ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize*scale);
            }

        }
    }
}
