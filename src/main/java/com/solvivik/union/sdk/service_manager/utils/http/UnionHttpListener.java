/*
 * Receives UnionHttp results; apiCode is the request's apiType, and extra is returned unchanged.
 */
package com.solvivik.union.sdk.service_manager.utils.http;

import org.json.JSONObject;

public interface UnionHttpListener {
    void onSuccess(int apiCode, JSONObject data, Object extra);

    void onFail(int apiCode, String msg, Object extra);
}
