/*
 * Pairs skuNo and goodsStatus with an array of SpecAttrDTOListModel entries, exposed through
 * getters only. A new instance reads null for all three.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

public class ProSuAttrList {

    private String goodsStatus;
    private String skuNo;
    private SpecAttrDTOListModel[] specAttrDTOList;

    public String getGoodsStatus() {
        return goodsStatus;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public SpecAttrDTOListModel[] getSpecAttrDTOList() {
        return specAttrDTOList;
    }

}
