/*
 * Covers small SDK utilities: plugin caching per type and activity, stable storage keys and device
 * id, and the double-click guard.
 */
package com.solvivik.union.sdk.project_util.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.AppTest;

import com.solvivik.union.sdk.project_util.utils.rsa.StorageKeyUtils;
import com.solvivik.union.sdk.service_manager.ApplicationCache;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UtilsTest extends AppTest {

    @Test
    public void pluginsAreMadeOncePerTypeAndActivity() {
        PluginFactory factory = PluginFactory.getInstance();
        // Plugins are cached per type until init is called with another activity.
        factory.init(game);
        Object user = factory.getPlugin(7);
        assertSame(user, factory.getPlugin(7));
        assertNotSame(user, factory.getPlugin(8));
        // Types 1 and 2 give no plugin.
        assertNull(factory.getPlugin(1));
        assertNull(factory.getPlugin(2));
        factory.init(Robolectric.buildActivity(Activity.class).setup().get());
        assertNotSame(user, factory.getPlugin(7));
    }

    @Test
    public void storageKeysAndTheDeviceIdStayTheSame() throws Exception {
        // Storage keys depend only on their name, so equal names give equal keys and different
        // names give different keys.
        assertEquals(StorageKeyUtils.toStorageKey("sdkInfo"), StorageKeyUtils.toStorageKey("sdkInfo"));
        assertNotEquals(StorageKeyUtils.toStorageKey("sdkInfo"), StorageKeyUtils.toStorageKey("mUserModel"));
        DeviceInfo info = DeviceInfo.getInstance();
        String udid = info.getUdid();
        assertEquals(udid, info.getUdid());
        // The udid is the same on repeated reads and matches the one ApplicationCache holds.
        assertEquals(udid, ApplicationCache.getInstance().getUdid());
        // Each pair of getters returns the same value.
        assertEquals(info.getAppVersionCode(), info.getAppVersionNum());
        assertEquals(info.getScreenWidth(), info.getWidth());
    }

    @Test
    public void aSecondClickWithinHalfASecondIsFast() {
        // The first call is not fast; an immediate second call is.
        assertFalse(DoubleClickGuard.isFastClick());
        assertTrue(DoubleClickGuard.isFastClick());
    }
}
