/*
 * Holds one string tag, set when constructed and read back unchanged.
 */
package com.eltetec.mall;

public class EventModel {
    private String tag;

    public String getTag() {
        return this.tag;
    }

    public EventModel(String tag) {
        this.tag = tag;
    }
}
