/*
 * Runnable that delivers a JSON object to a page-side JavaScript function by Base64-encoding its
 * text and loading a javascript: URL in the interactive's WebView. A callback name that is not a
 * dotted identifier makes run return without loading anything, and a null data object is sent as
 * an empty string.
 */
package com.solvivik.union.sdk.project_mm.web_ui.web_logic;

import android.util.Base64;

import org.json.JSONObject;

// 负责将Json对象eval到页面上
class JsEvalTask implements Runnable {
    final MMJSInteractive interactive;
    final JSONObject data;
    final String callbackName;

    JsEvalTask(MMJSInteractive interactive, JSONObject data, String callbackName) {
        this.interactive = interactive;
        this.data = data;
        this.callbackName = callbackName;
    }

    @Override
    public void run() {
        if (!isFunctionName(callbackName)) {
            return;
        }
        // 将数据进行Base64编码
        String param = data != null ? Base64.encodeToString(data.toString().getBytes(), Base64.DEFAULT) : "";
        // 去掉换行符和制表符
        param = param.replace("\n", "").replace("\t", "");
        // 使用loadUrl调用js回调
        String js = "javascript:" + callbackName + "('" + param + "')";
        // The argument is wrapped in single quotes, which Base64 output never contains; the
        // newline stripping above matters because Base64.DEFAULT wraps its output into lines,
        // which would break the string literal.
        interactive.mWebView.loadUrl(js);
    }

    // 回调名只允许由点号分隔的标识符组成
    private static boolean isFunctionName(String name) {
        // A null or empty name is rejected before splitting.
        if (name == null || name.isEmpty()) {
            return false;
        }
        // The -1 limit keeps trailing empty parts, so "a.b." and "a..b" both produce an empty part
        // and fail, while "window.cb" passes.
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                if (!Character.isJavaIdentifierPart(part.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }
}
