/*
 * Holds one selectable attribute value: its display name, its identifier, the selected value and
 * an int position, each with a plain getter and setter. Inside NoSpecAttrDTOList, a nested class
 * with the same simple name takes precedence, so code written there refers to that type and not to
 * this one.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

public class AttrValues {

    private int position;
    private String selectedValue;
    private String valueName;
    private String valueUuid;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueUuid(String valueUuid) {
        this.valueUuid = valueUuid;
    }

    public String getValueUuid() {
        return valueUuid;
    }
}
