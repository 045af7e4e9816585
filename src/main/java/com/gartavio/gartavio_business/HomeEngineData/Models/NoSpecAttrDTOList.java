/*
 * Describes a category by name and uuid together with its attribute groups, each an
 * AttrValuesModel carrying a list of selectable values. Both nested types are inner (non-static)
 * classes, so creating one needs an enclosing instance, as in outer.new AttrValuesModel(). Within
 * this class, the simple name AttrValues means the nested class, which shadows the package-level
 * AttrValues, so the two are distinct types.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

import java.util.List;

public class NoSpecAttrDTOList {

    /**
     * Holds one attribute group. Each instance keeps an implicit reference to the outer
     * NoSpecAttrDTOList that created it.
     */
    public class AttrValuesModel {
        private String attrShowName;
        /**
         * Typed with the nested NoSpecAttrDTOList.AttrValues because of the shadowing; the list is
         * stored and returned by reference.
         */
        private List<AttrValues> attrValues;
        private String attributeName;
        private String attributeUuid;
        private int position;
        private String selectedValue;

        public void setAttrShowName(String attrShowName) {
            this.attrShowName = attrShowName;
        }

        public String getAttrShowName() {
            return attrShowName;
        }

        public void setAttrValues(List<AttrValues> attrValues) {
            this.attrValues = attrValues;
        }

        public List<AttrValues> getAttrValues() {
            return attrValues;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeUuid(String attributeUuid) {
            this.attributeUuid = attributeUuid;
        }

        public String getAttributeUuid() {
            return attributeUuid;
        }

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
    }

    /**
     * Its fields match the package-level AttrValues, but it is a separate type, and values cannot
     * be assigned across the two.
     */
    public class AttrValues {
        private int position;
        private String selectedValue;
        private String valueName;
        private String valueUuid;

        public AttrValues[] getAttrValues() {
            return attrValues;
        }

        /**
         * An array of this same nested type, readable through getAttrValues above; in a new
         * instance it holds null.
         */
        private AttrValues[] attrValues;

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


    private String categoryName;
    private String categoryUuid;
    /**
     * Read through getAttrValuesModel rather than a getter named after the field. Only the
     * constructor sets it, and the array is kept by reference.
     */
    private AttrValuesModel[] attrValues;


    public AttrValuesModel[] getAttrValuesModel() {
        return attrValues;
    }

    /**
     * Stores the three arguments as given, nulls included, without copying the array; position and
     * selectedValue start at 0 and null.
     */
    public NoSpecAttrDTOList(String categoryName, String categoryUuid, AttrValuesModel[] attrValues) {
        this.categoryName = categoryName;
        this.categoryUuid = categoryUuid;
        this.attrValues = attrValues;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryUuid(String categoryUuid) {
        this.categoryUuid = categoryUuid;
    }

    public String getCategoryUuid() {
        return categoryUuid;
    }

    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    private String selectedValue;

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

}
