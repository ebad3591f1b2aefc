/*
 * Before each test body, startProgram gives the test a launched activity, the market interface the
 * engine exposes, and a new UnionServer that Start.connect points the SDK at. Helpers act as the
 * game script and the web page would: initSdk sends the init message, callBridge invokes the
 * WebView's bridge, and lastCallback reads what the market sent back to the game. After
 * Robolectric's own teardown the runner calls resetStatics, which destroys the float menu manager,
 * empties the recorded scripts, callbacks and events, and resets the SDK's static singletons and
 * flags.
 */
package app;

import android.app.Activity;

import com.bytedance.applog.AppLog;

import eldetia.game.PlatformInterface.LayaPlatformCallback;
import eldetia.game.PlatformInterface.LayaPlatformInterface;
import eldetia.game.browser.ConchJNI;

import host.Start;
import host.UnionServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Starts the program as Start does, with the SDK pointed at a fresh server stand-in. The
 * program's singletons live in static fields, which outlive a test in Robolectric; they are
 * cleared after each test so that the next start builds them anew.
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {

    /** Clears the statics once Robolectric has torn the application down. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
            super.afterTest(method, bootstrappedMethod);
            try {
                // AppTest is loaded through the class loader of the bootstrapped test method,
                // which is Robolectric's sandbox loader. So resetStatics clears the sandbox's
                // copies of the statics the test used, not the runner's own copies.
                Class.forName(AppTest.class.getName(), true, bootstrappedMethod.getDeclaringClass().getClassLoader())
                        .getMethod("resetStatics").invoke(null);
            } catch (Exception e) {
                // Any reflective failure is rethrown unchecked, so a reset that did not happen
                // fails the run instead of carrying state into the next test.
                throw new RuntimeException(e);
            }
        }
    }
    protected ActivityController<? extends Activity> controller;
    protected Activity game;
    protected UnionServer server;
    protected LayaPlatformInterface market;

    @Before
    public void startProgram() throws Exception {
        controller = Start.launch();
        game = controller.get();
        market = ConchJNI.market;
        server = new UnionServer();
        // The server is created after the launch and connected to the launched activity, so each
        // test runs against a server instance of its own.
        Start.connect(server, game);
    }

    /** The game script's SDK init, answered. */
    protected void initSdk() throws Exception {
        market.LP_sendMessageToPlatform("{\"key\":\"init\",\"data\":{}}");
        Start.settle();
    }

    /** The page's part: a call of the bridge object the WebView was given, on the WebView's own thread. */
    protected static void callBridge(android.webkit.WebView web, int type, org.json.JSONObject param) throws Exception {
        Object bridge = org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("MMJSObject");
        // The param object goes in as a string, so the bridge receives JSON whose param field is
        // itself JSON text, e.g. {"type":303,"param":"{\"callback\":\"order\"}"}.
        String call = new org.json.JSONObject().put("type", type).put("param", param.toString()).toString();
        Thread page = new Thread(() -> ((com.solvivik.union.sdk.project_mm.web_ui.web_logic.MMJSInteractive) bridge)
                .wakeUpNativeObject(call), "JavaBridge");
        page.start();
        // Joining makes the call finish before callBridge returns. Anything the bridge posts to
        // the main looper still needs a later settle, which callers add.
        page.join();
    }

    protected String lastCallback(String name) {
        String last = null;
        // The list is locked for the whole scan, since callbacks can be added from other threads.
        // The last match wins: "LP_LoginCallback:{...}" recorded twice yields the later text after
        // the colon, and a name never recorded yields null.
        synchronized (LayaPlatformCallback.received) {
            for (String s : LayaPlatformCallback.received) {
                if (s.startsWith(name + ":")) last = s.substring(name.length() + 1);
            }
        }
        return last;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static void resetStatics() throws Exception {
        String sdk = "com.solvivik.union.sdk.";
        // the ball of this test stops its timers; the next start makes a new manager
        Class<?> manager = Class.forName(sdk + "project_mm.web_ui.floatview.FloatMenuManager");
        // The current manager is destroyed through whatever getInstance returns now, before the
        // holder is given a new manager at the end of this method.
        manager.getMethod("destroy").invoke(manager.getMethod("getInstance").invoke(null));
        ConchJNI.scripts.clear();
        LayaPlatformCallback.received.clear();
        AppLog.events.clear();
        String[] singletons = {
                "com.solvivik.union.sdk.channelManager.ChannelManager",
                "com.solvivik.union.sdk.service_manager.ApplicationCache",
                "com.solvivik.union.sdk.service_manager.utils.SdkConfig",
                "com.solvivik.union.sdk.service_manager.CallBackManager",
                "com.solvivik.union.sdk.project_mm.MMSdk",
                "com.solvivik.union.sdk.project_util.utils.PluginFactory",
                "com.solvivik.union.sdk.project_util.utils.DeviceInfo",
                "com.solvivik.union.sdk.project_util.utils.H5WindowSizeManager",
                "com.solvivik.union.sdk.channelManager.util.PermissionUtil",
                "com.solvivik.union.sdk.project_mm.cache.MMContextCache",
                "com.solvivik.union.sdk.project_mm.utils.HtmlUtils",
                "com.solvivik.union.sdk.project_mm.web_ui.dialog.WebDialogManager",
                "com.solvivik.union.sdk.project_mm.web_ui.view.WaitDialog",
                "com.solvivik.union.sdk.project_util.http.runnables.WorkHandler",
        };
        for (String name : singletons) {
            Class<?> cls = Class.forName(name);
            for (Field f : cls.getDeclaredFields()) {
                // Only static fields whose type is exactly the listed class are nulled, so each
                // class loses its stored instance; static fields of other types keep their values
                // unless set below.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == cls) set(cls, f.getName(), null);
            }
        }
        set(Class.forName(sdk + "service_manager.ApplicationCache"), "isLogined", false);
        set(Class.forName(sdk + "service_manager.ApplicationCache"), "mActivity", null);
        set(Class.forName(sdk + "project_mm.utils.ResourceUtils"), "sContext", null);
        set(Class.forName(sdk + "project_util.utils.ScreenAdapter"), "scale", 0f);
        set(Class.forName(sdk + "project_mm.web_ui.floatwindow.MMFloatView"), "isMenuVisiable", false);
        set(Class.forName(sdk + "project_mm.web_ui.floatwindow.MMFloatView"), "mPopupWindow", null);
        Class<?> market = Class.forName("eldetia.game.Market.SDKInterface");
        for (String flag : new String[]{"isLogout", "isSdkInit", "isInLogin"}) set(market, flag, false);
        set(market, "realName", null);
        Class<?> holder = Class.forName(sdk + "project_mm.web_ui.floatview.FloatMenuManagerHolder");
        java.lang.reflect.Constructor<?> ctor = Class.forName(sdk + "project_mm.web_ui.floatview.FloatMenuManager").getDeclaredConstructor();
        ctor.setAccessible(true);
        // The holder's instance field is final, and Field.set rejects a static final field even
        // when it is made accessible, so setFinal writes it. The new manager comes from the
        // private no-argument constructor.
        setFinal(holder.getDeclaredField("instance"), ctor.newInstance());
    }

    private static void set(Class<?> cls, String field, Object value) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        // A null receiver works only for static fields; a primitive field takes its boxed value,
        // e.g. 0f for a float or false for a boolean.
        f.set(null, value);
    }

    private static void setFinal(Field f, Object value) throws Exception {
        Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        // The value is stored directly at the static field's base and offset, which ignores the
        // final modifier; staticFieldBase and staticFieldOffset accept only static fields.
        unsafe.putObject(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), value);
    }
}
