/*
 * Describes one floating-menu entry and builds lists of them from a JSON array. modelsWithArray
 * parses each array element with createModelFromJsonObject and keeps the entries whose
 * floatPilotType is non-zero. Parsing uses the strict org.json getters, so a missing or wrongly
 * typed key throws JSONException. modelsWithArray answers that by discarding the entire list.
 * Negative web sizes are replaced with DeviceInfo screen dimensions, picked by the orientation
 * ApplicationCache reports.
 */
package com.solvivik.union.sdk.service_manager.module_init.model;

import com.solvivik.union.sdk.project_util.utils.DeviceInfo;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.utils.model.BaseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuItemModel
        extends BaseModel {
    private int bExternalWeb;
    private int floatPilotType;
    private String itemTitle;
    private String itemUrl;
    private int msgCount;
    private String nextParam;
    private int titleBarStyle;
    private int webHeight;
    private String webUrl;
    private int webWidth;

    /**
     * Returns an empty list, never null, when the array is empty or any element throws
     * JSONException. Items parsed before the failure are cleared as well, so under JSONException
     * the result is all or nothing.
     */
    public static ArrayList<MenuItemModel> modelsWithArray(JSONArray jsonArray) {
        ArrayList<MenuItemModel> models = new ArrayList<MenuItemModel>();
        int index = 0;
        try {
            for (; index < jsonArray.length(); ++index) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(index);
                MenuItemModel menuItemModel = new MenuItemModel();
                menuItemModel.createModelFromJsonObject(jsonObject);
                // items with floatPilotType 0 are skipped
                if (menuItemModel.floatPilotType != 0) {
                    models.add(menuItemModel);
                }
            }
        } catch (JSONException e) {
            // Clearing also drops the items already added, so a single malformed entry hides the
            // whole menu rather than just itself.
            e.printStackTrace();
            models.clear();
        }
        return models;
    }

    @Override
    public void createModelFromJsonObject(JSONObject jsonObject)
            throws JSONException {
        this.floatPilotType = jsonObject.getInt("floatPilotType");
        this.itemTitle = jsonObject.getString("itemTitle");
        this.itemUrl = jsonObject.getString("itemUrl");
        this.msgCount = jsonObject.getInt("msgCount");
        this.webWidth = jsonObject.getInt("webWidth");
        this.webHeight = jsonObject.getInt("webHeight");
        // negative sizes fall back to the screen size for the current orientation
        if (this.webWidth < 0) {
            if (ApplicationCache.getInstance().isPortrait()) {
                this.webWidth = DeviceInfo.getInstance().getScreenWidth();
            } else {
                this.webWidth = DeviceInfo.getInstance().getScreenHeight();
            }
        }
        if (this.webHeight < 0) {
            if (ApplicationCache.getInstance().isPortrait()) {
                this.webHeight = DeviceInfo.getInstance().getScreenHeight();
            } else {
                this.webHeight = DeviceInfo.getInstance().getScreenWidth();
            }
        }
        // Read after the size fallback. The JSON key is spelt "bexternalWeb" with a lower-case e,
        // unlike the field name.
        this.bExternalWeb = jsonObject.getInt("bexternalWeb");
        this.titleBarStyle = jsonObject.getInt("titleBarStyle");
        this.webUrl = jsonObject.getString("webUrl");
        this.nextParam = jsonObject.getString("nextParam");
    }

    public int getFloatPilotType() {
        return this.floatPilotType;
    }

    public String getItemTitle() {
        return this.itemTitle;
    }

    public String getItemUrl() {
        return this.itemUrl;
    }

    public int getMsgCount() {
        return this.msgCount;
    }

    public String getNextParam() {
        return this.nextParam;
    }

    public int getTitleBarStyle() {
        return this.titleBarStyle;
    }

    public int getWebHeight() {
        return this.webHeight;
    }

    public String getWebUrl() {
        return this.webUrl;
    }

    public int getWebWidth() {
        return this.webWidth;
    }

    public int getbExternalWeb() {
        return this.bExternalWeb;
    }

    public void setFloatPilotType(int floatPilotType) {
        this.floatPilotType = floatPilotType;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setNextParam(String nextParam) {
        this.nextParam = nextParam;
    }

    public void setTitleBarStyle(int titleBarStyle) {
        this.titleBarStyle = titleBarStyle;
    }

    public void setWebHeight(int webHeight) {
        this.webHeight = webHeight;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setWebWidth(int webWidth) {
        this.webWidth = webWidth;
    }

    public void setbExternalWeb(int bExternalWeb) {
        this.bExternalWeb = bExternalWeb;
    }
}
