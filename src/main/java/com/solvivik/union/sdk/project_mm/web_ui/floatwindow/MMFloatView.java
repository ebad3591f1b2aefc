/*
 * Draggable floating icon added directly to the WindowManager as an application window, with a
 * popup menu that opens from it. Its position lives in the shared window LayoutParams. That
 * position is loaded from the FLOAT_POSITION preferences and written back on destroy;
 * setFloatViewPosition seeds those preferences once. Touch moves drag the window, and release
 * reschedules an edge-slide task and a repeating hide task on one Timer. Icon size, screen size,
 * layoutParams, the popup and the red-dot view are static, so the most recently created instance
 * owns them.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;
import com.solvivik.union.sdk.project_util.utils.DeviceInfo;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.project_util.utils.ScreenAdapter;
import com.solvivik.union.sdk.project_util.utils.thread.ThreadUtil;
import com.solvivik.union.sdk.project_util.utils.ui_util.ToastUtils;
import com.solvivik.union.sdk.service_manager.ApplicationCache;

import java.util.Timer;
import java.util.TimerTask;

public class MMFloatView extends FrameLayout implements View.OnTouchListener {

    /**
     * The static sizes are computed by the first initView and reused by later instances unless any
     * of the four is still zero.
     */
    static int mIconWidth;//当前显示图标的宽度
    static int mIconHeight;                                                  //当前显示图标的高度
    static int mScreenWidth;                                                 //屏幕宽度(变)
    private static int mScreenHeight;                                               //屏幕高度(变)
    /**
     * While true, onTouch ignores every touch; showPopupWindow sets it, and popupWindowDismiss and
     * setMenuVisiable(false) clear it.
     */
    static boolean isMenuVisiable = false; /*判断菜单是否是已经显示出来*/
    /**
     * Screen position of the icon window in pixels, read and written by dragging, popup placement
     * and position saving.
     */
    public static WindowManager.LayoutParams layoutParams;
    static PopupWindow mPopupWindow;
    static TextView mTv_red_dot;
    /**
     * Side of the screen the icon sits on; updateRedDot recomputes it from x, and it picks which
     * side the popup opens from.
     */
    boolean mIsRight;
    boolean mDraging;
    private Context context;
    private ImageView mIvFloatLogo;
    private TimerTask mTimerTask;
    private boolean isVirtualKey = false;
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Stays true from the first move past the threshold until up or cancel consumes it, which
     * swallows that gesture's click.
     */
    private boolean mDraged = false;
    private Timer mTimer;
    WindowManager windowManager;
    static final int ACTION_HIDE_FLOATWINDOW = 100;
    final Handler mTimerHandler = new FloatMessageHandler(this);

    public MMFloatView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MMFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Seeds the stored position before initView reads it; an unrecognized side stores nothing, so
     * initView uses earlier stored or default coordinates.
     */
    public MMFloatView(@NonNull Context context, int floatPosition, double floatYPercent) {
        super(context);
        setFloatViewPosition(floatPosition, floatYPercent);
        initView(context);
    }

    /**
     * Inflates the icon layout, sizes the logo to the shared icon size, and puts this view's touch
     * and click listeners on the inflated root. It sizes the red dot to a fifth of the icon, e.g.
     * a 90 by 90 icon gives an 18 by 18 dot. The unspecified measure lets the content report its
     * natural size before the WRAP_CONTENT window is added.
     */
    private View createView(@NonNull Context context) {
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("mm_widget_float_view"), null);
        mIvFloatLogo = (ImageView) view.findViewById(ResourceUtils.getViewId("pj_float_view_icon_imageView"));
        ViewGroup.LayoutParams params = mIvFloatLogo.getLayoutParams();
        params.width = mIconWidth;
        params.height = mIconHeight;
        mIvFloatLogo.setLayoutParams(params);


        /*在获取图标，先判断返回的数据是否为null*/
        String float_url = null;
        if (ApplicationCache.getInstance().getInitModel() != null) {
            float_url = ApplicationCache.getInstance().getInitModel().getFloatIconUrl();
        }
        /*如果图标的地址为null，或者图标的地址有，但是不符合格式时*/
        if (TextUtils.isEmpty(float_url) || float_url.equals("null")) {
            mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId("mm_float_loge"));
        }
        view.setOnTouchListener(this);
        view.setOnClickListener(new FloatViewClickListener(this));
        mTv_red_dot = (TextView) view.findViewById(ResourceUtils.getViewId("mm_tv_red_dot"));
        FrameLayout.LayoutParams redLp = (FrameLayout.LayoutParams) mTv_red_dot.getLayoutParams();
        redLp.height = (int) (mIconHeight * 0.2);
        redLp.width = (int) (mIconWidth * 0.2);
        mTv_red_dot.setLayoutParams(redLp);
        /*更新大红点*/

        updataBigRedDot();
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view;
    }

    /**
     * Runs EdgeSlideTask once, 5 ms later, on the shared Timer, creating the Timer if none exists.
     */
    final void initMargin() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(new EdgeSlideTask(this), 5L);
    }

    /**
     * Restores the saved side and position, builds new shared window params, and attaches this
     * view to the window manager. isVirtualKey becomes true when DeviceInfo's screen width differs
     * from the display metrics width.
     */
    private void initView(@NonNull Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (mIconWidth == 0 || mIconHeight == 0 || mScreenWidth == 0 || mScreenHeight == 0) {
            mScreenWidth = DeviceInfo.getInstance().getScreenWidth();
            mScreenHeight = DeviceInfo.getInstance().getScreenHeight();
            // The icon side is 90 times the ScreenAdapter scale, e.g. a scale of 1.5 gives 135
            // pixels; height equals width.
            mIconWidth = (int) (90 * ScreenAdapter.getScale());
            mIconHeight = mIconWidth;
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            if (mScreenWidth != (metrics.widthPixels)) {
                isVirtualKey = true;
            }
        }
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        //防止键盘弹出
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With top-left gravity, x and y are offsets from the screen's top-left corner, which
        // every clamp in this class assumes.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        //读取悬浮球上一次保存的布局方向信息
        SharedPreferences preferences = ApplicationCache.getInstance().getmActivity().getSharedPreferences("FLOAT_POSITION", Context.MODE_PRIVATE);
        boolean isRightTemp = preferences.getBoolean("position_isRight", false);
        mIsRight = isRightTemp;
        // Start x is the stored position, 1100 when none is stored; the snap checks below only
        // change it when it equals a half-hidden edge position.
        int x = preferences.getInt("position_x", 1100);
        //位于最右边只露出一半图标时，改为贴边显示
        if (x == mScreenWidth - mIconWidth / 2) {
            // E.g. a 1080 screen and a 90 icon: a saved x of 1035 becomes 990.
            x = mScreenWidth - mIconWidth;
        }
        //位于最左边只露出一半图标时，改为贴边显示
        if (x == 0 - mIconWidth / 2) {
            // E.g. a 90 icon: a saved x of -45 becomes 0; any other off-screen x is kept as saved.
            x = 0;
        }
        int y = preferences.getInt("position_y", 500);
        layoutParams.x = x;
        layoutParams.y = y;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        View view = createView(context);
        addView(view);

        // Red-dot placement and the hide timer start only after a successful add. If the first add
        // throws, the same add is tried once more without them, and a second failure propagates
        // out of the constructor.
        try {
            windowManager.addView(this, layoutParams);
            updateRedDot();
            timerForHide();
        } catch (Exception e) {
            windowManager.addView(this, layoutParams);
        }
    }

    /**
     * Cancels only the pending hide task; the shared Timer keeps running for other tasks.
     */
    final void removeTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Rebuilds the menu popup on every call and dismisses any previous one first. It then pulls
     * the icon fully on screen on its current side and shows the popup anchored to the icon. It
     * does nothing when the cached menu item list is null.
     */
    private void showPopupWindow() {
        if (ApplicationCache.getInstance().getMenuItems() != null) {
            if (mPopupWindow != null) {
                try {
                    mPopupWindow.dismiss();
                } catch (Exception e) {
                    LogUtils.isExceptionInfo(e);
                }
                //面板还在，直接移除
                mPopupWindow = null;
            }
            mPopupWindow = FloatMenuBuilder.createMenuPopup(context, mIsRight, mIconWidth, mIconHeight);
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // On the right side, x beyond mScreenWidth - mIconWidth is pulled back, e.g. 1035 to
            // 990 for a 1080 screen and a 90 icon; on the left, a negative x becomes 0.
            if (mIsRight) {
                if (layoutParams.x > (mScreenWidth - mIconWidth)) {
                    layoutParams.x = mScreenWidth - mIconWidth;
                }
            } else {
                if (layoutParams.x < 0) {
                    layoutParams.x = 0;
                }
            }
            //获取当前Activity的窗口
            View decorView = ((Activity) context).getWindow().getDecorView();
            try {
                // The popup's right edge lines up with the icon's, e.g. an icon at x 990 and 90
                // wide with a 400-wide popup puts the popup at x 680.
                mPopupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY, layoutParams.x + getWidth() - mPopupWindow.getWidth(), layoutParams.y);
                mPopupWindow.setOnDismissListener(new MenuDismissListener(this));
            } catch (Exception e) {
                LogUtils.isExceptionInfo(e);
            }
            upDateView();
            isMenuVisiable = true;
        }
    }

    /**
     * Replaces the pending HeartbeatTimerTask with a new one that first runs after 6 seconds and
     * then every 6 seconds. A new instance is needed because a cancelled TimerTask cannot be
     * scheduled again.
     */
    private void timerForHide() {
        removeTimerTask();
        mTimerTask = new HeartbeatTimerTask(this);
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(mTimerTask, 6000, 6000);
    }

    /**
     * Also recomputes mIsRight from x, e.g. on a 1080 screen x 541 counts as right and x 540 as
     * left. On the right the dot's end margin is the icon width minus the dot width, 90 - 18 = 72.
     */
    private void updateRedDot() {
        /*判断悬浮窗的位置，如果是在屏幕的右边部分，那么大红点放到左边，反之*/

        if (layoutParams.x > mScreenWidth / 2) {
            mIsRight = true;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTv_red_dot.getLayoutParams();
            params.setMargins(0, 0, mIconWidth - params.width, 0);
            mTv_red_dot.setLayoutParams(params);
        } else {
            mIsRight = false;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTv_red_dot.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            mTv_red_dot.setLayoutParams(params);
        }
    }

    //过程中完全被回收
    public void destroy() {
        // Saves the position first, while layoutParams still holds it. It then closes the menu,
        // removes the view on the main thread, and cancels the shared Timer; initMargin and
        // timerForHide create a fresh Timer if called later.
        rememberFloatViewPosition();
        setMenuVisiable(false);
        try {
            ThreadUtil.executeOnMain(new FloatViewRemover(this));
        } catch (Exception e) {
            LogUtils.isExceptionInfo(e);
        }
        removeTimerTask();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }

    //过程中只是不可视
    public void hide() {
        // Only hides the view; the window, timers and popup stay, and show restores the view and
        // restarts the hide timer.
        try {
            setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only on the up or cancel that ends a drag, which consumes the gesture so the
     * click listener does not fire; every other event returns false. While the popup shows or
     * isMenuVisiable is set, touches are ignored and the timers are left alone.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        boolean handled = false;
        if (mPopupWindow != null && mPopupWindow.isShowing() || isMenuVisiable) {
            return handled;
        }
        removeTimerTask();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is relative to the touched view, so later x = rawX - startX
                // keeps the finger at the same spot on the icon.
                mTouchStartX = ev.getX();
                mTouchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                updateRedDot();
                initMargin();
                mDraging = false;
                timerForHide();
                if (mDraged) {//此处把long_click 长按事件消费掉,同时down事件的click事件也一并消费掉
                    mDraged = false;
                    handled = true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                float mTouchCurrentX = ev.getX();
                float mTouchCurrentY = ev.getY();
                //为何此处判断大于4？如果手离开屏幕时稍微有些下意识的移动，可以判断为本次不是滑动，而为点击
                float movedX = Math.abs(mTouchStartX - mTouchCurrentX);
                float movedY = Math.abs(mTouchStartY - mTouchCurrentY);
                float movedDistance = (float) Math.sqrt(movedX * movedX + movedY * movedY);
                // E.g. moves of 3 and 3 give about 4.24, which counts as a drag; 2 and 3 give
                // about 3.61, which does not.
                if (movedDistance > 4) {
                    mDraging = true;
                    mDraged = true;
                    int rawX = (int) ev.getRawX();
                    int rawY = (int) ev.getRawY();
                    // E.g. rawX 500 with the finger 30 pixels into the icon gives x 470.
                    layoutParams.x = (int) (rawX - mTouchStartX);
                    layoutParams.y = (int) (rawY - mTouchStartY);
                    /*移动到左边时不超出屏幕*/
                    if (layoutParams.x < 0) {
                        layoutParams.x = 0;
                    }
                    /*移动到右边时不超出屏幕*/
                    if (layoutParams.x > (mScreenWidth - mIconWidth)) {
                        layoutParams.x = mScreenWidth - mIconWidth;
                    }
                    // The vertical clamp keeps the whole icon on screen, e.g. a 1920 height and a
                    // 90 icon cap y at 1830.
                    if (layoutParams.y < 0) {
                        layoutParams.y = 0;
                    }
                    if (layoutParams.y > (mScreenHeight - mIconHeight)) {
                        layoutParams.y = mScreenHeight - mIconHeight;
                    }
                    upDateView();
                }
                break;
        }
        return handled;
    }

    /**
     * Any exception from dismiss is swallowed, including when no popup exists; isMenuVisiable is
     * always cleared, so onTouch accepts drags again.
     */
    public void popupWindowDismiss() {
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
        }
        isMenuVisiable = false;
        mPopupWindow = null;
    }

    /**
     * Writes x, y and side synchronously with commit, so the next instance's initView reads them
     * back.
     */
    public void rememberFloatViewPosition() {
        int temp_x = layoutParams.x;
        int temp_y = layoutParams.y;
        SharedPreferences preferences = ApplicationCache.getInstance().getmActivity().getSharedPreferences("FLOAT_POSITION", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("position_x", temp_x);
        editor.putInt("position_y", temp_y);
        editor.putBoolean("position_isRight", mIsRight);
        editor.commit();
    }

    /**
     * Seeds the stored position only once, tracked by init_float_position, so later calls never
     * overwrite a saved position. Right puts x at screen width minus the scaled 90 icon, e.g. 1080
     * - 90 = 990. y is the given fraction of screen height, e.g. 0.25 of 1920 gives 480. An
     * unknown side shows a toast and stores nothing, so the next call tries again.
     */
    public void setFloatViewPosition(int position, double floatYPercent) {
        SharedPreferences preferences = ApplicationCache.getInstance().getmActivity().getSharedPreferences("FLOAT_POSITION", Context.MODE_PRIVATE);
        boolean hasSetting = preferences.getBoolean("init_float_position", false);//表明之前从来没有设置位置
        SharedPreferences.Editor editor = preferences.edit();
        if (!hasSetting) {
            int commonPosition_X = 1;
            /*根据用户设置的编辑对象*/
            if (position == ApplicationCache.FLOAT_RIGHT) {
                /*这个是将悬浮球放到屏幕最右边位置*/
                int mayHideFloatViewWidth = (int) (90 * ScreenAdapter.getScale());//这个值是根据图片大小的宽度来设置
                /*获取目前设备的屏幕宽度*/
                int screenWidth = DeviceInfo.getInstance().getScreenWidth();
                commonPosition_X = screenWidth - mayHideFloatViewWidth;
            } else if (position == ApplicationCache.FLOAT_LEFT) {
                /*最左边位置*/
                commonPosition_X = 0;
            } else {
                ToastUtils.showLongToast(ApplicationCache.getInstance().getmActivity(), "浮点位置设置错误!");
                return;
            }
            int screenHeight = DeviceInfo.getInstance().getScreenHeight();
            int commonPosition_Y = (int) (floatYPercent * screenHeight);

            editor.putBoolean("init_float_position", true);
            editor.putInt("position_x", commonPosition_X);
            editor.putInt("position_y", commonPosition_Y);
            editor.commit();
        }
    }

    /**
     * Showing needs at least one cached menu item, and getMenuItems must be non-null when isShow
     * is true. Every other case dismisses and drops the popup and clears isMenuVisiable.
     */
    public void setMenuVisiable(boolean isShow) {
        if (isShow && ApplicationCache.getInstance().getMenuItems().size() >= 1) {
            showPopupWindow();
        } else {
            if (mPopupWindow != null) {
                try {
                    mPopupWindow.dismiss();
                } catch (Exception e) {

                    LogUtils.isExceptionInfo(e);
                }
                //面板还在，直接移除
                mPopupWindow = null;
            }
            isMenuVisiable = false;
        }
    }

    /**
     * Acts only when the view is not already visible, so repeated calls do not restart the hide
     * timer.
     */
    public void show() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            timerForHide();
        }
    }

    /**
     * Applies layoutParams to this window; failures, such as the view not being attached, are only
     * logged.
     */
    public void upDateView() {
        try {
            windowManager.updateViewLayout(this, layoutParams);
        } catch (Exception e) {
            LogUtils.isExceptionInfo(e);
        }
    }

    /**
     * Posts RedDotUpdater to the main thread, but only once a red-dot view has been assigned.
     */
    public void updataBigRedDot() {
        /*数量，获取当前接收到的公告消息的数量*/
        if (mTv_red_dot != null) {
            ThreadUtil.executeOnMain(new RedDotUpdater(this));
        }
    }

    /**
     * Posts RedDotCountDecrementer with num to the main thread, under the same guard as
     * updataBigRedDot.
     */
    public void updataRedDot(int num) {
        if (mTv_red_dot != null) {
            ThreadUtil.executeOnMain(new RedDotCountDecrementer(this, num));
        }
    }
}
