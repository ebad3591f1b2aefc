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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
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

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Activity game = launch().get();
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
