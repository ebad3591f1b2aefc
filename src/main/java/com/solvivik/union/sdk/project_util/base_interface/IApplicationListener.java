/*
 * Callbacks an implementer receives for Application-level events: creation, base context
 * attachment, termination and configuration change.
 */
package com.solvivik.union.sdk.project_util.base_interface;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyTerminate();

    void onProxyConfigurationChanged(Configuration newConfig);

}
