/*
 * Holds one role-data report (event type, role, server, currency, timestamps and VIP level) that
 * the game fills through setters and AccountManager.submitExtraData reads. The getters for role
 * ID, name, level and server name replace a null or empty value with "unkown" and store it, so
 * after the first read the field itself holds that text. toChinese maps the type constants to
 * labels, and toString and toJsonString render the fields as text.
 */
package com.solvivik.union.sdk.service_manager.module_account.model;

import android.text.TextUtils;

/**
 * 渠道上报用户数据实体类
 */

public class UserExtraData {
    /**
     * These are the five event kinds that toChinese labels; setDataType still accepts any int.
     */
    public static final int TYPE_ENTER_GAME = 1;
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_LEVEL_UP = 3;
    public static final int TYPE_UPDATE_NAME = 4;
    public static final int TYPE_EXIT_GAME = 5;

    /**
     * Defaults to 0, which matches no TYPE_ constant.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String serverID;
    private String serverName;
    private int moneyNum;
    private long roleCreateTime;
    private long roleLevelUpTime;
    private int vipLevel;
    public int getDataType() {
        return dataType;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleID() {
        // The default is written back into the field, so toString and toJsonString show "unkown"
        // only after this getter has run and show null before that.
        if (TextUtils.isEmpty(roleID)) {
            roleID = "unkown";
        }
        return roleID;
    }

    public String getRoleLevel() {
        if (TextUtils.isEmpty(roleLevel)) {
            roleLevel = "unkown";
        }
        return roleLevel;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public String getRoleName() {
        if (TextUtils.isEmpty(roleName)) {
            roleName = "unkown";
        }
        return roleName;
    }

    public String getServerID() {
        // Unlike the other identity getters, this one has no default, so null passes through.
        return serverID;
    }

    public String getServerName() {
        if (TextUtils.isEmpty(serverName)) {
            serverName = "unkown";
        }
        return serverName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }


    /**
     * Any type outside 1 to 5 gets an empty label.
     */
    public String toChinese(int type) {
        String str = "";
        switch (type) {
            case TYPE_ENTER_GAME:
                str = "选择服务器";
                break;
            case TYPE_CREATE_ROLE:
                str = "创建角色";
                break;
            case TYPE_LEVEL_UP:
                str = "等级提升";
                break;
            case TYPE_UPDATE_NAME:
                str = "修改名称";
                break;
            case TYPE_EXIT_GAME:
                str = "退出游戏";
                break;
            default:
                break;
        }

        return str;
    }

    @Override
    public String toString() {
        return "UserExtraData{" +
                "dataType=" + dataType +
                ", roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", moneyNum=" + moneyNum +
                ", roleCreateTime=" + roleCreateTime +
                ", roleLevelUpTime=" + roleLevelUpTime +
                ", vipLevel=" + vipLevel +
                '}';
    }

    public String toJsonString(){
        // Includes only dataType and the role, server and VIP fields; moneyNum and both timestamps
        // are left out. vipLevel is written as a quoted string, for example "vipLevel":"2", and a
        // null field appears inside quotes as "null".
        return "{\"dataType\":" + dataType + "," +
                "\"roleID\":" + "\"" + roleID + "\"" +","+
                "\"roleName\":" + "\"" + roleName + "\"" +","+
                "\"roleLevel\":" + "\"" + roleLevel + "\"" + ","+
                "\"serverID\":" + "\"" + serverID + "\"" + ","+
                "\"serverName\":" + "\"" + serverName + "\"" +","+
                "\"vipLevel\":" + "\"" + vipLevel + "\"" + "}" ;
    }
}
