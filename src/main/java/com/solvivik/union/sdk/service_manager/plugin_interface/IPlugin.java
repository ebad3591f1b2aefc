/*
 * Base plugin contract: a plugin answers, by method name, whether it supports that method.
 */
package com.solvivik.union.sdk.service_manager.plugin_interface;

public interface IPlugin {
    boolean isSupportMethod(String methodName);
}
