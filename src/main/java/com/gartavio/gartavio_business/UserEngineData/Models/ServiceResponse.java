package com.gartavio.gartavio_business.UserEngineData.Models;

import com.gartavio.gartavio_business.Base.QWBaseResponse;

/**
 * Answer of getRegisterAgreement; data is the agreement's HTML.
 */
public class ServiceResponse extends QWBaseResponse {

    private String data;

    @Override
    public String getData() {
        return data;
    }
}
