/*
 * Plain data holder for one page entry of the configuration: width and height as ints, which stay
 * 0 until set, and a type string, which stays null until set.
 */
package com.solvivik.union.sdk.project_mm.web_ui.model;

/**
 * 页面配置的一项：页面尺寸和类型
 */
public class MMZipConfigUIItemModel {
    private int width;
    private int height;
    private String type;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
