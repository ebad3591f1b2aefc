/*
 * Base for models filled from JSON by subclasses in createModelFromJsonObject. The two helpers
 * read one key each and log any failure, such as a missing key or wrong type, returning 0 or an
 * empty string instead of throwing.
 */
package com.solvivik.union.sdk.service_manager.utils.model;

import com.solvivik.union.sdk.project_util.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModel {
    public int jsonToInt(JSONObject json, String key) {
        int val = 0;
        try {
            val = json.getInt(key);
        } catch (Exception e) {
            LogUtils.isExceptionInfo(e);
        }
        return val;
    }

    public String jsonToString(JSONObject json, String key) {
        String val = "";
        try {
            val = json.getString(key);
        } catch (Exception e) {
            LogUtils.isExceptionInfo(e);
        }
        return val;
    }

    public abstract void createModelFromJsonObject(JSONObject jsonObject) throws JSONException;

}
