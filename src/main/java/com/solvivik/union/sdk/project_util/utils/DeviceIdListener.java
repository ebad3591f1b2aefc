package com.solvivik.union.sdk.project_util.utils;

/**
 * 设备标识（OAID）的监听者，由 MiitHelper 保存
 */
public interface DeviceIdListener {
}
