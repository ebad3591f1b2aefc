/*
 * Holds the single FloatMenuManager, created once when this class initializes.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatview;

class FloatMenuManagerHolder {
    static final FloatMenuManager instance = new FloatMenuManager();

    private FloatMenuManagerHolder() {
    }
}
