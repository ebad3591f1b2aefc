/*
 * Defines int codes 1 through 8, one for each SDK call category: init, login, pay, logout, exit,
 * phone binding, real-name check and role info report. They are plain ints, so nothing limits a
 * variable to these values.
 */
package com.solvivik.union.sdk.service_manager;

public class ApiCallType {
    /**
     * 接口类别-初始化
     **/
    public static final int API_CALL_TYPE_INIT = 0x1;

    /**
     * 接口类别-登录
     **/
    public static final int API_CALL_TYPE_LOGIN = 0x2;

    /**
     * 接口类别-支付
     **/
    public static final int API_CALL_TYPE_PAY = 0x3;

    /**
     * 接口类别-登出
     **/
    public static final int API_CALL_TYPE_LOGOUT = 0x4;

    /**
     * 接口类别-退出游戏
     **/
    public static final int API_CALL_TYPE_EXIT = 0x5;

    /**
     * 接口类别-账号绑定手机号码
     **/
    public static final int API_CALL_TYPE_BIND_PHONT = 0x6;

    /**
     * 接口类别-实名验证
     **/
    public static final int API_CALL_TYPE_AUTH_REALNAME = 0x7;

    /**
     * 接口类别-上报角色信息
     **/
    public static final int API_CALL_TYPE_SUBMIT_ROLEINFO = 0x8;

}
