/*
 * Callback contract reporting success, or failure with a message text.
 */
package com.solvivik.union.sdk.project_util.utils;

/**
* 统一的回调接口
*/
public interface ActionListener {

    void onSuccess();

    void onError(String msg);
}
