/*
 * Checks the game shell activity and the static NativeInterface functions its scripts call. These
 * cover engine start, the config parser for Game_Url, the back-key exit prompt, push intents, APK
 * install, device facts, file clean-up, native dialogs, and the restart and report helpers.
 * Scripts the shell runs are observed through ConchJNI.scripts, and dialogs through the
 * latest-dialog shadow. Many calls post work to the main looper, so the helpers below run it
 * before any dialog or clipboard is read.
 */
package com.org.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.zalrilin.dzz.Installation;
import com.zalrilin.dzz.NativeInterface;

import eldetia.game.Market.Test;
import eldetia.game.browser.ConchJNI;

import app.AppTest;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;

public class GameShellTest extends AppTest {

    /**
     * Runs tasks due on the main looper within the next 100 ms of fake time.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Idles first so a dialog posted to the main thread is already shown before the latest one is
     * read.
     */
    private AlertDialog latestDialog() {
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @org.junit.Test
    public void launchStartsTheEngineWithTheGameUrlAwakeAndFullScreen() {
        // The engine is handed the game URL from the config.
        assertEquals("http://127.0.0.1:8080/sanguo/index.js", ConchJNI.gameUrl);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        int flags = game.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        // Pausing releases the wake lock taken at launch.
        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @org.junit.Test
    public void commentedGameUrlLineIsSkipped() {
        // A line starting with // is skipped, so the later Game_Url line gives new.
        CommonData.configData = "{\r\n//Game_Url : \"old\",\r\nGame_Url : \"new\",\r\n}";
        assertEquals("new", CommonData.getGameUrl());
        // A Game_Url on a single line, with no line break or trailing comma, gives an empty
        // string.
        CommonData.configData = "{Game_Url:\"last\"}";
        assertEquals("", CommonData.getGameUrl());
    }

    @org.junit.Test
    public void backKeyAsksBeforeExit() {
        // onKeyDown consumes the back key and shows a confirm dialog titled with the app name.
        assertTrue(((MyActivity) game).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = latestDialog();
        String appName = NativeInterface.getAppName();
        assertEquals(appName, shadowOf(dialog).getTitle().toString());
        assertEquals("确定要退出" + appName + "吗？", shadowOf(dialog).getMessage().toString());
        // The confirm label sits on the negative button; pressing the positive one closes the
        // dialog and leaves the game running.
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    @org.junit.Test
    public void pushIntentRunsTheJumpScript() {
        Intent push = new Intent(game, MyActivity.class).setAction("push").putExtra("id", 7);
        // Delivering an intent with action push runs the jump script with the id extra, here 7.
        controller.newIntent(push);
        assertTrue(ConchJNI.scripts.contains("Mango.Main.onClickPushJumpGame(7)"));
    }

    @org.junit.Test
    public void installApkAsksForThePermissionThenInstallsThroughTheFileProvider() throws Exception {
        File apk = new File(game.getFilesDir(), "game.apk");
        apk.createNewFile();
        // Without install permission, the shell first opens the unknown-sources settings.
        shadowOf(game.getPackageManager()).setCanRequestPackageInstalls(false);
        NativeInterface.installApk(apk.getAbsolutePath());
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        shadowOf(game.getPackageManager()).setCanRequestPackageInstalls(true);
        ((MyActivity) game).onActivityResult(NativeInterface.INSTALL_PERMISS_CODE, Activity.RESULT_OK, null);
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        // The APK is shared as a content URI under the package's fileprovider authority.
        assertEquals(game.getPackageName() + ".fileprovider", install.getData().getAuthority());
    }

    @org.junit.Test
    public void scriptFunctionsAnswerFromTheDevice() throws Exception {
        assertTrue(NativeInterface.MBInfo().contains("|"));
        String id = NativeInterface.getDeviceInfo();
        // The id is 40 hex digits, a star, five lowercase letters and digits, and reportDeviceId
        // gives the same value.
        assertTrue(id.matches("[0-9a-f]{40}\\*[a-z]{5}\\d+"));
        assertEquals(id, Installation.reportDeviceId(game));
        // a short value in the shared public file, with nothing else stored, is not this device's id
        game.getSharedPreferences("INSTALLATION", Context.MODE_PRIVATE).edit().clear().commit();
        File sd = Environment.getExternalStorageDirectory();
        new File(sd, ".sys_root_config/INSTALLATION").delete();
        new File(sd, ".zalrilin_public_game").mkdirs();
        java.nio.file.Files.write(new File(sd, ".zalrilin_public_game/INSTALLATION.ini").toPath(), "0123456789abc".getBytes());
        // The 13-character value is not taken, so an id of the full form is still reported.
        assertTrue(Installation.reportDeviceId(game).matches("[0-9a-f]{40}\\*[a-z]{5}\\d+"));
        assertEquals("三国黑哈", NativeInterface.getAppName());
        JSONObject area = new JSONObject(NativeInterface.getEdgeSafeArea());
        assertEquals(0, area.getInt("top"));
        // While external storage is not mounted, the path is empty.
        assertEquals("", NativeInterface.getSDCardPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), NativeInterface.getSDCardPath());
        assertTrue(NativeInterface.getTotalMemory() >= 0);
        // Called only to check it returns without error.
        NativeInterface.isLocalWiFiAvailable();
        NativeInterface.copyText("abc");
        // The copy reaches the clipboard only after the main looper runs.
        idle();
        ClipboardManager clip = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clip.getText().toString());
        assertEquals("我被牛逼的调用了", Test.getmInstence().getMessage());
    }

    @org.junit.Test
    public void clearApkAndClearDirDeleteFiles() throws Exception {
        File dir = new File(game.getCacheDir(), "res");
        dir.mkdirs();
        File inner = new File(dir, "a.bin");
        inner.createNewFile();
        File apk = new File(game.getCacheDir(), "old.apk");
        apk.createNewFile();
        NativeInterface.clearAPK(apk.getAbsolutePath());
        NativeInterface.clearDir(dir.getAbsolutePath());
        NativeInterface.clearDir(new File(dir, "missing").getAbsolutePath());
        // Polls up to 50 times at 20 ms, one second in all, since the deletion may finish after
        // the calls return; clearing a missing folder must not throw.
        for (int i = 0; i < 50 && (apk.exists() || inner.exists()); i++) Thread.sleep(20);
        assertFalse(apk.exists());
        assertFalse(inner.exists());
    }

    @org.junit.Test
    public void nativeDialogsAnswerTheScript() {
        // The one-button dialog's positive button sends callback 0, the two-button dialog's
        // negative button sends 1, and the network error dialog reloads the page, in that order.
        NativeInterface.showOneDialog("one");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NativeInterface.showTwoDialog("two");
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        NativeInterface.netWorkErrorAndExit("net");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[Mango.NativeCall.NativeDialogCallBack(0), Mango.NativeCall.NativeDialogCallBack(1), "
                + "window.location.reload(true)]", ConchJNI.scripts.toString());
    }

    @org.junit.Test
    public void browserSplashRestartAndReports() {
        // openBrower starts an intent carrying the address as its data.
        NativeInterface.openBrower("https://example.org/");
        assertEquals("https://example.org/", shadowOf(game).getNextStartedActivity().getDataString());
        NativeInterface.reShowSplash();
        idle();
        assertTrue(MyActivity.mSplashDialog.isShowing());
        // The splash shown again hides itself within three seconds.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(MyActivity.mSplashDialog.isShowing());
        // reStart launches an activity of this app's own package.
        NativeInterface.reStart();
        Intent restart = shadowOf(game).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), restart.getComponent().getPackageName());
        NativeInterface.reportLog("log");
        // The report id becomes the crash reporter's user id.
        NativeInterface.setReportId("acc");
        assertEquals("acc", com.tencent.bugly.crashreport.CrashReport.getUserId());
    }
}
