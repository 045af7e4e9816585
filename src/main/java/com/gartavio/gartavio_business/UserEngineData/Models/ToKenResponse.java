package com.gartavio.gartavio_business.UserEngineData.Models;

import com.gartavio.gartavio_business.Base.QWBaseResponse;

/**
 * A response whose data is text (a token, a count, a flag).
 */
public class ToKenResponse extends QWBaseResponse {

    private String data;

    @Override
    public String getData() {
        return data;
    }
}
