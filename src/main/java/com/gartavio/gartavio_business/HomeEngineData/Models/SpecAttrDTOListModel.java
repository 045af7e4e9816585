/*
 * Holds one spec attribute paired with one of its values, with names, uuids and two position
 * numbers, through plain setters and getters with no checks.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

public class SpecAttrDTOListModel {
    private String attrName;
    /**
     * attrShowName is stored apart from attrName; the class never derives one from the other.
     */
    private String attrShowName;
    private String attrUuid;
    private String attrValueName;
    /**
     * Both position fields are ints, so an unset value reads 0 and cannot be told apart from a
     * real position 0.
     */
    private int attrValuePosition;
    private String attrValueUuid;
    /**
     * canColor is a String, not a boolean, so callers compare its text; it stays null when never
     * set.
     */
    private String canColor;
    private int position;

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrShowName(String attrShowName) {
        this.attrShowName = attrShowName;
    }

    public String getAttrShowName() {
        return attrShowName;
    }

    public void setAttrUuid(String attrUuid) {
        this.attrUuid = attrUuid;
    }

    public String getAttrUuid() {
        return attrUuid;
    }

    public void setAttrValueName(String attrValueName) {
        this.attrValueName = attrValueName;
    }

    public String getAttrValueName() {
        return attrValueName;
    }

    public void setAttrValuePosition(int attrValuePosition) {
        this.attrValuePosition = attrValuePosition;
    }

    public int getAttrValuePosition() {
        return attrValuePosition;
    }

    public void setAttrValueUuid(String attrValueUuid) {
        this.attrValueUuid = attrValueUuid;
    }

    public String getAttrValueUuid() {
        return attrValueUuid;
    }

    public void setCanColor(String canColor) {
        this.canColor = canColor;
    }

    public String getCanColor() {
        return canColor;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

}
