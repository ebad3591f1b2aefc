/*
 * Parses the pay-list response into support contacts, a pay switch, the available pay types and a
 * store-pay value. The JSON keys differ from the field names: qq comes from "ani", paySwitch from
 * "process" and storePay from "course". Pay types are parsed only when the switch is 1, one
 * PayTypeRespModel per element of "layers".
 */
package com.solvivik.union.sdk.service_manager.module_purchase.model;

import com.solvivik.union.sdk.project_util.utils.json.JsonWrapper;
import com.solvivik.union.sdk.project_util.utils.json.JsonWrapperFactory;
import com.solvivik.union.sdk.service_manager.utils.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayListResModel
        extends BaseModel {
    private int paySwitch;
    private String phone;
    private String qq;
    /**
     * Stays null, not empty, unless paySwitch is 1.
     */
    private List<PayTypeRespModel> sdkPayList;
    private String storePay;

    @Override
    public void createModelFromJsonObject(JSONObject jsonObject)
            throws JSONException {
        // A null object leaves every field at its default of 0 or null.
        if (jsonObject != null) {
            JsonWrapper jsonWrapper = JsonWrapperFactory.create(jsonObject);
            this.qq = jsonWrapper.optString("ani");
            this.phone = jsonWrapper.optString("phone");
            this.paySwitch = jsonWrapper.getInt("process");
            if (this.paySwitch == 1) {
                // getJSONArray throws JSONException when "layers" is missing or not an array. The
                // exception then leaves the method with storePay unset. A failure on a later
                // element leaves sdkPayList holding the items parsed before it.
                JSONArray jsonArray = jsonObject.getJSONArray("layers");
                this.sdkPayList = new ArrayList<PayTypeRespModel>();
                for (int i = 0; i < jsonArray.length(); ++i) {
                    PayTypeRespModel payTypeRespModel = new PayTypeRespModel();
                    payTypeRespModel.createModelFromJsonObject(jsonArray.getJSONObject(i));
                    this.sdkPayList.add(payTypeRespModel);
                }
            }
            this.storePay = jsonWrapper.optString("course");
        }
    }

    public int getPaySwitch() {
        return this.paySwitch;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getQq() {
        return this.qq;
    }

    public List<PayTypeRespModel> getSdkPayList() {
        return this.sdkPayList;
    }

    public String getStorePay() {
        return this.storePay;
    }
}
