/*
 * Holds one brand's name, uuid, first character and picture through plain setters and getters with
 * no checks.
 */
package com.gartavio.gartavio_business.PurchaseEngineData.models;

public class PuBrandListModel {

    private String brandName;
    private String brandUuid;
    /**
     * firstChar is a String, so it may hold more or less than one character; the class neither
     * trims nor checks it.
     */
    private String firstChar;
    private String pic;

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandUuid(String brandUuid) {
        this.brandUuid = brandUuid;
    }

    public String getBrandUuid() {
        return brandUuid;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }
}
