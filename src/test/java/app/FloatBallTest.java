/*
 * Tests the SDK's floating ball after real logins against the server, whose init answer carries
 * the menu list and the icon URL. The ball is found among the views held by Robolectric's window
 * manager. Its shared state is read from MMFloatView's statics: layoutParams for its position and
 * mPopupWindow for its menu. The tests cover an empty menu, the red dot, the menu's layout and the
 * pages it opens, dragging and edge snapping, the icon download, the saved position, logout and
 * destroy.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;

public class FloatBallTest extends AppTest {

    /**
     * Only title, route and msgCount vary. The route becomes webUrl, the page the entry opens, and
     * msgCount feeds the red dot.
     */
    private static JSONObject item(String title, String route, int msgCount) throws Exception {
        return new JSONObject().put("floatPilotType", 1).put("itemTitle", title).put("itemUrl", "").put("msgCount", msgCount)
                .put("webWidth", 600).put("webHeight", 400).put("bexternalWeb", 0).put("titleBarStyle", 0)
                .put("webUrl", route).put("nextParam", "");
    }

    private MMFloatView ball() {
        WindowManager wm = (WindowManager) game.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // The first MMFloatView found is returned. Null means no ball was ever added to the
            // window manager, which noMenuItemsNoBall asserts.
            if (v instanceof MMFloatView) return (MMFloatView) v;
        }
        return null;
    }

    private void loginWithMenu(JSONArray menu) throws Exception {
        // The menu goes into the init answer, so it must be set before initSdk; the ball is looked
        // for only after the login that follows.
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

    private String loadedUrl() {
        View root = com.solvivik.union.sdk.project_mm.web_ui.WebNavigator.getCurrentDialog().getRootView();
        // The page is the current dialog's WebView with id mm_web_content, and its last loaded URL
        // as Robolectric records it is what the entry opened.
        return shadowOf((WebView) root.findViewById(ResourceUtils.getViewId("mm_web_content"))).getLastLoadedUrl();
    }

    /**
     * A landscape 640x360 dp screen at xhdpi fixes the sizes that the layout and edge checks
     * depend on. Native graphics gives real text measurement and line layout for the red dot.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void redDotMenuPagesDragAndEdges() throws Exception {
        JSONObject forum = item("论坛", "https://bbs.example.org/forum?t=YQ==", 4).put("bexternalWeb", 1).put("titleBarStyle", 1);
        loginWithMenu(new JSONArray().put(item("礼包", "giftbag", 3)).put(forum).put(item("客服", "service", 4)));
        market.LP_sendMessageToPlatform("{\"key\":\"subRole\",\"data\":{\"pid\":\"1001\",\"lv\":\"20\",\"sex\":\"1\","
                + "\"name\":\"关羽\",\"sid\":\"3\",\"sname\":\"三服\",\"stime\":1,\"pname\":\"关羽\",\"vip\":\"2\","
                + "\"mType\":\"1\",\"callType\":\"1\",\"rType\":\"1\",\"diamond\":\"0\",\"ctime\":1}}");
        Start.settle();
        MMFloatView ball = ball();
        assertEquals(View.VISIBLE, ball.getVisibility());
        TextView dot = ball.findViewById(ResourceUtils.getViewId("mm_tv_red_dot"));
        // The dot shows the sum of every entry's msgCount: 3 + 4 + 4 = 11.
        assertEquals("11", dot.getText().toString());
        // Idling runs the layout pass, so the dot's Layout and width exist before they are
        // measured.
        ShadowLooper.idleMainLooper();
        assertEquals(1, dot.getLayout().getLineCount());
        assertTrue(dot.getPaint().measureText("11") <= dot.getWidth());

        // a click opens the menu: each entry one cell, all inside the menu; an entry opens its page
        ((ViewGroup) ball.getChildAt(0)).performClick();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        PopupWindow menu = (PopupWindow) field("mPopupWindow");
        assertTrue(menu.isShowing());
        ViewGroup row = (ViewGroup) menu.getContentView();
        ViewGroup items = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            // The item container is the last ViewGroup child of the popup's row; other children
            // are skipped.
            if (row.getChildAt(i) instanceof ViewGroup) items = (ViewGroup) row.getChildAt(i);
        }
        java.util.List<View> entries = new java.util.ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof ViewGroup) entries.add(items.getChildAt(i));
        }
        assertEquals(3, entries.size());
        for (View entry : entries) {
            assertTrue(entry.getWidth() > 0);
            // An entry's right edge is relative to its container, so adding the container's left
            // gives its place in the row, which must not pass the row's width.
            assertTrue(items.getLeft() + entry.getRight() <= row.getWidth());
        }
        entries.get(0).performClick();
        Start.settle();
        // The giftbag route is loaded as the fragment after index.html#/ rather than as a page of
        // its own.
        assertTrue(ApplicationCache.getInstance().getLastLoadUrl().endsWith("/index.html#/giftbag"));
        entries.get(1).performClick();
        Start.settle();
        String url = loadedUrl();
        // The forum entry is external: its own query is kept and the SDK's fields are joined to
        // it, so the URL must hold exactly one '?'.
        assertTrue(url, url.startsWith("https://bbs.example.org/forum?") && url.indexOf('?') == url.lastIndexOf('?'));
        // Besides the forum's own parameter, the URL must carry the user, app, role, server, vip,
        // network, device and channel fields, with values percent-encoded as they appear here.
        for (String field : new String[]{"t=YQ==", "userid=10001", "app_id=kf1001", "player_name=%E5%85%B3%E7%BE%BD", "player_id=1001",
                "server_name=%E4%B8%89%E6%9C%8D", "vip=0", "network_type=", "phone_type=robolectric-robolectric",
                "channel_name=%E4%B8%89%E5%9B%BD%E9%BB%91%E5%93%88"}) {
            assertTrue(field, url.contains(field));
        }
        menu.dismiss();
        ShadowLooper.idleMainLooper();

        // a drag moves the ball; on release it slides to the nearer edge
        View icon = ball.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // The touch goes down at (200,200), moves to (60,300) and lifts there. On the 1280 px wide
        // screen, 60 px is nearer the left edge, so the slide ends at x = 0.
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 300, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 60, 300, 0));
        // Forty rounds of 50 ms advance both the wall clock and the paused main looper, two
        // seconds in all, so the slide can finish.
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
        // The wait above stops as soon as x leaves 0, after at most 80 rounds of 100 ms; a
        // negative x means the ball sits partly past the left edge.
        assertTrue(MMFloatView.layoutParams.x < 0);
    }

    @Test
    public void ballIconComesFromTheFloatIconUrl() throws Exception {
        android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // A 4x4 PNG served by the test server makes the icon recognizable: an intrinsic width of 4
        // shows the drawable came from that file.
        server.serveFile("/icon.png", png.toByteArray());
        server.initData.put("floatIconUrl", server.base + "/icon.png");
        loginWithMenu(new JSONArray().put(item("账号", "usercenter", 0)));
        android.widget.ImageView icon = ball().findViewById(ResourceUtils.getViewId("pj_float_view_icon_imageView"));
        // The icon arrives after the login has settled, so this waits until the image view has a
        // drawable.
        Start.settle(() -> icon.getDrawable() != null, 100);
        assertEquals(4, icon.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void theBallStartsWhereItWasLeftLogoutHidesAndDestroyRemovesIt() throws Exception {
        // the place an earlier run left the ball in
        game.getSharedPreferences("FLOAT_POSITION", Context.MODE_PRIVATE).edit().putInt("position_x", 0).putInt("position_y", 120).commit();
        // The position saved just above is in place before login, and the ball's y of 120 shows it
        // was read when the ball was made.
        loginWithMenu(new JSONArray().put(item("账号", "usercenter", 0)));
        assertEquals(120, MMFloatView.layoutParams.y);
        // A logout with no listener leaves the ball attached but GONE; only onDestroy takes it out
        // of the window manager.
        SDKAPI.getmInstence().logout(game, null);
        Start.settle();
        assertEquals(View.GONE, ball().getVisibility());
        MMSdk.getInstance(game).onDestroy(game);
        Start.settle();
        assertFalse(ball() != null);
    }
}
