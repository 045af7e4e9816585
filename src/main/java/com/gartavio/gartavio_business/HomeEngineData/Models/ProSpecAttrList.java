/*
 * Describes one attribute with its name, display name, uuid, canColor text, position and an array
 * of package-level AttrValues entries. Unlike ProSpecAttrDTOList, which holds a single value
 * inline, this class lists every value. The array is stored and handed back by reference, so edits
 * to its elements are shared with the caller.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

public class ProSpecAttrList {

    private String attrName;
    private String attrShowName;
    private String attrUuid;
    private String canColor;
    private int position;
    private AttrValues[] attrValues;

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

    public AttrValues[] getAttrValues() {
        return attrValues;
    }

    public void setAttrValues(AttrValues[] attrValues) {
        this.attrValues = attrValues;
    }
}
