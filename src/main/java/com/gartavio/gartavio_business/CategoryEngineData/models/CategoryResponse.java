/*
 * Server reply for category data that overrides getData to return its own QWDataModels array, null
 * until set.
 */
package com.gartavio.gartavio_business.CategoryEngineData.models;

import com.gartavio.gartavio_business.Base.QWBaseResponse;
import com.gartavio.gartavio_business.QWDataModels;

public class CategoryResponse extends QWBaseResponse {
    private QWDataModels data[];

    @Override
    public QWDataModels[] getData() {
        return data;
    }

    public void setData(QWDataModels[] data) {
        this.data = data;
    }
}
