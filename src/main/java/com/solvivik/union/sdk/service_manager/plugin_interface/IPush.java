package com.solvivik.union.sdk.service_manager.plugin_interface;

/**
 * Push plugin contract covering start and stop, aliases, tags and scheduled notifications.
 */
public interface IPush extends IPlugin {


    /**
     * 开启推送
     */
    void startPush();

    /**
     * 添加别名
     * @param id
     */
    void addAlias(String id);

    /**
     * 移除别名
     * @param id
     */
    void removeAlias(String id);

    /**
     * 添加标签
     * @param tags
     */
    void addTags(String... tags);
    /**
     * Counterpart of addTags; accepts zero or more tag strings.
     */
    void removeTags(String... tags);
    /**
     * The notification is described by a JSON string whose format is defined by the
     * implementation.
     */
    void scheduleNotification(String jsonString);
    void stopPush();


}
