/*
 * Holds the pricing block nested in PuSkuListModel: privilege types, a customer price, a lowest
 * promotion price, promotions and a protocol flag, through plain accessors.
 */
package com.gartavio.gartavio_business.PurchaseEngineData.models;

import java.util.List;

public class PuCustomerModel  {

    private List<String> allPrivilegeType;
    /**
     * Prices here are ints, unlike the String prices in PuSkuListModel, so an unset value reads 0
     * rather than null.
     */
    private int customerPrice;
    private int lowestPromotionPrice;
    private List<String> promotions;
    private boolean protocol;

    public void setAllPrivilegeType(List<String> allPrivilegeType) {
        this.allPrivilegeType = allPrivilegeType;
    }

    public List<String> getAllPrivilegeType() {
        return allPrivilegeType;
    }

    public void setCustomerPrice(int customerPrice) {
        this.customerPrice = customerPrice;
    }

    public int getCustomerPrice() {
        return customerPrice;
    }

    public void setLowestPromotionPrice(int lowestPromotionPrice) {
        this.lowestPromotionPrice = lowestPromotionPrice;
    }

    public int getLowestPromotionPrice() {
        return lowestPromotionPrice;
    }

    public void setPromotions(List<String> promotions) {
        this.promotions = promotions;
    }

    public List<String> getPromotions() {
        return promotions;
    }

    public void setProtocol(boolean protocol) {
        this.protocol = protocol;
    }

    /**
     * Returns false when protocol was never set; this getter uses the get prefix, not is.
     */
    public boolean getProtocol() {
        return protocol;
    }

}
