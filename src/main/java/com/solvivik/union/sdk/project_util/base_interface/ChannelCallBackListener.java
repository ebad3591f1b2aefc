/*
 * Generic one-method callback that hands back a single result of type T.
 */
package com.solvivik.union.sdk.project_util.base_interface;

public interface ChannelCallBackListener<T> {
          void onCallBack(T data);
}
