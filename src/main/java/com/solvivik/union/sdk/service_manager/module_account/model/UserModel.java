/*
 * Login record for a user, filled from a server JSON reply by createModelFromJsonObject and
 * serialised to a JSON string by toString. Parsing copies only the keys whose names it finds in
 * the reply text, so fields the reply does not mention keep their earlier values, and a later
 * partial reply updates the model in place. toString first replaces null string fields with empty
 * strings, so calling it changes the model. loginState has no JSON key and changes only through
 * its setter.
 */
package com.solvivik.union.sdk.service_manager.module_account.model;

import com.solvivik.union.sdk.project_util.utils.json.JsonWrapper;
import com.solvivik.union.sdk.project_util.utils.json.JsonWrapperFactory;
import com.solvivik.union.sdk.service_manager.utils.model.BaseModel;

import org.json.JSONObject;

/**
 * 用户登录信息实体
 */

public class UserModel extends BaseModel {
    private String userId; // 用户Id
    private String userName; // 用户名
    private String sign; // 登录验证
    private String token; // 用户token
    /**
     * Not read from any reply; it stays false until setLoginState is called.
     */
    private boolean loginState; // 登录状态
    private long timeSpan; // 登录时间戳
    private boolean auth; // 是否认证
    private boolean isNewAccount; // 是否新账号
    private String headImgUrl; // 头像
    private String phoneNo; // 绑定手机号
    private String openId; // openid
    private String realName; //真实姓名
    private String cardID; //身份证号
    private String password;
    private String userType;

    /*
     * 渠道扩展信息
     */
    private String extension;

    private String unionId;

    /**
     * 快速登录标志位
     */
    private boolean isQuickLogin;

    /*
     * 是否新设备
     */
    private boolean isNewDevice;

    /**
     * Defaults to "0" rather than null, so an unset birthday reads "0" until a reply or the setter
     * replaces it.
     */
    private String birthday = "0"; //出生日期

    @Override
    public void createModelFromJsonObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            JsonWrapper jsonWrapper = JsonWrapperFactory.create(jsonObject);
            // Each check searches the whole serialised object rather than its keys, so a name that
            // appears inside a value or inside another key also triggers the read. For example, a
            // value containing the text "token" runs the token read even when there is no token
            // key.
            if (jsonObject.toString().contains("userId")) this.userId = jsonWrapper.optString("userId");
            if (jsonObject.toString().contains("userName")) this.userName = jsonWrapper.optString("userName");
            if (jsonObject.toString().contains("token")) this.token = jsonWrapper.optString("token");
            // The reply key "verifyGameSign" fills sign, which toString later writes under the key
            // "sign".
            if (jsonObject.toString().contains("verifyGameSign")) this.sign = jsonWrapper.optString("verifyGameSign");
            if (jsonObject.toString().contains("timeSpan")) this.timeSpan = jsonWrapper.getLong("timeSpan");
            if (jsonObject.toString().contains("headImgUrl")) this.headImgUrl = jsonWrapper.optString("headImgUrl");
            if (jsonObject.toString().contains("unionId")) this.unionId = jsonWrapper.optString("unionId");
            if (jsonObject.toString().contains("openId")) this.openId = jsonWrapper.optString("openId");
            if (jsonObject.toString().contains("phoneNo")) this.phoneNo = jsonWrapper.optString("phoneNo");
            if (jsonObject.toString().contains("userType")) this.userType = jsonWrapper.optString("userType");
            if (jsonObject.toString().contains("isNewDevice")) this.isNewDevice = jsonWrapper.getBoolean("isNewDevice");
            if (jsonObject.toString().contains("realName")) this.realName = jsonWrapper.optString("realName");
            if (jsonObject.toString().contains("cardID")) this.cardID = jsonWrapper.optString("cardID");
            // The reply key "isAuth" fills the auth field that isAuth() returns.
            if (jsonObject.toString().contains("isAuth")) this.auth = jsonWrapper.getBoolean("isAuth");
            if (jsonObject.toString().contains("isNewAccount")) this.isNewAccount = jsonWrapper.getBoolean("isNewAccount");
            // Password, card ID, real name, birthday and extension are stored from the reply and
            // can be read only through their getters.
            if (jsonObject.toString().contains("password")) this.password = jsonWrapper.optString("password");
            if (jsonObject.toString().contains("isQuickLogin")) this.isQuickLogin = jsonWrapper.getBoolean("isQuickLogin");
            if (jsonObject.toString().contains("birthday")) this.birthday = jsonWrapper.optString("birthday");
            if (jsonObject.toString().contains("extension")) this.extension = jsonWrapper.optString("extension");
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Adds nothing to the inherited comparison; no fields of this class are compared here.
        return super.equals(obj);
    }




    public String getBirthday() {
        return birthday;
    }

    public String getCardID() {
        return cardID;
    }

    public String getExtension() {
        return extension;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getRealName() {
        return realName;
    }

    public String getSign() {
        return sign;
    }

    public long getTimeSpan() {
        return timeSpan;
    }

    public String getToken() {
        return token;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isAuth() {
        return auth;
    }

    public boolean isLoginState() {
        return loginState;
    }

    public boolean isNewAccount() {
        return isNewAccount;
    }

    public boolean isNewDevice() {
        return isNewDevice;
    }

    public boolean isQuickLogin() {
        return isQuickLogin;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setLoginState(boolean loginState) {
        this.loginState = loginState;
    }

    public void setNewDevice(boolean isNewDevice) {
        this.isNewDevice = isNewDevice;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setQuickLogin(boolean quickLogin) {
        isQuickLogin = quickLogin;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // These assignments persist, so after one toString call the getters for these nine fields
        // return "" instead of null, and a caller that tests for null sees the changed model.
        sign = sign == null ? "" : sign;
        userId = userId == null ? "" : userId;
        userName = userName == null ? "" : userName;
        token = token == null ? "" : token;
        unionId = unionId == null ? "" : unionId;
        headImgUrl = headImgUrl == null ? "" : headImgUrl;
        phoneNo = phoneNo == null ? "" : phoneNo;
        openId = openId == null ? "" : openId;
        userType = userType == null ? "" : userType;
        // Hand-built JSON, each string field quoted and escaped. timeSpan and isNewDevice are
        // emitted as quoted strings, for example "timeSpan":"1700" and "isNewDevice":"false".
        // Password, card ID, real name, extension and birthday are left out.
        return "{" +
                "\"userId\":" + JSONObject.quote(userId) + "," +
                "\"userName\":" + JSONObject.quote(userName) + "," +
                "\"sign\":" + JSONObject.quote(sign) + "," +
                "\"token\":" + JSONObject.quote(token) + "," +
                "\"timeSpan\":" + "\"" + timeSpan + "\"" + "," +
                "\"headImgUrl\":" + JSONObject.quote(headImgUrl) + "," +
                "\"phoneNo\":" + JSONObject.quote(phoneNo) + "," +
                "\"openId\":" + JSONObject.quote(openId) + "," +
                "\"userType\":" + JSONObject.quote(userType) + "," +
                "\"isNewDevice\":" + "\"" +isNewDevice + "\"" + "," +
                "\"unionId\":" + JSONObject.quote(unionId) +
                "}";
    }
}
