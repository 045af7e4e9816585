package com.gartavio.gartavio_business.PurchaseEngineData.models;

import com.gartavio.gartavio_business.Base.QWBaseResponse;

/**
 * Answer of addSku; data is the cart's item count as text.
 */
public class AddCartResponse extends QWBaseResponse {

    private String data;

    @Override
    public String getData() {
        return data;
    }
}
