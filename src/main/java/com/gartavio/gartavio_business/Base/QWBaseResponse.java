package com.gartavio.gartavio_business.Base;

/**
 * An answer of the shop's services: {"return_code":"1","message":"…","data":…}. "1" is success;
 * each subclass narrows getData to the type of its data.
 */
public class QWBaseResponse extends QWBaseObject {

    private String return_code;

    public String getReturn_code() {
        return return_code;
    }

    public Object getData() {
        return null;
    }
}
