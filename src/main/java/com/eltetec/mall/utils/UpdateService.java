/*
 * Asks the server whether a newer version than versionName exists. The listener receives the
 * reported version data, or an empty UpdateAppInfoModel whenever there is nothing usable.
 */
package com.eltetec.mall.utils;

import com.gartavio.gartavio_business.Base.MKNetwork;
import com.gartavio.gartavio_business.Base.QWConstants;
import com.gartavio.gartavio_business.Base.QWUrl;
import com.gartavio.gartavio_business.HomeEngineData.Models.UpdateAppInfoModel;
import com.gartavio.gartavio_business.HomeEngineData.Models.UpdateVersionResponse;

import java.util.HashMap;

/**
 * 检查新版本
 */
public class UpdateService {

    public interface VersionListener {
        void getVersion(UpdateAppInfoModel appInfoModel);
    }

    /**
     * 有新版本时回调版本信息，否则（或请求失败）回调一个空的 UpdateAppInfoModel
     */
    public static void updateVersion(String versionName, final VersionListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("version", versionName);
        MKNetwork.getInstance().qw_Post(QWUrl.CHECK_VERSION, true, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(String response) {
                UpdateVersionResponse model = UpdateVersionResponse.parseModel(response, UpdateVersionResponse.class);
                // Data counts only when the answer parsed, its return_code equals
                // QWConstants.SUCCESS and data is present.
                if (model != null && QWConstants.SUCCESS.equals(model.getReturn_code()) && model.getData() != null) {
                    listener.getVersion(model.getData());
                } else {
                    // The empty model's fields are all null, which is how the caller sees "no
                    // update".
                    listener.getVersion(new UpdateAppInfoModel());
                }
            }

            @Override
            public void onError() {
                // A network error gives the same empty model, so the listener can't tell failure
                // from no update.
                listener.getVersion(new UpdateAppInfoModel());
            }
        });
    }
}
