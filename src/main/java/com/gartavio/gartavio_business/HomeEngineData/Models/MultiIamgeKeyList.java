/*
 * Holds four image key strings (basic, big, center and small) and an int position, exposed through
 * getters only. No method here assigns them, so a new instance reads null for each key and 0 for
 * position.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

public class MultiIamgeKeyList {

    private String basicImageKey;
    private String bigImageKey;
    private String centerImageKey;
    private int position;
    private String smallImageKey;

    public String getBasicImageKey() {
        return basicImageKey;
    }

    public String getBigImageKey() {
        return bigImageKey;
    }

    public String getCenterImageKey() {
        return centerImageKey;
    }

    public int getPosition() {
        return position;
    }


    public String getSmallImageKey() {
        return smallImageKey;
    }


}
