/*
 * Mutable holder for one purchase: order ids, product, price, quantity, role and server identity,
 * and pay-method data. It does no validation or conversion. Each getter returns the field as last
 * set, and unset fields stay null or 0. PurchaseManager.submitPayInfo reads the server and role
 * fields, money, payFlag, product name, billNo and extraInfo into its create-order request.
 */
package com.solvivik.union.sdk.service_manager.module_purchase.model;

import java.util.Map;

/**
 * Money is kept as text and is never parsed, while roleLevel, ratio, buyNum and selfCoinNum are
 * ints. So the caller decides how an amount is formatted.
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

    /**
     * Returns the stored map itself, so edits a caller makes to it are also seen through this
     * object.
     */
    public Map<String, String> getExtend() {
        return this.extend;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    /**
     * Returned unchanged as text, without rounding or parsing, so "6.00" and "6" reach the server
     * as different strings.
     */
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

    /**
     * submitPayInfo sends this value under the key subject.
     */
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

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    /**
     * Keeps the caller's map by reference without copying it, so later edits to that map show up
     * here.
     */
    public void setExtend(Map<String, String> map) {
        this.extend = map;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
    }

    public void setPayParm(String payParm) {
        this.payParm = payParm;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSelfCoinNum(int selfCoinNum) {
        this.selfCoinNum = selfCoinNum;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUnionOrderNo(String unionOrderNo) {
        this.unionOrderNo = unionOrderNo;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
