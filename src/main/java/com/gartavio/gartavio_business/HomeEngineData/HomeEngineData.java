/*
 * Sends the home page, product, favorite, wish, cart and appraisal requests and routes each reply
 * to a caller's listener. Every method except getIndex puts the current token from UserDataCenter
 * into its map at call time, so a call made before a token is stored sends whatever UserDataCenter
 * returns then. HomeResponse and CategoryResponse replies are parsed with the model's own
 * parseModel, while ToKenResponse and ProductResponse replies go through
 * GsonParseModelUtil.parseJson. Two methods take no listener: getExpectedDays caches its result in
 * QWStorage and addCustomerViewRecord drops the reply.
 */
package com.gartavio.gartavio_business.HomeEngineData;

import com.gartavio.gartavio_business.Base.MKNetwork;
import com.gartavio.gartavio_business.Base.QWConstants;
import com.gartavio.gartavio_business.Base.QWBusinessObjectListener;
import com.gartavio.gartavio_business.Base.QWUrl;
import com.gartavio.gartavio_business.CategoryEngineData.models.CategoryResponse;
import com.gartavio.gartavio_business.HomeEngineData.Models.HomeResponse;
import com.gartavio.gartavio_business.HomeEngineData.Models.ProductResponse;
import com.gartavio.gartavio_business.UserEngineData.Models.ToKenResponse;
import com.gartavio.gartavio_business.Utils.GsonParseModelUtil;
import com.gartavio.gartavio_business.Utils.QWStorage;
import com.gartavio.gartavio_business.Utils.UserDataCenter;

import java.util.HashMap;

/**
 * Static wrappers around MKNetwork.qw_Post. Each builds a string map and parses the reply. Return
 * code "1" goes to onSuccessListener and any other code to onErrorListener with the parsed model.
 * On a network failure the listener gets onErrorListener with an empty model.
 */
public class HomeEngineData {

    /**
     * Sends an empty map with no token, as CategoryEngineData.getCategory does; the reply is read
     * as a HomeResponse.
     */
    public static void getIndex(final QWBusinessObjectListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        MKNetwork.getInstance().qw_Post(QWUrl.INDEX, true, params, new MKNetwork.NetworkListener() {
            public void onSuccess(String response) {
                HomeResponse model = HomeResponse.parseModel(response, HomeResponse.class);
                if (model.getReturn_code().equals(QWConstants.SUCCESS)) {
                    listener.onSuccessListener(model);
                } else {
                    listener.onErrorListener(model);
                }
            }

            public void onError() {
                listener.onErrorListener(new HomeResponse());
            }
        });
    }

    /**
     * Sends the sku, the fixed city code from QWConstants.CITYCODE and the token; a failed request
     * yields an empty ProductResponse rather than a parsed one.
     */
    public static void productDetail(String skuNo, final QWBusinessObjectListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("skuNo", skuNo);
        map.put("cityCode", QWConstants.CITYCODE);
        map.put("token", UserDataCenter.getToken());
        MKNetwork.getInstance().qw_Post(QWUrl.GET_PRODUCTDETAIL_BY_SKUNO, true, map, new MKNetwork.NetworkListener() {
            public void onSuccess(String response) {
                // Parsed with GsonParseModelUtil.parseJson rather than parseModel, the same route
                // every ToKenResponse in this class takes.
                ProductResponse productResponse = GsonParseModelUtil.parseJson(response, ProductResponse.class);
                if (productResponse.getReturn_code().equals(QWConstants.SUCCESS)) {
                    listener.onSuccessListener(productResponse);
                } else {
                    listener.onErrorListener(productResponse);
                }
            }

            public void onError() {
                listener.onErrorListener(new ProductResponse());
            }
        });
    }

    /**
     * Sends only the token and reads the reply as a ToKenResponse, the same model the favorite,
     * wish, cart and permission calls use.
     */
    public static void getUserLoginInfo(final QWBusinessObjectListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", UserDataCenter.getToken());
        MKNetwork.getInstance().qw_Post(QWUrl.GET_USERLOGININFO, true, map, new MKNetwork.NetworkListener() {
            public void onSuccess(String response) {
                ToKenResponse model = GsonParseModelUtil.parseJson(response, ToKenResponse.class);
                if (model.getReturn_code().equals(QWConstants.SUCCESS)) {
                    listener.onSuccessListener(model);
                } else {
                    listener.onErrorListener(model);
                }
            }

            public void onError() {
                listener.onErrorListener(new ToKenResponse());
            }
        });
    }

