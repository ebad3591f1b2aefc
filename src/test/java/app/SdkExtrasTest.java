/*
 * Exercises the SDK's side features against the shared test host: the splash hand-off, hot-update
 * patches, the download manager, statistics events, the device OAID, the customer-service file
 * chooser and the permission helper. Hot-update patches are downloaded, unzipped into a versioned
 * newdex folder and moved to odex on the next start. Each test works on the launched game, its
 * controller, the market bridge and the local server kept by AppTest. Most tests begin with
 * initSdk, so the server's init data decides what the SDK does. Background work is awaited with
 * Start.settle, with or without a condition to wait for.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.applog.AppLog;
import com.solvivik.union.sdk.api.SDKAPI;
import com.solvivik.union.sdk.channelManager.util.PermissionUtil;
import com.solvivik.union.sdk.channelManager.util.PermissionResultListener;
import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;
import com.solvivik.union.sdk.project_mm.view.SplashActivity;
import com.solvivik.union.sdk.project_mm.web_ui.WebNavigator;
import com.solvivik.union.sdk.project_util.download.DownloadManager;
import com.solvivik.union.sdk.project_util.download.common.DownloadBean;
import com.solvivik.union.sdk.project_util.download.listener.onDownloadListener;
import com.solvivik.union.sdk.project_util.hotfix.DexLoader;
import com.solvivik.union.sdk.project_util.utils.OAIDUtil;
import com.solvivik.union.sdk.project_util.utils.SharePreferenceUtils;

import com.org.base.MyActivity;

import eldetia.game.browser.ConchJNI;

import host.Start;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Relies on AppTest for game, controller, market and server; a test that restarts the game
 * reassigns those fields so later helpers see the new activity.
 */
public class SdkExtrasTest extends AppTest {

    @Test
    public void splashHandsOverToTheGameAfterTwoSeconds() {
        // Setup runs the splash through create, start and resume, so its timer is already posted
        // when the clock is advanced below.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.findViewById(android.R.id.content).getBackground() != null);
        // A null here proves the hand-off waits for the delay instead of happening at once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The started intent is resolved through the package manager so the check holds however
        // the intent names its target.
        String target = splash.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        assertEquals(MyActivity.class.getName(), target);
        // The splash finishes itself once it has started the game.
        assertTrue(splash.isFinishing());
    }

    /**
     * Builds an in-memory zip with one classes.dex entry holding a few bytes, the file the hot
     * update is expected to unpack.
     */
    private static byte[] patchZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zip stream must be closed before the bytes are read, since closing writes the
        // central directory that makes the archive readable.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write("dex\n035\0".getBytes("UTF-8"));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /**
     * Resolves the per-version folder under an app-private directory; its name joins version code
     * and name with no separator, so code 3 and name 1.0.0 give 31.0.0.
     */
    private File versionDir(String root) throws Exception {
        android.content.pm.PackageInfo pi = game.getPackageManager().getPackageInfo(game.getPackageName(), 0);
        return new File(game.getDir(root, Context.MODE_PRIVATE), pi.versionCode + pi.versionName);
    }

    /**
     * Locks on the server object while scanning its request list, where each entry is matched as
     * GET, a space and the path.
     */
    private boolean fetched(String path) {
        synchronized (server) {
            return server.requests.contains("GET " + path);
        }
    }

    @Test
    public void hotUpdateDownloadsUnzipsAndIsMovedToOdexOnTheNextStart() throws Exception {
        // The server offers a newer version, 1.0.1, and the patch address, so init should fetch
        // and unpack it.
        server.serveFile("/hot/patch.zip", patchZip());
        server.initData.put("lastVer", "1.0.1").put("hotUrl", server.base + "/hot/patch.zip");
        initSdk();
        File dex = new File(versionDir("newdex"), "classes.dex");
        // Each wait is bounded by 100, first for the unpacked dex in newdex and then for the
        // stored client version.
        Start.settle(dex::exists, 100);
        Start.settle(() -> "1.0.1".equals(SharePreferenceUtils.getString(game, "Client_VERSION")), 100);
        assertEquals("1.0.1", SharePreferenceUtils.getString(game, "Client_VERSION"));

        // next start: the pending dex moves to odex (adding it to the class loader needs Android's
        // own class loader, which the host here does not have)
        DexLoader loader = new DexLoader(game);
        // A fresh loader finds the dex the download left in newdex.
        assertTrue(loader.hasPendingDex());
        try {
            loader.installPendingDex();
        } catch (Exception hostClassLoader) {
            // not a BaseDexClassLoader under Robolectric
        }
        // The move into odex is done before the class-loader step fails, so the file is found
        // there and no longer in newdex.
        assertTrue(new File(versionDir("odex"), "classes.dex").exists());
        assertFalse(dex.exists());
    }

