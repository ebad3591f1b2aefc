/*
 * Builds a parameter map for each account operation and sends it as a POST through
 * CallBackManager.sendHttpPost, tagged with an ApiType request code. Replies come back
 * asynchronously through CallBackHttpListener and CallBackManager.apiHandle, which turn them into
 * channel events. For that reason these methods return nothing and report no errors themselves.
 * sdkReportOrder bypasses that path and reports to the caller's own listener, while sendWebResult
 * pushes a result into apiHandle without sending any request.
 */
package com.solvivik.union.sdk.service_manager.module_account;

import com.solvivik.union.sdk.project_util.config.Constants.ApiType;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.CallBackManager;
import com.solvivik.union.sdk.service_manager.module_account.model.UserExtraData;
import com.solvivik.union.sdk.service_manager.utils.http.UnionHttpListener;
import com.solvivik.union.sdk.service_manager.utils.http.UnionHttpManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 账号相关请求
 */
public class AccountManager {

    public static final String TAG = "AccountManager";
    /**
     * volatile for the same double-checked locking used by CallBackManager.getInstance.
     */
    private static volatile AccountManager INSTANCE = null;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountManager();

                }
            }
        }
        return INSTANCE;
    }


     /**
     * 绑定手机
     *
     * @param userId 用户id
     * @param mobile 手机号
     * @param code   验证码
     */
    public void bindPhone(String userId, String mobile, String code) {
       HashMap<String,String> params = new HashMap<>();
       params.put("uid",userId);
       params.put("mobile",mobile);
       params.put("code",code);
        // Reported to the channel listener as a bind-phone event, the same event type that a
        // number change produces.
        CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_BINDING_PHONE, params);
    }

    /**
     * 更改绑定手机
     *
     * @param userId   用户id
     * @param oldPhone 旧手机号
     * @param oldCode  旧手机的验证码
     * @param newPhone 新手机号
     * @param newCode  新手机验证码
     */
    public void changPhoneNumber(String userId, String oldPhone, String oldCode, String newPhone,
                                 String newCode) {
        HashMap<String,String> params = new HashMap<>();
        params.put("uid",userId);
        params.put("oldMobile",oldPhone);
        params.put("oldCode",oldCode);
        params.put("newMobile",newPhone);
        params.put("newCode",newCode);
        CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_CHANGE_BIND_PHONE, params);
    }

    /**
     * 修改密码
     * @param newPassword 新密码
     */
    public void changePassword(String userName, String token, String newPassword) {
        HashMap<String,String> params = new HashMap<>();
        // The "uid" key is filled from the userName parameter; apiHandle reports the reply as a
        // login event.
        params.put("uid",userName);
        params.put("token",token);
        params.put("newPwd",newPassword);
        CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_CHANGE_PASSWORD, params);
    }

    /**
     * 校验短信验证码
     *
     * @param userId 用户id
     * @param mobile 手机号
     * @param code   验证码
     */
    public void checkSmsCode(String userId, String mobile, String code) {
        HashMap<String,String> params = new HashMap<>();
        params.put("uid",userId);
        params.put("mobile",mobile);
        params.put("code",code);
        // apiHandle names no case for this code, so the reply is only logged unless the constant
        // shares a value with a listed code. The same holds for the find-password, send-SMS,
        // bind-check and code-only-check requests in this class.
        CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_CHECK_PHONE_SMS, params);
    }

    /**
     * 找回密码
     *
     * @param phone      手机号
     * @param code       验证码
     * @param newPwd     新密码
     */
    public void findPassword(String phone, String code,
                             String newPwd) {
        HashMap<String,String> params = new HashMap<>();
        // This request sends the number under the key "phoneNumber", unlike the "mobile" key used
        // by the other SMS requests.
        params.put("phoneNumber",phone);
        params.put("code",code);
        params.put("newPwd",newPwd);
        CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_FIND_PWD, params);

    }

    /**
     * 获取短信验证码
     *
     * @param mobile 手机号
     */
    public void getSmsCode(String mobile) {
        HashMap<String,String> params = new HashMap<>();

        params.put("mobile",mobile);
        CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_SEND_SMS, params);
    }

    /**
     * 判断该账号是否已绑定手机号
     *
     * @param userName 用户名
     */
    public void isBindPhone(String userName) {
        HashMap<String,String> params = new HashMap<>();
        params.put("userName",userName);
        CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_CHECK_BIND, params);
    }

    /**
     * 手机验证码登录
     *
     * @param userName 手机号
     * @param code 验证码
     */
    public void mobileLogin(String userName, String code) {
        HashMap<String, String> params = new HashMap<>();
        // The userName argument is sent under the "mobile" key, and the reply is reported as a
        // login event.
        params.put("mobile",userName);
        params.put("code",code);
        CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_REGIEST_PHONE, params);
    }

    /*
     * 快速注册
     */
    public void quickRegister() {
        // No parameter map is built; only the request code is passed to sendHttpPost.
        CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_REGIEST_QUICK, null);
    }

    /**
     * 用户登陆有效性验证
     * @param extension 渠道登录参数
     */
    public void sdkLoginValid(String extension) {
        HashMap<String,String> params = new HashMap<>();
        params.put("extension", extension);
        // The extension string is sent unchanged, and the reply is reported as a login event.
        CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_SDK_LOGIN_VALID, params);
    }

    /**
     * 账密登录
     *
     * @param userName 用户名
     * @param password 密码
     */
    public void userLogin(String userName, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", password);
        CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_LOGIN, params);
    }

    /**
     * 账密注册
     *
     * @param userName 用户名
     * @param password 密码
     */
    public void userRegister(String userName, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", password);
        CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_REGIEST, params);
    }

    /*
     * token二次验证
     * @param userName
     * @param token
     */
    public void tokenLogin(String userName, String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("token", token);
        // Reported to the listener as a login event, like password and phone logins.
        CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_TOKEY, params);
    }

    /**
     * 验证短信验证码(只验证短信有效性、不进行绑定等操作)
     *
     * @param mobile 手机号
     * @param code 验证码
     */
    public void onlyCheckSmsCode(String mobile, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_CHECK_ONLY_PHONE_SMS, params);
    }

    /**
     * sdk上报数据
     * @param params 上报参数
     * @param listener 请求回调
     */
    public void sdkReportOrder(HashMap<String, String> params, UnionHttpListener listener){
        // Uses the literal request code 3005, an empty extra and the caller's listener, so the
        // reply goes straight to that listener and never passes through apiHandle or the channel
        // event listener.
        UnionHttpManager.getInstance().postWithoutProgress(3005,params,"",listener);
    }


    /**
     * 提交数据事件
     * @param data 角色数据
     */
    public  void submitExtraData(UserExtraData data) {
           if (data == null) return; // no role data, nothing to send
           HashMap<String,String> params = new HashMap<>();
           // Numbers become text through concatenation, so type 3 is sent as "3". A null server ID
           // is sent as the text "null" because getServerID has no default, while an empty role
           // ID, name, level or server name arrives as "unkown" from its getter.
           params.put("type",data.getDataType()+"");
           params.put("roleId",data.getRoleID());
           params.put("roleName",data.getRoleName());
           params.put("roleLevel",data.getRoleLevel());
           params.put("serverId",data.getServerID()+"");
           params.put("serverName",data.getServerName());
           params.put("coinNum",data.getMoneyNum()+"");
           params.put("roleCreateTime",data.getRoleCreateTime()+"");
           params.put("roleLevelUpTime",data.getRoleLevelUpTime()+"");
           // The user ID is read from ApplicationCache at send time, not from the role data.
           params.put("userId",ApplicationCache.getInstance().getUserId());

           // The reply is reported as the submit-role-info event.
           CallBackManager.getInstance().sendHttpPost(ApiType.API_TYPE_SUBMIT_PLAYER_INFO, params);
    }

    public void sendWebResult(int reqCode, int result, JSONObject data, String msg){
        // Feeds a result straight into apiHandle as if a request with this code had returned, so
        // it follows the same code-to-event mapping and reaches the same listener.
        CallBackManager.getInstance().apiHandle(reqCode, result, data, msg);
    }
}
