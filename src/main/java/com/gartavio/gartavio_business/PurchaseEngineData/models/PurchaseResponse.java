/*
 * Response wrapper whose getData returns its QWDataModels payload; search4Customer parses replies
 * into this type and hands it to listeners.
 */
package com.gartavio.gartavio_business.PurchaseEngineData.models;

import com.gartavio.gartavio_business.Base.QWBaseResponse;
import com.gartavio.gartavio_business.QWDataModels;

public class PurchaseResponse extends QWBaseResponse {

    private QWDataModels data;

    @Override
    public QWDataModels getData() {
        return data;
    }

    public void setData(QWDataModels data) {
        this.data = data;
    }

}