    @Test
    public void sameVersionOrAFailedDownloadChangesNothing() throws Exception {
        // Without a lastVer the init data offers no newer version, so the patch address is never
        // requested and the stored version stays at 1.0.0.
        server.initData.put("hotUrl", server.base + "/hot/patch.zip");
        initSdk();
        assertFalse(fetched("/hot/patch.zip"));
        assertEquals("1.0.0", SharePreferenceUtils.getString(game, "Client_VERSION"));
    }

    @Test
    public void aMissingPatchChangesNothing() throws Exception {
        // The server serves nothing at none.zip, so neither the stored version nor the newdex
        // folder changes.
        server.initData.put("lastVer", "1.0.1").put("hotUrl", server.base + "/hot/none.zip");
        initSdk();
        Start.settle();
        assertEquals("1.0.0", SharePreferenceUtils.getString(game, "Client_VERSION"));
        assertFalse(new File(versionDir("newdex"), "classes.dex").exists());
    }

    @Test
    public void aBadDownloadDoesNotBlockANewerPatch() throws Exception {
        // The body is plain text, so it cannot be unzipped.
        server.serveFile("/hot/bad.zip", "not a zip".getBytes("UTF-8"));
        server.initData.put("lastVer", "1.0.1").put("hotUrl", server.base + "/hot/bad.zip");
        initSdk();
        // Waiting for the request and then settling lets the failed attempt finish before the
        // version is checked.
        Start.settle(() -> fetched("/hot/bad.zip"), 100);
        Start.settle();
        assertEquals("1.0.0", SharePreferenceUtils.getString(game, "Client_VERSION"));

        // the game is closed and started again; its init offers a newer, good patch
        controller.pause().stop().destroy();
        // A new launch replaces the activity, so game and market are read again and the server is
        // connected to the new game before init.
        controller = Start.launch();
        game = controller.get();
        market = ConchJNI.market;
        Start.connect(server, game);
        server.serveFile("/hot/patch.zip", patchZip());
        server.initData.put("lastVer", "1.0.2").put("hotUrl", server.base + "/hot/patch.zip");
        initSdk();
        // Version 1.0.2 is stored, showing the earlier failure left nothing that holds back a
        // later patch.
        Start.settle(() -> "1.0.2".equals(SharePreferenceUtils.getString(game, "Client_VERSION")), 100);
        assertEquals("1.0.2", SharePreferenceUtils.getString(game, "Client_VERSION"));
    }

    @Test
    public void aDownloadKeepsItsSizesAndFailsWhenItsFileCannotBePlaced() throws Exception {
        // 600 KiB, 614400 bytes, large enough for more than one progress report.
        byte[] file = new byte[600 * 1024];
        server.serveFile("/big.bin", file);
        // Synchronized because settle polls its size while the listener's callbacks may add to it
        // from the download's own thread.
        final List<String> events = java.util.Collections.synchronizedList(new ArrayList<String>());
        final List<Long> totals = new ArrayList<>();
        final DownloadManager manager = new DownloadManager(game);
        final DownloadBean bean = new DownloadBean(server.base + "/big.bin", new File(game.getFilesDir(), "dl/big.bin"));
        onDownloadListener listener = new onDownloadListener() {
            public void onStart() {
            }

            public void onSuccess() {
                events.add("success");
            }

            public void onFailure() {
                events.add("failure");
            }

            public void onProgressChange(long current, long total) {
                totals.add(bean.total); // what the bean kept from the report before
            }
        };
        manager.start(bean, listener);
        Start.settle(() -> events.size() == 1, 100);
        assertEquals("[success]", events.toString());
        assertEquals(file.length, bean.filePath.length());
        assertTrue(totals.size() > 1);
        // The first entry is skipped because no report had been kept before it; every later one
        // must equal 614400, so the bean keeps the real total between reports.
        for (long total : totals.subList(1, totals.size())) assertEquals(file.length, total);
        // The listener map is a static field, read with a null target; its keys are download URLs.
        java.lang.reflect.Field held = DownloadManager.class.getDeclaredField("mDownloadListenerHashMap");
        held.setAccessible(true);
        assertFalse(((java.util.Map<?, ?>) held.get(null)).containsKey(bean.url)); // the finished download lets its listener go

        // a folder stands where the file goes, so the finished file cannot be moved there
        File blocked = new File(game.getFilesDir(), "dl/blocked");
        // A non-empty folder at the target path stops the finished file from being moved there.
        new File(blocked, "kept").mkdirs();
        // The same listener is reused, so its events list grows to two entries.
        manager.start(new DownloadBean(server.base + "/big.bin", blocked), listener);
        Start.settle(() -> events.size() == 2, 100);
        assertEquals("[success, failure]", events.toString());
    }

