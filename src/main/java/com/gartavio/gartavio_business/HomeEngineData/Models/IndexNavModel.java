package com.gartavio.gartavio_business.HomeEngineData.Models;

/**
 * One entry of QWDataModels.nav: a category shortcut of the home page.
 */
public class IndexNavModel {

    private String navName;
    private String navImg;
    private String navUrl;

    public String getNavName() {
        return navName;
    }

    public String getNavImg() {
        return navImg;
    }

    public String getNavUrl() {
        return navUrl;
    }
}
