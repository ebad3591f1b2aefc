/*
 * Generic mutable holder for a channel callback: a payload of type T plus an event type, status
 * and message, set and read through plain accessors with no validation, so unset fields read as
 * null or 0.
 */
package com.solvivik.union.sdk.service_manager.utils.model;

public class ChannelCallBackModel<T> {
    private T dataObject;
    private int eventType;
    private String msg;
    private int status;

    public T getDataObject() {
        return this.dataObject;
    }

    public void setDataObject(T dataObject) {
        this.dataObject = dataObject;
    }

    public int getEventType() {
        return this.eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