    /**
     * Fire-and-forget: the result is stored under the key "data_m" in QWStorage instead of going
     * to a listener, so readers must fetch it from storage after the request ends.
     */
    public static void getExpectedDays() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", UserDataCenter.getToken());
        map.put("cityCode", QWConstants.CITYCODE);
        MKNetwork.getInstance().qw_Post(QWUrl.GETEXPECTEDDAYS, true, map, new MKNetwork.NetworkListener() {
            public void onSuccess(String response) {
                ToKenResponse model = GsonParseModelUtil.parseJson(response, ToKenResponse.class);
                if (model.getReturn_code().equals(QWConstants.SUCCESS)) {
                    QWStorage.setStringValue("data_m", model.getData());
                } else {
                    // A non-success reply overwrites any earlier value with an empty string, so
                    // readers see "" rather than an old result.
                    QWStorage.setStringValue("data_m", "");
                }
            }

            // A network failure leaves whatever "data_m" held before untouched, unlike the
            // non-success branch above.
            public void onError() {
            }
        });
    }

    /**
     * Sends the sku and token to the view-record action; both callbacks are empty, so the caller
     * never learns whether the record was saved.
     */
    public static void addCustomerViewRecord(String skuNo) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("skuNo", skuNo);
        map.put("token", UserDataCenter.getToken());
        MKNetwork.getInstance().qw_Post(QWUrl.ADD_CUSTOMER_VIEWRECORD, true, map, new MKNetwork.NetworkListener() {
            public void onSuccess(String response) {
            }

            public void onError() {
            }
        });
    }

    /**
     * The page number is turned into a string while pageShow is passed as given, so nowPage 2 with
     * pageShow "10" gives the map {nowPage="2", pageShow="10", token=...}.
     */
    public static void getHotSaleRecommend(int nowPage, String pageShow, final QWBusinessObjectListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("nowPage", String.valueOf(nowPage));
        params.put("pageShow", pageShow);
        // HashMap keeps no insertion order, so the order of these puts has no bearing on the map
        // handed to qw_Post.
        params.put("token", UserDataCenter.getToken());
        MKNetwork.getInstance().qw_Post(QWUrl.GET_HOT_SALERE_COMMEND, true, params, new MKNetwork.NetworkListener() {
            public void onSuccess(String response) {
                HomeResponse model = HomeResponse.parseModel(response, HomeResponse.class);
                if (model.getReturn_code().equals(QWConstants.SUCCESS)) {
                    listener.onSuccessListener(model);
                } else {
                    listener.onErrorListener(model);
                }
            }

            public void onError() {
                listener.onErrorListener(new HomeResponse());
            }
        });
    }

    /**
     * Sends the sku and token to the create-favorite action; delProductFavorite below sends the
     * same two fields to the delete action, and both report through a ToKenResponse.
     */
    public static void createProductFavorite(String skuNo,final QWBusinessObjectListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("skuNo", skuNo);
        map.put("token", UserDataCenter.getToken());
        MKNetwork.getInstance().qw_Post(QWUrl.CREATE_PRODUCT_FAVORITE, true, map, new MKNetwork.NetworkListener() {
            public void onSuccess(String response) {
                ToKenResponse model = GsonParseModelUtil.parseJson(response, ToKenResponse.class);
                if (model.getReturn_code().equals(QWConstants.SUCCESS)) {
                    listener.onSuccessListener(model);
                } else {
                    listener.onErrorListener(model);
                }
            }

            public void onError() {
                listener.onErrorListener(new ToKenResponse());
            }
        });
    }

    public static void delProductFavorite(String skuNo,final QWBusinessObjectListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("skuNo", skuNo);
        map.put("token", UserDataCenter.getToken());
        MKNetwork.getInstance().qw_Post(QWUrl.DEL_PRODUCT_FAVORITEBYSKUNO, true, map, new MKNetwork.NetworkListener() {
            public void onSuccess(String response) {
                ToKenResponse model = GsonParseModelUtil.parseJson(response, ToKenResponse.class);
                if (model.getReturn_code().equals(QWConstants.SUCCESS)) {
                    listener.onSuccessListener(model);
                } else {
                    listener.onErrorListener(model);
                }
            }

            public void onError() {
                listener.onErrorListener(new ToKenResponse());
            }
        });
    }

    /**
     * Province and city come from the caller here, whereas productDetail and getExpectedDays send
     * the fixed QWConstants.CITYCODE instead.
     */
    public static void getCartCount(String province,String city,final QWBusinessObjectListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("province", province);
        map.put("city", city);
        map.put("token", UserDataCenter.getToken());
        MKNetwork.getInstance().qw_Post(QWUrl.GET_CART_COUNT, true, map, new MKNetwork.NetworkListener() {
            public void onSuccess(String response) {
                ToKenResponse model = GsonParseModelUtil.parseJson(response, ToKenResponse.class);
                if (model.getReturn_code().equals(QWConstants.SUCCESS)) {
                    listener.onSuccessListener(model);
                } else {
                    listener.onErrorListener(model);
                }
            }

            public void onError() {
                listener.onErrorListener(new ToKenResponse());
            }
        });
    }

    /**
     * Same sku-and-token request shape as the favorite calls, aimed at the buy-permission action;
     * the outcome is left for the caller to read from the returned model.
     */
    public static void cheakBuyPermission(String skuNo,final QWBusinessObjectListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("skuNo", skuNo);
        map.put("token", UserDataCenter.getToken());
        MKNetwork.getInstance().qw_Post(QWUrl.CHEAK_BUY_PERMISSION, true, map, new MKNetwork.NetworkListener() {
            public void onSuccess(String response) {
                ToKenResponse model = GsonParseModelUtil.parseJson(response, ToKenResponse.class);
                if (model.getReturn_code().equals(QWConstants.SUCCESS)) {
                    listener.onSuccessListener(model);
                } else {
                    listener.onErrorListener(model);
                }
            }

            public void onError() {
                listener.onErrorListener(new ToKenResponse());
            }
        });
    }

    /**
     * Reuses CategoryResponse, so the reply's data is read as a QWDataModels array, the same shape
     * as the category list.
     */
    public static void getOrgTitle(final QWBusinessObjectListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", UserDataCenter.getToken());
        MKNetwork.getInstance().qw_Post(QWUrl.GET_ORGTITLE, true, map, new MKNetwork.NetworkListener() {
            public void onSuccess(String response) {
                CategoryResponse model = CategoryResponse.parseModel(response, CategoryResponse.class);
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



    /**
     * Appraisal statistics for one sku, parsed as a HomeResponse with parseModel, unlike the
     * ToKenResponse calls around it.
     */
    public static void getProductAppraiseStatistics(String skuNo,final QWBusinessObjectListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("skuNo", skuNo);
        map.put("token", UserDataCenter.getToken());
        MKNetwork.getInstance().qw_Post(QWUrl.GETPRODUCTAPPRAISESTATISTICS, true, map, new MKNetwork.NetworkListener() {
            public void onSuccess(String response) {
                HomeResponse model = HomeResponse.parseModel(response, HomeResponse.class);
                if (model.getReturn_code().equals(QWConstants.SUCCESS)) {
                    listener.onSuccessListener(model);
                } else {
                    listener.onErrorListener(model);
                }
            }

            public void onError() {
                listener.onErrorListener(new HomeResponse());
            }
        });
    }

    /**
     * Paged like getHotSaleRecommend with recommendType added; getProductAppendAppraise below
     * takes the same five values and differs only in the action name.
     */
    public static void getProductAppraise(String skuNo,String recommendType, int nowPage, String pageShow,final QWBusinessObjectListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("skuNo", skuNo);
        map.put("recommendType", recommendType);
        map.put("nowPage", String.valueOf(nowPage));
        map.put("pageShow", pageShow);
        map.put("token", UserDataCenter.getToken());
        MKNetwork.getInstance().qw_Post(QWUrl.GETPRODUCTAPPRAISE, true, map, new MKNetwork.NetworkListener() {
            public void onSuccess(String response) {
                HomeResponse model = HomeResponse.parseModel(response, HomeResponse.class);
                if (model.getReturn_code().equals(QWConstants.SUCCESS)) {
                    listener.onSuccessListener(model);
                } else {
                    listener.onErrorListener(model);
                }
            }

            public void onError() {
                listener.onErrorListener(new HomeResponse());
            }
        });
    }

    public static void getProductAppendAppraise(String skuNo,String recommendType, int nowPage, String pageShow, final QWBusinessObjectListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("skuNo", skuNo);
        map.put("recommendType", recommendType);
        map.put("nowPage", String.valueOf(nowPage));
        map.put("pageShow", pageShow);
        map.put("token", UserDataCenter.getToken());
        MKNetwork.getInstance().qw_Post(QWUrl.GET_PRODUCT_APPENDAPPRAISE, true, map, new MKNetwork.NetworkListener() {
            public void onSuccess(String response) {
                HomeResponse model = HomeResponse.parseModel(response, HomeResponse.class);
                if (model.getReturn_code().equals(QWConstants.SUCCESS)) {
                    listener.onSuccessListener(model);
                } else {
                    listener.onErrorListener(model);
                }
            }

            public void onError() {
                listener.onErrorListener(new HomeResponse());
            }
        });
    }

    /**
     * Sends the sku and token to the wish action and reports through a ToKenResponse, as
     * createProductFavorite does.
     */
    public static void createProductWish(String skuNo,final QWBusinessObjectListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("skuNo", skuNo);
        map.put("token", UserDataCenter.getToken());
        MKNetwork.getInstance().qw_Post(QWUrl.CREATE_PRODUCT_WISH, true, map, new MKNetwork.NetworkListener() {
            public void onSuccess(String response) {
                ToKenResponse model = GsonParseModelUtil.parseJson(response, ToKenResponse.class);
                if (model.getReturn_code().equals(QWConstants.SUCCESS)) {
                    listener.onSuccessListener(model);
                } else {
                    listener.onErrorListener(model);
                }
            }

            public void onError() {
                listener.onErrorListener(new ToKenResponse());
            }
        });
    }
}
