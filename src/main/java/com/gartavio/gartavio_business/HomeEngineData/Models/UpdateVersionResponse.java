/*
 * Response wrapper whose getData override returns the payload as UpdateAppInfoModel, held in its
 * own data field.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

import com.gartavio.gartavio_business.Base.QWBaseResponse;

/**
 * Description: 获取最新的版本号
 * <p/>
 */
public class UpdateVersionResponse extends QWBaseResponse {

    private UpdateAppInfoModel data;

    @Override
    public UpdateAppInfoModel getData() {
        return data;
    }

    public void setData(UpdateAppInfoModel data) {
        this.data = data;
    }
}
