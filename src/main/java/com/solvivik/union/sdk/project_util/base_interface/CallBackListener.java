/*
 * Generic callback carrying an apiType code, result data, status and message.
 */
package com.solvivik.union.sdk.project_util.base_interface;

public interface CallBackListener<T> {
     void onCallBack(int apiType,boolean isDataAnalyze, T data, int status, String msg);
}
