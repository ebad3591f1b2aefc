/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatview;

class EmptyPlaceholder {
}
