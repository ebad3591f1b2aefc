/*
 * Process-wide holder for the Application and the current zip UI configuration model. It must
 * first be created with getInstance(Application). Before that, the no-argument getInstance throws
 * a RuntimeException; afterwards it only returns the existing instance.
 */
package com.solvivik.union.sdk.project_mm.cache;

import android.app.Application;
import android.content.Context;

import com.solvivik.union.sdk.project_mm.web_ui.model.MMZipConfigModel;

public class MMContextCache {
    public static MMContextCache getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("get(Context) never called");
        }
        return mInstance;
    }

    /**
     * Uses double-checked locking on the volatile field; any Application passed after the first
     * call is ignored.
     */
    public static MMContextCache getInstance(Application applicationContext) {
        if (mInstance == null) {
            synchronized (MMContextCache.class) {
                if (mInstance == null) {
                    mInstance = new MMContextCache(applicationContext);
                }
            }
        }
        return mInstance;
    }

    private static volatile MMContextCache mInstance;


    private Application applicationContext;

    private MMContextCache(Application applicationContext) {
        this.applicationContext = applicationContext;
    }


    public Context getApplication() {
        return applicationContext;
    }

    /**
     * getApplication returns the Application object itself, while this returns whatever that
     * object's getApplicationContext gives.
     */
    public Context getApplicationContext() {
        return applicationContext.getApplicationContext();
    }


    private MMZipConfigModel mZipConfigModel;

    public MMZipConfigModel getZipConfigModel() {
        return mZipConfigModel;
    }

    public void setZipConfigModel(MMZipConfigModel mZipConfigModel) {
        this.mZipConfigModel = mZipConfigModel;
    }
}