    @Test
    public void statisticsReportLoginRoleAndLifecycle() throws Exception {
        initSdk();
        // Init logs its event with a numeric id and a channel name joined by a slash.
        assertTrue(AppLog.events.contains("init:100100/fksdk_default"));
        market.LP_Login("");
        Start.settle();
        // The login is logged as an account registration with a true flag.
        assertTrue(AppLog.events.contains("register:account:true"));
        // Pausing and resuming the activity forwards both lifecycle calls to the statistics log.
        controller.pause();
        controller.resume();
        assertTrue(AppLog.events.containsAll(java.util.Arrays.asList("onPause", "onResume")));
    }

    @Test
    public void oaidComesFromTheDeviceServiceAndIsSent() throws Exception {
        String oaid = OAIDUtil.oaid;
        // OAIDUtil keeps the id in a static field; here it has 32 characters.
        assertEquals(32, oaid.length());
        final String[] told = new String[1];
        // getOAID returns 0 and hands the same id to the callback before returning, so told[0] is
        // already set.
        assertEquals(0, OAIDUtil.getOAID(game, id -> told[0] = id));
        assertEquals(oaid, told[0]);
        initSdk();
        // The first recorded request carries the id as an oaid JSON field.
        assertTrue(server.requests.get(0).contains("\"oaid\":\"" + oaid + "\""));
    }

    @Test
    public void customerServicePicksAnImageForThePage() throws Exception {
        initSdk();
        market.LP_Login("");
        Start.settle();
        SDKAPI.getmInstence().showService(game);
        Start.settle();
        WebView web = (WebView) WebNavigator.getCurrentDialog().getRootView().findViewById(ResourceUtils.getViewId("mm_web_content"));
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        final List<Uri[]> picked = new ArrayList<>();
        // Opening the chooser with no parameters starts an activity for a result; picked::add
        // receives whatever the SDK delivers.
        chrome.onShowFileChooser(web, picked::add, null);
        Intent chooser = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // The result is routed through SDKAPI with request code 7777; a success with data delivers
        // a one-element array holding that URI.
        SDKAPI.getmInstence().onActivityResult(game, 7777, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/1")));
        assertArrayEquals(new Uri[]{Uri.parse("content://media/1")}, picked.get(0));

        chrome.onShowFileChooser(web, picked::add, null);
        // A cancel with no intent delivers null, stored as the second entry.
        SDKAPI.getmInstence().onActivityResult(game, 7777, Activity.RESULT_CANCELED, null);
        assertNull(picked.get(1));
    }

    @Test
    public void missingPermissionsAreAskedAndARefusalExplains() {
        final List<String> answers = new ArrayList<>();
        PermissionResultListener listener = new PermissionResultListener() {
            @Override
            public void onGranted() {
                answers.add("granted");
            }

            @Override
            public void onDenied() {
                answers.add("denied");
            }
        };
        String[] wanted = {Manifest.permission.READ_PHONE_STATE};
        // READ_PHONE_STATE is not granted yet, so the helper asks the activity for it.
        PermissionUtil.getmInstance().checkPermission(game, wanted, listener);
        assertArrayEquals(wanted, shadowOf(game).getLastRequestedPermission().requestedPermissions);
        // A denied result both calls onDenied and shows a dialog explaining the need.
        PermissionUtil.getmInstance().onPermissionResult(0, wanted, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rationale.isShowing());
        assertEquals("denied", answers.get(answers.size() - 1));
        // The negative button dismisses the dialog once the main looper has run.
        rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(rationale.isShowing());

        // With the permission already held, checking again answers granted.
        shadowOf(game.getApplication()).grantPermissions(wanted);
        PermissionUtil.getmInstance().checkPermission(game, wanted, listener);
        assertEquals("granted", answers.get(answers.size() - 1));
    }
}
