/*
 * Parses a JSON config into a version string and a name-keyed map of item models. Entries from the
 * "ui" array carry width and height, while entries from the "js" array get 0 by 0. Lookup by name
 * reads the config held by MMContextCache rather than the instance it is called on, so the cached
 * model must be populated before lookups can find anything.
 */
package com.solvivik.union.sdk.project_mm.web_ui.model;

import android.text.TextUtils;

import com.solvivik.union.sdk.project_mm.cache.MMContextCache;
import com.solvivik.union.sdk.service_manager.utils.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMZipConfigModel extends BaseModel {
    private String version;

    /**
     * Keyed by each entry's "name". A later entry with the same name replaces the earlier one, and
     * that includes a "js" entry whose name matches a "ui" entry.
     */
    private HashMap<String, MMZipConfigUIItemModel> uiGroup;

    private String js;

    @Override
    public void createModelFromJsonObject(JSONObject resultJsonObject) {
        // A missing key or wrong type throws and is swallowed here. Whatever was parsed before the
        // failure stays in place: a failure at the third "ui" entry keeps the first two and skips
        // every "js" entry.
        try {
            version = resultJsonObject.getString("version");
            uiGroup = new HashMap<>();
            // The "ui" value is read as text and parsed again into an array.
            JSONArray uilist = new JSONArray(resultJsonObject.getString("ui"));
            for (int i = 0; i < uilist.length(); i++) {
                JSONObject jsonObject = uilist.getJSONObject(i);
                String name = jsonObject.getString("name");
                String key = jsonObject.getString("key");
                int width = jsonObject.getInt("width");
                int height = jsonObject.getInt("height");
                MMZipConfigUIItemModel item = new MMZipConfigUIItemModel();
                item.setHeight(height);
                item.setWidth(width);
                item.setType(key);
                uiGroup.put(name, item);
            }
            // script entries are stored in the same group without a size
            JSONArray jslist = new JSONArray(resultJsonObject.getString("js"));
            for (int i = 0; i < jslist.length(); i++) {
                JSONObject jsonObject = jslist.getJSONObject(i);

                String name = jsonObject.getString("name");
                String key = jsonObject.getString("key");

                MMZipConfigUIItemModel item = new MMZipConfigUIItemModel();
                item.setHeight(0);
                item.setWidth(0);
                item.setType(key);
                uiGroup.put(name, item);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Walks every entry of the cached model's group and compares keys with equals. It returns null
     * for an empty or null name, when no model is cached, or when nothing matches. Map keys are
     * unique, so at most one entry can match.
     */
    public MMZipConfigUIItemModel getConfigUIItemByHtmlName(String netHtml) {
        MMZipConfigModel zipConfigModel = MMContextCache.getInstance().getZipConfigModel();
        MMZipConfigUIItemModel configModel = null;
        if (!TextUtils.isEmpty(netHtml)) {
            if (zipConfigModel != null && zipConfigModel.getUiGroup() != null) {
                for (Map.Entry<String, MMZipConfigUIItemModel> entry : zipConfigModel.getUiGroup().entrySet()) {
                    if (entry.getKey().toString().equals(netHtml)) {
                        configModel = entry.getValue();
                    }
                }
            }
        }
        return configModel;
    }

    public String getJs() {
        return js;
    }

    public HashMap<String, MMZipConfigUIItemModel> getUiGroup() {
        return uiGroup;
    }

    public String getVersion() {
        return version;
    }


    public void setJs(String js) {
        this.js = js;
    }

    public void setUiGroup(HashMap<String, MMZipConfigUIItemModel> uiGroup) {
        this.uiGroup = uiGroup;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
