/*
 * Callback pair receiving an HttpCode value and either the response body or an error text.
 */
package com.solvivik.union.sdk.project_util.http.listeners;

public interface HttpListener {
    void onSuccess(int code, String message);
    void onFailure(int code, String message);
}
