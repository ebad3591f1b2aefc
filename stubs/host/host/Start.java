package host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import eldetia.game.PlatformInterface.LayaPlatformCallback;
import eldetia.game.browser.ConchJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import com.solvivik.union.sdk.project_util.utils.MetaDataUtil;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.utils.SdkConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.io.FileOutputStream;

/**
 * Starts the program under Robolectric (the Android host here) the way Android does: the
 * manifest's Application, then the launcher activity, following its hand-over until the game
 * activity is created and resumed. Prints the log, what the engine stand-in received, and saves
 * a picture of the screen as target/start.png. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** The launcher activity, then each activity it hands over to, until the game runs. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        // Frames (the SDK's endless wait spinner) wait for the clock instead of running at once.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> controller = null;
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) break; // not one of the app's own activities
            Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(cls, intent).setup();
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            intent = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        }
        return controller;
    }

    /**
     * Points the SDK at the server stand-in through SdkConfig's own setters, before its first
     * request (the setting that replaces the fixed CDN hosts).
     */
    public static void connect(UnionServer server, Activity game) {
        connected = server;
        ApplicationCache.getInstance().setGameActivity(game);
        ApplicationCache.getInstance().setMetaData(MetaDataUtil.getMetaData(game));
        SdkConfig config = SdkConfig.getInstance();
        config.setPrimaryUrls(new ArrayList<>(Collections.singletonList(server.base + "/api")));
        config.setSecondaryUrls(new ArrayList<>(Collections.singletonList(server.base + "/api")));
        config.setTertiaryUrls(new ArrayList<>(Collections.singletonList(server.base + "/api")));
        config.setExtraKey(server.base + "/h5");
    }

    /** Lets the SDK's worker thread answer, then runs what it posted to the main thread. */
    public static void settle() throws InterruptedException {
        int quiet = 0;
        for (int i = 0; i < 200 && quiet < 12; i++) {
            int before = activity();
            settle(() -> false, 1);
            quiet = activity() == before ? quiet + 1 : 0;
        }
    }

    private static int activity() {
        return LayaPlatformCallback.received.size() + ConchJNI.scripts.size()
                + (connected == null ? 0 : connected.requests.size());
    }

    private static UnionServer connected;

    /** As settle, until done holds (at most ten seconds). */
    public static void settle(java.util.function.BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Activity game = launch().get();
        UnionServer server = new UnionServer();
        connect(server, game);
        // The game script's first calls to the market: SDK init, then login.
        ConchJNI.market.LP_sendMessageToPlatform("{\"key\":\"init\",\"data\":{}}");
        settle();
        ConchJNI.market.LP_Login("");
        settle();
        List<String> codes = new ArrayList<>();
        for (String request : server.requests) codes.add(request.split(" ")[0]);
        System.out.println("== server requests: " + codes);
        server.stop();
        System.out.println("== running: " + game.getClass().getName());
        System.out.println("== engine started with: " + ConchJNI.gameUrl);
        System.out.println("== scripts: " + ConchJNI.scripts);
        System.out.println("== callbacks: " + LayaPlatformCallback.received);
        View root = game.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen: " + png.getAbsolutePath());
    }
}
