/*
 * Carries one appraisal record as plain fields: the review text and its status, the audit status
 * and description, the order, order-detail, sale-order and SKU it belongs to, the operator and
 * time stamps, sort settings, a picture list and a version number. No method validates or converts
 * anything; each getter returns its field and each setter overwrites it. Fourteen fields have both
 * a setter and a getter. The other fifteen (auditDesc, auditStatus, auditStatusStr, auditUuid,
 * belongType, belongUuid, createOpeTime, createOper, customerName, delFlag, goodsScore, isShow,
 * orderUuid, orgId and picList) have only a getter.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

import java.util.ArrayList;

public class AppraiseModel {

    private String appendStatus;
    private String appraiseContent;
    private String appraiseStatus;
    /**
     * This display text is kept apart from appraiseStatus, and nothing here derives one from the
     * other, so changing the status leaves this string as it was.
     */
    private String appraiseStatusStr;
    private String auditDesc;
    private String auditStatus;
    /**
     * Paired with auditStatus in the same way: the two are stored independently and can disagree
     * if only one is updated.
     */
    private String auditStatusStr;
    private String auditUuid;
    private String belongType;
    private String belongUuid;
    /**
     * Time values are held as raw strings, and this class never parses them or checks their
     * format.
     */
    private String createOpeTime;
    private String createOper;
    private String customerName;
    /**
     * delFlag, goodsScore and version are ints, so one that was never assigned reads 0 and cannot
     * be told apart from an explicit 0.
     */
    private int delFlag;
    private int goodsScore;
    /**
     * isShow is a String rather than a boolean, so callers have to compare its text.
     */
    private String isShow;
    private String opeTime;
    private String oper;
    private String operName;
    private String orderDetailUuid;
    private String orderUuid;
    private String orgId;
    /**
     * The getter returns this same list object, so a caller that adds or removes entries changes
     * the model. The field reads null until something assigns it.
     */
    private ArrayList<String> picList;
    private String saleOrderId;
    private String skuNo;
    private String sortName;
    private String sortType;
    private String uuid;
    private int version;

    public void setAppendStatus(String appendStatus) {
        this.appendStatus = appendStatus;
    }

    public String getAppendStatus() {
        return appendStatus;
    }

    public void setAppraiseContent(String appraiseContent) {
        this.appraiseContent = appraiseContent;
    }

    public String getAppraiseContent() {
        return appraiseContent;
    }

    public void setAppraiseStatus(String appraiseStatus) {
        this.appraiseStatus = appraiseStatus;
    }

    public String getAppraiseStatus() {
        return appraiseStatus;
    }

    public void setAppraiseStatusStr(String appraiseStatusStr) {
        this.appraiseStatusStr = appraiseStatusStr;
    }

    public String getAppraiseStatusStr() {
        return appraiseStatusStr;
    }

    public String getAuditDesc() {
        return auditDesc;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getAuditStatusStr() {
        return auditStatusStr;
    }

    public String getAuditUuid() {
        return auditUuid;
    }

    public String getBelongType() {
        return belongType;
    }

    public String getBelongUuid() {
        return belongUuid;
    }

    public String getCreateOpeTime() {
        return createOpeTime;
    }

    public String getCreateOper() {
        return createOper;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public int getGoodsScore() {
        return goodsScore;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setOpeTime(String opeTime) {
        this.opeTime = opeTime;
    }

    public String getOpeTime() {
        return opeTime;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public String getOper() {
        return oper;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public String getOperName() {
        return operName;
    }

    public void setOrderDetailUuid(String orderDetailUuid) {
        this.orderDetailUuid = orderDetailUuid;
    }

    public String getOrderDetailUuid() {
        return orderDetailUuid;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public String getOrgId() {
        return orgId;
    }

    public ArrayList<String> getPicList() {
        return picList;
    }

    public void setSaleOrderId(String saleOrderId) {
        this.saleOrderId = saleOrderId;
    }

    public String getSaleOrderId() {
        return saleOrderId;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getSortType() {
        return sortType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Stored as given with no bounds check, so negative or repeated values pass through unchanged.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
