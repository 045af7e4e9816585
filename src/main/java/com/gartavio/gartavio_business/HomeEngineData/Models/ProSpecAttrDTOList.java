/*
 * Flattens one attribute and one of its values into a single record: the attribute's name, display
 * name, uuid and position sit beside the value's name, uuid and position, plus a canColor string.
 * The accessors are plain pass-throughs with no checks.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

public class ProSpecAttrDTOList {

    private String attrName;
    private String attrShowName;
    private String attrUuid;
    private String attrValueName;
    /**
     * attrValuePosition and position are independent ints that both default to 0; setting one does
     * not change the other.
     */
    private int attrValuePosition;
    private String attrValueUuid;
    /**
     * canColor is a String rather than a boolean, so callers compare its text, and no value is
     * checked here.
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
