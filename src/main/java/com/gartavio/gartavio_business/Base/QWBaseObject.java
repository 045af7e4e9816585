package com.gartavio.gartavio_business.Base;

import com.gartavio.gartavio_business.Utils.JSONModel;

/**
 * What the engines hand to a QWBusinessObjectListener: a parsed answer with the server's message.
 */
public class QWBaseObject extends JSONModel {

    private String message;

    public String getMessage() {
        return message;
    }
}
