/*
 * Shared constants for the SDK: key names, SDK ids, result and log codes, server and config
 * addresses, plugin type codes, and numeric codes for API requests and channel events, the last
 * three groups in nested classes. All fields are final except cSdkPrefix and mmSdkPrefix. Several
 * numeric sets reuse the same values, so a code only has meaning together with the set it came
 * from.
 */
package com.solvivik.union.sdk.project_util.config;

public class  Constants {
    public static final String APP_PROXY_NAME = "UNION_APPLICATION_PROXY_NAME";
    public static final String APP_GAME_NAME = "UNION_Game_Application";

    public static final int UNION_SDK_ID = 2;
    public static final int FKSDK_TOUTIAO_ID = 3;
    public static final int FKSDK_GDT_ID = 4;
    /**
     * Top-level result codes are 0 for success and -1 for failure; ChannelEventStatus below uses 1
     * for failure instead.
     */
    public static final int SUCCESS = 0;
    public static final int FAILURE = -1;
    //添加的log文件
    public static final int LOG_TYPE_REQUEST_OUTTIME = 1;
    public static final int LOG_TYPE_APP_CRASH = 2;
    public static final String ENCRYPT_DECRYPT_KEY = "designInfo";
    public static final String DEFAULT_PKG_NAME = "com.solvivik.mmcy.union.sdk";
    public static final String LOGIC_CHANNEL_PREFIX = "MMUNION_";
    public static final String DEFAULT_CHANNEL = "fksdk_default";


    /**
     * Each base address ends with a slash.
     */
    public static final String MM_API_NORMAL = "https://api.sdk-main.example/";
    public static final String API_LOCAL = "http://192.168.60.225:8081/";
    public static final String WC_API_NORMAL = "https://api.sdk-alt.example/";

    public static final String FIRST_OPEN = "first_open";
    /**
     * Plugin type codes cover 1 through 10 with no gaps and no repeats; the hex and decimal
     * literals are only written differently.
     */
    public static final int PLUGIN_TYPE_USER = 0x01;
    public static final int PLUGIN_TYPE_PAY = 0x02;
    public static final int PLUGIN_TYPE_PUSH = 0x3;
    public static final int PLUGIN_TYPE_SHARE = 0x4;
    public static final int PLUGIN_TYPE_ANALYTICS = 0x5;
    public static final int PLUGIN_TYPE_DOWNLOAD = 0x6;
    public static final int PLUGIN_TYPE_DEFAULT_USER = 0x7;
    public static final int PLUGIN_TYPE_DEFAULT_PAY = 0x8;
    public static final int PLUGIN_TYPE_UPDATA = 0x9;
    public static final int PLUGIN_TYPE_STATIS = 10;

    /**
     * Each prefix array holds two entries, and in all four arrays the two are identical;
     * DEVLOPER_PREFIX_PATH and TEST_PREFIX_PATH also hold the same address.
     */
    public static final String[] NORMAL_PREFIX_PATH = {
            "https://static.config-host.example/config/url.json",
            "https://static.config-host.example/config/url.json",
    };

    //测试预览地址
    public static final String[] PRE_PREFIX_PATH = {
            "https://test.config-host.example/download/preurl.json",
            "https://test.config-host.example/download/preurl.json",
    };

    //本地sdk测试地址
    public static final String[] DEVLOPER_PREFIX_PATH = {
            "https://test.config-host.example/download/url.json",
            "https://test.config-host.example/download/url.json",
    };


    //测试地址
    public static final String[] TEST_PREFIX_PATH = {
            "https://test.config-host.example/download/url.json",
            "https://test.config-host.example/download/url.json",
    };

    /**
     * Neither field has an initializer here, so both stay null until some code assigns them at
     * runtime.
     */
    public static String[] cSdkPrefix;
    public static String[] mmSdkPrefix;

    /**
     * 0x3E9 and 0x3EA are 1001 and 1002, the same numbers as ChannelEventType.NOTICE_EVENT_LOGIN
     * and NOTICE_EVENT_PAY, so these codes cannot share one switch with channel events.
     */
    public static final int FLOAT_LEFT = 0x3E9;   //浮窗信息
    public static final int FLOAT_RIGHT = 0x3EA;

    /**
     * 3001 is also ApiType.API_TYPE_GET_PAY_LIST, so the two must be told apart by context.
     */
    public static final int TOKEN_INVALID = 3001;
    public static final int FORCE_REAL_NAME_AUTH_LOGIN = 1;
    public static final int FORCE_REAL_NAME_AUTH_PAY = 2;

    /**
     * Numeric request codes for API calls. Codes within this class do not collide, but they are
     * not declared in numeric order, so check the whole class before adding a value.
     */
    public static class ApiType {
        //-------------------  common基础接口信息 Start -----------------
        public static final int API_TYPE_BASE_IOS = 112 + 10;
        /**
         * Written as 113 + 12, this is 125, which lies between API_TYPE_FLOAT_INFORM_LIST (124)
         * and API_TYPE_GAME_RECOMMEND_LIST (128).
         */
        public static final int API_TYPE_VALID_SIGN = 113 + 12;
        //公告
        public static final int API_TYPE_FLOAT_INFORM_LIST = API_TYPE_BASE_IOS + 2;
        //游戏推荐
        public static final int API_TYPE_GAME_RECOMMEND_LIST = API_TYPE_BASE_IOS + 6;
        //热更新接口
        public static final int API_TYPE_HOT_UPDATE = API_TYPE_BASE_IOS + 7;
        //是否付费验证
        public static final int API_TYPE_NOT_PAYMENT = API_TYPE_BASE_IOS + 10;

