/*
 * Callback reporting that an unzip finished, or failed with an error text.
 */
package com.solvivik.union.sdk.project_util.utils;

public interface UnzipListener {
    void onSuccess();

    void onError(String error);
}
