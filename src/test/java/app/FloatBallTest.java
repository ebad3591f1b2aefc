package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvivik.union.sdk.api.SDKAPI;
import com.solvivik.union.sdk.project_mm.MMSdk;
import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;
import com.solvivik.union.sdk.project_mm.web_ui.floatwindow.MMFloatView;
import com.solvivik.union.sdk.service_manager.ApplicationCache;

import host.Start;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;

public class FloatBallTest extends AppTest {

    private static JSONObject item(String title, String route, int msgCount) throws Exception {
        return new JSONObject().put("floatPilotType", 1).put("itemTitle", title).put("itemUrl", "").put("msgCount", msgCount)
                .put("webWidth", 600).put("webHeight", 400).put("bexternalWeb", 0).put("titleBarStyle", 0)
                .put("webUrl", route).put("nextParam", "");
    }

    private MMFloatView ball() {
        WindowManager wm = (WindowManager) game.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof MMFloatView) return (MMFloatView) v;
        }
        return null;
    }

    private void loginWithMenu(JSONArray menu) throws Exception {
        server.initData.put("menuList", menu);
        initSdk();
        market.LP_Login("");
        Start.settle();
    }

    private static Object field(String name) throws Exception {
        Field f = MMFloatView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    @Test
    public void noMenuItemsNoBall() throws Exception {
        loginWithMenu(new JSONArray());
        assertNull(ball());
    }

    @Test
    public void redDotMenuPagesDragAndEdges() throws Exception {
        loginWithMenu(new JSONArray().put(item("账号", "usercenter", 2)).put(item("客服", "service", 3)));
        MMFloatView ball = ball();
        assertEquals(View.VISIBLE, ball.getVisibility());
        TextView dot = ball.findViewById(ResourceUtils.getViewId("mm_tv_red_dot"));
        assertEquals("5", dot.getText().toString());

        // a click opens the menu: one item per entry; an item opens its page
        ((ViewGroup) ball.getChildAt(0)).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow menu = (PopupWindow) field("mPopupWindow");
        assertTrue(menu.isShowing());
        ViewGroup row = (ViewGroup) menu.getContentView();
        ViewGroup items = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof ViewGroup) items = (ViewGroup) row.getChildAt(i);
        }
        int entries = 0;
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof ViewGroup) entries++;
        }
        assertEquals(2, entries);
        items.getChildAt(2).performClick();
        Start.settle();
        assertTrue(ApplicationCache.getInstance().getLastLoadUrl(), ApplicationCache.getInstance().getLastLoadUrl().endsWith("service"));
        menu.dismiss();
        ShadowLooper.idleMainLooper();

        // a drag moves the ball; on release it slides to the nearer edge
        View icon = ball.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 300, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 60, 300, 0));
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals(0, MMFloatView.layoutParams.x);

        // left alone, it hides half off the screen
        for (int i = 0; i < 80 && MMFloatView.layoutParams.x == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(MMFloatView.layoutParams.x < 0);
    }

    @Test
    public void ballIconComesFromTheFloatIconUrl() throws Exception {
        android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        server.serveFile("/icon.png", png.toByteArray());
        server.initData.put("floatIconUrl", server.base + "/icon.png");
        loginWithMenu(new JSONArray().put(item("账号", "usercenter", 0)));
        android.widget.ImageView icon = ball().findViewById(ResourceUtils.getViewId("pj_float_view_icon_imageView"));
        Start.settle(() -> icon.getDrawable() != null, 100);
        assertEquals(4, icon.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void logoutHidesAndDestroyRemovesTheBall() throws Exception {
        loginWithMenu(new JSONArray().put(item("账号", "usercenter", 0)));
        SDKAPI.getmInstence().logout(game, null);
        Start.settle();
        assertEquals(View.GONE, ball().getVisibility());
        MMSdk.getInstance(game).onDestroy(game);
        Start.settle();
        assertFalse(ball() != null);
    }
}