        //老版本Android日志上传接口
        public static final int API_TYPE_SYSTEM_ERROR_LOG2 = 108 + 100 ;




        //--------------------user 用户模块 Sart-------------------
        public static final int API_TYPE_INIT = 1101;
        /**
         * Codes 1101 to 1117 are declared out of order; 1106 and 1107 appear in other groups, and
         * 1117 comes before 1115 and 1116.
         */
        public static final int API_TYPE_REGIEST = 1102;
        public static final int API_TYPE_LOGIN = 1103;
        public static final int API_TYPE_REGIEST_QUICK = 1104;
        //手机号注册
        public static final int API_TYPE_REGIEST_PHONE = 1105;
        //获取token值
        public static final int API_TYPE_TOKEY = 1107;

         //----------- 个人信息模块 Start-------------------
        //WX授权
        public static final int API_TYPE_WX_LOGIN = 1106;
        //我的绑定
        public static final int API_TYPE_BINDING_PHONE = 1108;
         // 修改密码
        public static final int API_TYPE_CHANGE_PASSWORD = 1109;
        //检测绑定手机号
        public static final int API_TYPE_CHECK_BIND = 1110;
        //检测用户填写的短信验证码是否正确接口
        public static final int API_TYPE_CHECK_PHONE_SMS = 1111;
         //---qq 用户更换手机Start----
        //获取按钮列表
        public static final int API_TYPE_FLOAT_MENU_LIST = 1117;
        //检测实名认证
        public static final int API_TYPE_CHECK_REAL_AUTH = 1115;
        //保存实名认证信息接口
        public static final int API_TYPE_SAVE_REAL_AUTH = 1116;
        //QQ登录
        public static final int API_TYPE_QQ_LOGIN = 1153;
        //更换手机--原手机发送验证码
        public static final int API_TYPE_CHANGE_BIND_PHONE = 1112;
        //发送短信接口
        public static final int API_TYPE_SEND_SMS = 1114;
        //找回密码
        public static final int API_TYPE_FIND_PWD = 1113;
        //纯发送短信验证接口
        public static final int API_TYPE_CHECK_ONLY_PHONE_SMS = 1156;
        //--qq 用户更换手机End----

        //----------- 个人信息模块 End-------------------
        //--------------------user 用户模块 End-------------------


        //----------------------- pay 支付模块 Start ------------------------
        //获取支付渠道列表
        public static final int API_TYPE_GET_PAY_LIST = 3001;
        //返回订单
        public static final int API_TYPE_CREATE_ORDER = 3002;
        //支付
        public static final int API_TYPE_PAY = 3003;
        // 查询订单
        public static final int API_TYPE_QURRY_ORDER_STATE = 3004;
        //上传渠道SDK支付结果
        public static final int API_TYPE_REPORT_ORDER = 3005;
        //切换账号
        public static final int API_TYPE_SWITCH_ACCOUNT = 10001;
        //退出
        public static final int API_TYPE_LOGOUT = 10002;
        //关闭
        public static final int API_TYPE_EXIT = 10003;





        //----------------------- pay 支付模块 End ------------------------


        //----------------------- channel 渠道模块 Start ------------------------
        //SDK渠道验证返回渠道ID
        public static final int API_TYPE_SDK_LOGIN_VALID = 1201;
        //日志接口
        public static final int API_TYPE_SYSTEM_ERROR_LOG = 1208;
        //-- 渠道的接口
        //第三方渠道初始化获取渠道信息接口
        public static final int API_TYPE_GET_CHANNEL = 1210;
        /**
         * 1209 is declared after 1210, and no channel code uses 1202 to 1207.
         */
        public static final int API_TYPE_CHANNEL_UPDATA = 1209;

        //----------------------- channel 渠道模块 End ------------------------
        //游戏相关
        //提交用户信息
        public static final int API_TYPE_SUBMIT_PLAYER_INFO = 1301;
    }

    /**
     * Its SUCCESS matches the top-level SUCCESS of 0, but its FAIL is 1 rather than -1, so the two
     * status sets cannot be compared directly.
     */
    public static class ChannelEventStatus {

        public static final int SUCCESS = 0;//成功
        public static final int FAIL = 1;//失败

    }

    /**
     * Event codes run from 1000 to 1010 without gaps.
     */
    public static class ChannelEventType {

        public static final int NOTICE_EVENT_INIT = 1000;//初始化接口
        public static final int NOTICE_EVENT_LOGIN = 1001;//登录接口
        public static final int NOTICE_EVENT_PAY = 1002;//充值接口
        public static final int NOTICE_EVENT_LOGOUT = 1003;//登出接口
        public static final int NOTICE_EVENT_EXIT = 1004;//退出接口
        public static final int NOTICE_EVENT_BIND_PHONE = 1005;//绑定手机号接口

        public static final int NOTICE_EVENT_RELNAME = 1006;//实名认证通知
        public static final int NOTICE_EVENT_CREATE_ORDER = 1007;//创建订单通知
        public static final int NOTICE_EVENT_GQTYPE = 1008;//登录之前的某些回调
        public static final int NOTICE_EVENT_SUBMIT_ROLEINFO = 1009;//提交角色信息
        public static final int NOTICE_EVENT_PAY_RESULT = 1010;//支付返回

    }
}
