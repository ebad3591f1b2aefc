package update;

import com.zalrilin.dzz.NativeInterface;

/**
 * Update state of the game shell: an APK install asked for by the game script waits in
 * NativeInterface.INSTALL_URL until the install permission comes back.
 */
public class UpdateMgr {
    /** A new start has no install waiting. */
    public static void init() {
        // Runs on every start, so an install left waiting by an earlier run is dropped.
        NativeInterface.INSTALL_URL = "";
    }
}
