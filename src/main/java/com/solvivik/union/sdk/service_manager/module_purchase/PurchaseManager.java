/*
 * Lazily created singleton that posts payment requests to the server through CallBackManager. Each
 * request is a string map that carries the current user id from ApplicationCache. submitPayInfo
 * posts full order details under the create-order API type. submitMoney asks the pay-list API type
 * for an amount. requestPayInit posts only the user id under the create-order type. Nothing here
 * reads the responses.
 */
package com.solvivik.union.sdk.service_manager.module_purchase;

import com.solvivik.union.sdk.project_util.config.Constants.ApiType;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.CallBackManager;
import com.solvivik.union.sdk.service_manager.module_purchase.model.PayInfo;

import java.util.HashMap;

public class PurchaseManager {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile PurchaseManager instance;

    private PurchaseManager() {
    }

    public static PurchaseManager getInstance() {
        if (instance == null) {
            synchronized (PurchaseManager.class) {
                if (instance == null) {
                    instance = new PurchaseManager();
                }
            }
        }
        return instance;
    }

    public void submitPayInfo(PayInfo payInfo) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", ApplicationCache.getInstance().getUid());
        hashMap.put("serverId", payInfo.getServerId());
        hashMap.put("serverName", payInfo.getServerName());
        hashMap.put("roleId", payInfo.getRoleId());
        hashMap.put("roleName", payInfo.getRoleName());
        // roleLevel is an int in PayInfo, so it is concatenated into its decimal text, e.g. 35
        // becomes "35". The other values go into the map as given, nulls included, since HashMap
        // accepts null values.
        hashMap.put("roleLevel", "" + payInfo.getRoleLevel());
        hashMap.put("money", payInfo.getMoney());
        hashMap.put("payFlag", payInfo.getPayFlag());
        // The server key is subject, but the value sent is the product name.
        hashMap.put("subject", payInfo.getProductName());
        hashMap.put("billNo", payInfo.getBillNo());
        hashMap.put("extraInfo", payInfo.getExtraInfo());
        CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_CREATE_ORDER, hashMap);
    }

    public void submitMoney(String money) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", ApplicationCache.getInstance().getUid());
        hashMap.put("money", money);
        CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_GET_PAY_LIST, hashMap);
    }

    public void requestPayInit() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", ApplicationCache.getInstance().getUid());
        // Sends only userId, under the same create-order API type that submitPayInfo uses with its
        // full field set.
        CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_CREATE_ORDER, hashMap);
    }
}
