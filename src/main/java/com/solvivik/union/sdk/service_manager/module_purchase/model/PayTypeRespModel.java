/*
 * Holds one payment method from the pay-list response: its flag, display name, icon URL, sort
 * position and access type. createModelFromJsonObject fills them from a JSON object, and getters
 * read them afterwards. PayListResModel builds one of these for each "layers" element.
 */
package com.solvivik.union.sdk.service_manager.module_purchase.model;

import com.solvivik.union.sdk.project_util.utils.json.JsonWrapper;
import com.solvivik.union.sdk.project_util.utils.json.JsonWrapperFactory;
import com.solvivik.union.sdk.service_manager.utils.model.BaseModel;

import org.json.JSONObject;

public class PayTypeRespModel
        extends BaseModel {
    private int accessType;
    private String iconUrl;
    private String payFlag;
    private String payName;
    private int sortOder;

    @Override
    public void createModelFromJsonObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            JsonWrapper jsonWrapper = JsonWrapperFactory.create(jsonObject);
            this.payFlag = jsonWrapper.optString("payFlag");
            this.sortOder = jsonWrapper.getInt("sortOder");
            this.accessType = jsonWrapper.getInt("accessType");
            this.payName = jsonWrapper.optString("payName");
            this.iconUrl = jsonWrapper.optString("iconUrl");
        }
    }

    public int getAccessType() {
        return this.accessType;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getPayFlag() {
        return this.payFlag;
    }

    public String getPayName() {
        return this.payName;
    }

    public int getSortOder() {
        return this.sortOder;
    }
}
