/*
 * Mutable holder for one callback result: an error code, an event number, a JSON payload and a
 * message, each set and read through plain accessors with no validation, so unset fields read as 0
 * or null.
 */
package com.solvivik.union.sdk.service_manager.utils.model;

import org.json.JSONObject;

public class CallBackModel {
    private int errorCode;
    private int event;
    private JSONObject jsonData;
    private String msg;

    public int getErrorCode() {
        return errorCode;
    }

    public int getEvent() {
        return event;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public String getMsg() {
        return msg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
