/*
 * Callback contract for payment outcomes: pending, success and failure.
 */
package com.solvivik.union.sdk.project_mm.web_ui.web_logic;

public interface PayListener {
    void onPending();
    void onSuccess();
    void onFailure();
}
