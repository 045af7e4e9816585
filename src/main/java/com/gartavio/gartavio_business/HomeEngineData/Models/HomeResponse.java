package com.gartavio.gartavio_business.HomeEngineData.Models;

import com.gartavio.gartavio_business.Base.QWBaseResponse;

public class HomeResponse extends QWBaseResponse {

    /**
     * Typed as the QWDataModels in package com.gartavio.gartavio_business, written fully qualified, not
     * the class of that name in this package.
     */
    private com.gartavio.gartavio_business.QWDataModels data;

    /**
     * Overrides the base getData, so code holding a QWBaseResponse gets this field.
     */
    @Override
    public com.gartavio.gartavio_business.QWDataModels getData() {
        return data;
    }

    public void setData(com.gartavio.gartavio_business.QWDataModels data) {
        this.data = data;
    }

}
