package com.solvivik.union.sdk.service_manager.module_init.model;

import com.solvivik.union.sdk.project_util.utils.DeviceInfo;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.utils.model.BaseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One floating-menu entry parsed from the init response's menuList.
 */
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
     * Builds menu items in array order. If any element is malformed, the whole list is cleared and
     * returned empty rather than partially filled. A non-object element throws ClassCastException,
     * which is not caught. A null array throws NullPointerException.
     */
    public static ArrayList<MenuItemModel> modelsWithArray(JSONArray jSONArray) {
        ArrayList<MenuItemModel> arrayList = new ArrayList<MenuItemModel>();
        int n = 0;
        try {
            for (; n < jSONArray.length(); ++n) {
                JSONObject jSONObject = (JSONObject) jSONArray.get(n);
                MenuItemModel menuItemModel = new MenuItemModel();
                menuItemModel.createModelFromJsonObject(jSONObject);
                // items with floatPilotType 0 are skipped
                if (menuItemModel.floatPilotType != 0) {
                    arrayList.add(menuItemModel);
                }
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
            arrayList.clear();
        }
        return arrayList;
    }

    /**
     * Every key is required, and a missing one throws JSONException. Negative web sizes are
     * replaced with screen dimensions.
     */
    @Override
    public void createModelFromJsonObject(JSONObject jSONObject)
            throws JSONException {
        this.floatPilotType = jSONObject.getInt("floatPilotType");
        this.itemTitle = jSONObject.getString("itemTitle");
        this.itemUrl = jSONObject.getString("itemUrl");
        this.msgCount = jSONObject.getInt("msgCount");
        this.webWidth = jSONObject.getInt("webWidth");
        this.webHeight = jSONObject.getInt("webHeight");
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
        // The JSON key is lowercase "bexternalWeb", unlike the field name.
        this.bExternalWeb = jSONObject.getInt("bexternalWeb");
        this.titleBarStyle = jSONObject.getInt("titleBarStyle");
        this.webUrl = jSONObject.getString("webUrl");
        this.nextParam = jSONObject.getString("nextParam");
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

    public void setFloatPilotType(int n) {
        this.floatPilotType = n;
    }

    public void setItemTitle(String string) {
        this.itemTitle = string;
    }

    public void setItemUrl(String string) {
        this.itemUrl = string;
    }

    public void setMsgCount(int n) {
        this.msgCount = n;
    }

    public void setNextParam(String string) {
        this.nextParam = string;
    }

    public void setTitleBarStyle(int n) {
        this.titleBarStyle = n;
    }

    public void setWebHeight(int n) {
        this.webHeight = n;
    }

    public void setWebUrl(String string) {
        this.webUrl = string;
    }

    public void setWebWidth(int n) {
        this.webWidth = n;
    }

    public void setbExternalWeb(int n) {
        this.bExternalWeb = n;
    }
}
