/*
 * Wraps a QWProDataModels payload in a QWBaseResponse. Because getData is marked @Override with
 * this return type, QWProDataModels must be the same type as the base getData return type or a
 * subtype of it.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

import com.gartavio.gartavio_business.Base.QWBaseResponse;

public class ProductResponse extends QWBaseResponse {


    private QWProDataModels data;

    @Override
    public QWProDataModels getData() {
        return data;
    }

    public void setData(QWProDataModels data) {
        this.data = data;
    }


}
