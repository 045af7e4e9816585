/*
 * Fetches the category list from the server and passes the parsed CategoryResponse to a listener.
 * The listener's onSuccessListener is called only when the return code equals QWConstants.SUCCESS.
 */
package com.gartavio.gartavio_business.CategoryEngineData;

import com.gartavio.gartavio_business.Base.MKNetwork;
import com.gartavio.gartavio_business.Base.QWConstants;
import com.gartavio.gartavio_business.Base.QWBusinessObjectListener;
import com.gartavio.gartavio_business.Base.QWUrl;
import com.gartavio.gartavio_business.CategoryEngineData.models.CategoryResponse;

import java.util.HashMap;

public class CategoryEngineData {
    /**
     * Sends an empty map with no token. On a network failure the listener gets onErrorListener with
     * an empty response.
     */
    public static void getCategory(final QWBusinessObjectListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        MKNetwork.getInstance().qw_Post(QWUrl.GETCATEGORY, true, params, new MKNetwork.NetworkListener() {
            public void onSuccess(String response) {
                CategoryResponse model = CategoryResponse.parseModel(response, CategoryResponse.class);
                // The error path also receives the parsed model, so a caller can still read the
                // server's own return code from it.
                if (model.getReturn_code().equals(QWConstants.SUCCESS)) {
                    listener.onSuccessListener(model);
                } else {
                    listener.onErrorListener(model);
                }
            }

            public void onError() {
                listener.onErrorListener(new CategoryResponse());
            }
        });
    }
}
