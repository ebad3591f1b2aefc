package com.solvivik.union.sdk.project_util.utils;

/**
 * 设备标识（OAID）取得后的回调
 */
public interface DeviceIdListener {
    void onDeviceId(String oaid);
}
