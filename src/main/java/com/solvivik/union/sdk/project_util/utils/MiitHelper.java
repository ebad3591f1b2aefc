/*
 * Bridges the device identifier SDK's callback to OAIDUtil: CallFromReflect starts the SDK with
 * this object as listener, and OnSupport stores the OAID it supplies in the shared static
 * OAIDUtil.oaid. getDeviceIds turns the integer result of DirectCall into a supported flag.
 */
package com.solvivik.union.sdk.project_util.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    /**
     * Singleton created without a listener; the listener constructor creates separate instances.
     */
    private static volatile MiitHelper instance;
    private DeviceIdListener _listener;


    public MiitHelper() {
    }

    public MiitHelper(DeviceIdListener listener) {
        _listener = listener;
    }

    public static MiitHelper getInstance() {
        if (instance == null) {
            synchronized (MiitHelper.class) {
                if (instance == null) {
                    instance = new MiitHelper();
                }
            }
        }
        return instance;
    }


    private int DirectCall(Context cxt) {
        return 0;
    }

    public int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupported, IdSupplier _supplier) {
        // A null supplier leaves OAIDUtil.oaid unchanged, so it keeps "" until a supplier arrives.
        if (_supplier != null) {
            OAIDUtil.oaid = _supplier.getOAID();


        }

    }

    public boolean getDeviceIds(Context cxt) {

        int errCode = DirectCall(cxt);
        boolean isSupported = true;
        // Codes 1008611, 1008612, 1008613 and 1008615 yield false; 1008614 and any other code,
        // including the 0 that DirectCall returns, yield true.
        switch (errCode) {
            case 1008612:
                isSupported = false;
                break;
            case 1008613:
                isSupported = false;
                break;
            case 1008611:
                isSupported = false;
                break;
            case 1008614:
                break;
            case 1008615:
                isSupported = false;
                break;
            default:
                break;
        }

        return isSupported;
    }

}
