package com.solvivik.union.sdk.service_manager.module_purchase.model;

import java.util.Map;

/**
 * Order and role data for one payment. submitPayInfo sends only billNo, extraInfo, money, payFlag,
 * productName (as "subject") and the role and server fields.
 */
public class PayInfo {
    /**
     * 订单 id
     */
    private String billNo;

    /**
     * 购买数量
     */
    private int buyNum;

    /**
     * 拉起支付时需要用到的扩展字段
     */
    private Map<String, String> extend;

    /**
     * 扩展参数
     */
    private String extraInfo;


    /**
     * 人民币价格
     */
    private String money;

    /**
     * 支付方式标识
     */
    private String payFlag;

    /**
     * 支付参数
     */
    private String payParm;

    /**
     * 商品描述
     */
    private String productDesc;

    /**
     * 商品 id
     */
    private String productId;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 充值金额兑换游戏币的比例
     */
    private int ratio;

    /**
     * 角色 id
     */
    private String roleId;

    /**
     * 角色等级
     */
    private int roleLevel;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 游戏币的余额
     */
    private int selfCoinNum;

    /**
     * 服务器 id
     */
    private String serverId;

    /**
     * 服务器名称
     */
    private String serverName;

    /**
     * 平台订单 id
     */
    private String unionOrderNo;

    /**
     * 角色 vip 等级
     */
    private String vip;

    public String getBillNo() {
        return this.billNo;
    }

    public int getBuyNum() {
        return this.buyNum;
    }

    public Map<String, String> getExtend() {
        return this.extend;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public String getMoney() {
        return this.money;
    }

    public String getPayFlag() {
        return this.payFlag;
    }

    public String getPayParm() {
        return this.payParm;
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductName() {
        return this.productName;
    }

    public int getRatio() {
        return this.ratio;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public int getRoleLevel() {
        return this.roleLevel;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public int getSelfCoinNum() {
        return this.selfCoinNum;
    }

    public String getServerId() {
        return this.serverId;
    }

    public String getServerName() {
        return this.serverName;
    }

    public String getUnionOrderNo() {
        return this.unionOrderNo;
    }

    public String getVip() {
        return this.vip;
    }

    public void setBillNo(String string) {
        this.billNo = string;
    }

    public void setBuyNum(int n) {
        this.buyNum = n;
    }

    public void setExtend(Map<String, String> map) {
        this.extend = map;
    }

    public void setExtraInfo(String string) {
        this.extraInfo = string;
    }

    public void setMoney(String string) {
        this.money = string;
    }

    public void setPayFlag(String string) {
        this.payFlag = string;
    }

    public void setPayParm(String string) {
        this.payParm = string;
    }

    public void setProductDesc(String string) {
        this.productDesc = string;
    }

    public void setProductId(String string) {
        this.productId = string;
    }

    public void setProductName(String string) {
        this.productName = string;
    }

    public void setRatio(int n) {
        this.ratio = n;
    }

    public void setRoleId(String string) {
        this.roleId = string;
    }

    public void setRoleLevel(int n) {
        this.roleLevel = n;
    }

    public void setRoleName(String string) {
        this.roleName = string;
    }

    public void setSelfCoinNum(int n) {
        this.selfCoinNum = n;
    }

    public void setServerId(String string) {
        this.serverId = string;
    }

    public void setServerName(String string) {
        this.serverName = string;
    }

    public void setUnionOrderNo(String string) {
        this.unionOrderNo = string;
    }

    public void setVip(String string) {
        this.vip = string;
    }
}
