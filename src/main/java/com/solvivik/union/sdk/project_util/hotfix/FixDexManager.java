/*
 * Runs the hot-fix step once per process: pending patches are installed and then loaded, otherwise
 * installed patches are loaded. The flag is set before the work, so a failure, which is only
 * printed, is not retried.
 */
package com.solvivik.union.sdk.project_util.hotfix;

import android.content.Context;

public class FixDexManager {
    private static boolean isInit = false;

    public void init(Context context){
        if(!isInit){
            isInit = true;
            DexLoader dexLoader = new DexLoader(context);
            if (dexLoader.hasPendingDex()) {
                try {
                    dexLoader.installPendingDex();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    dexLoader.loadDexFiles();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
