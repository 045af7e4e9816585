/*
 * Static entry points for two purchase requests: a product search and an add-to-cart call. Each
 * builds a String map of form fields, adds the current user token, posts it through the shared
 * MKNetwork instance, and parses the reply into a response model. A reply whose return code equals
 * QWConstants.SUCCESS goes to the listener's onSuccessListener; any other reply, or a network
 * failure, goes to onErrorListener.
 */
package com.gartavio.gartavio_business.PurchaseEngineData;

import android.text.TextUtils;

import com.gartavio.gartavio_business.Base.MKNetwork;
import com.gartavio.gartavio_business.Base.QWBusinessObjectListener;
import com.gartavio.gartavio_business.Base.QWConstants;
import com.gartavio.gartavio_business.Base.QWUrl;
import com.gartavio.gartavio_business.PurchaseEngineData.models.AddCartResponse;
import com.gartavio.gartavio_business.PurchaseEngineData.models.PurchaseResponse;
import com.gartavio.gartavio_business.Utils.GsonParseModelUtil;
import com.gartavio.gartavio_business.Utils.JSONModel;
import com.gartavio.gartavio_business.Utils.UserDataCenter;

import java.util.HashMap;

/**
 * Description: 采购数据获取对外接口
 * <p/>
 */
public class PurchaseEngineData {
    /**
     * 排序标识：价格排序
     */
    public static final String TYPE_STRING_SEARCH_TYPE_SEARCH = "4";
    /**
     * Values sent as sortName; search4Customer picks one from the sortBy code.
     */
    public static final String TYPE_STRING_SORT_NAME_SALES = "sales";
    public static final String TYPE_STRING_SORT_NAME_SHELVE_TIME = "shelveTime";
    public static final String TYPE_STRING_SORT_NAME_SALE_PRICE = "salePrice";

    /**
     * @param searchType 商品列表搜索 搜索POD为4
     * @param pageSize 每页显示条数
     * @param nowPage 当前页
     * @param frontCategoryUuid    分类Uuid
     * @param sortBy    排序标识 0 默认排序,2按销量排序,3上架时间排序,4价格排序
     * @param sortType  排序字段 sortBy=4时，1升序2降序
     */
    public static void search4Customer(String searchType, int nowPage,String pageSize, String frontCategoryUuid,
                                       String sortBy,String sortName, String sortType,String originalPriceStart,
                                       String originalPriceEnd,String brandUuid,String keyword,final QWBusinessObjectListener listener){
        // Maps sortBy to sortName: 2 gives sales, 3 gives shelveTime and 4 gives salePrice; any
        // other code, such as 0, keeps the sortName the caller passed.
        if("2".equals(sortBy)){
            sortName = TYPE_STRING_SORT_NAME_SALES;
        }else if("3".equals(sortBy)){
            sortName = TYPE_STRING_SORT_NAME_SHELVE_TIME;
        }else if(TYPE_STRING_SEARCH_TYPE_SEARCH.equals(sortBy)){
            sortName = TYPE_STRING_SORT_NAME_SALE_PRICE;
        }
        HashMap<String,String> map = new HashMap<String,String>();
        // With a searchType, sortType is blanked unless sorting by price; without one it is forced
        // to desc unless sorting by price. Example: empty searchType and sortBy 2 send sortName
        // sales and sortType desc; searchType 4 with sortBy 4 keeps the caller's sortType.
        if(!TextUtils.isEmpty(searchType)){
            //查询POD商品列表
            map.put("searchType",searchType);
            if(!TYPE_STRING_SEARCH_TYPE_SEARCH.equals(sortBy)){
                sortType = "";
            }
        }else{
            //查询分类下商品列表
            if(!TYPE_STRING_SEARCH_TYPE_SEARCH.equals(sortBy))
                sortType = "desc";
        }
        // nowPage is sent as text, and the page size goes out under the key pageShow; nowPage
        // comes before pageSize in the parameter list.
        map.put("nowPage",String.valueOf(nowPage));
        map.put("pageShow",pageSize);
        map.put("frontCategoryUuid",frontCategoryUuid);
        map.put("sortBy",sortBy);
        map.put("sortName",sortName);
        map.put("sortType",sortType);
        //原价起始价格
        map.put("originalPriceStart",originalPriceStart);
        //原价结束价格
        map.put("originalPriceEnd",originalPriceEnd);
        //品牌Uuid
        map.put("brandUuid",brandUuid);
        //关键字
        map.put("keyword",keyword);
        // The token is read on each call rather than kept in this class.
        map.put("token",UserDataCenter.getToken());
        String url = QWUrl.SEARCH4CUSTOMER;
        // A non-empty searchType switches the endpoint from SEARCH4CUSTOMER to PRODUCT_LIST.
        if(!TextUtils.isEmpty(searchType)){
            url = QWUrl.PRODUCT_LIST;
        }
        MKNetwork.getInstance().qw_Post(url, true, map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(String result) {
                PurchaseResponse response = JSONModel.parseModel(result,PurchaseResponse.class);
                // Only a return code equal to QWConstants.SUCCESS counts as success; otherwise the
                // parsed response itself goes to onErrorListener, so its code and data stay
                // readable.
                if(response.getReturn_code().equals(QWConstants.SUCCESS)){
                    listener.onSuccessListener(response);
                }else{
                    listener.onErrorListener(response);
                }
            }

            @Override
            public void onError() {
                // A network failure yields a new, empty PurchaseResponse, so the listener gets no
                // server data in this case.
                listener.onErrorListener(new PurchaseResponse());
            }
        });
    }

    /**
     * 添加购物车
     * @param skuNo skuNo
     * @param skuNum skuNum
     * @param suitFlag suitFlag
     * @param promotionUuid promotionUuid
     * @param accountTitleCode  accountTitleCode
     * @param addPrice addPrice
     * @param listener  listener
     */
    public static void addSku(String skuNo, String skuNum, String suitFlag, String promotionUuid, String accountTitleCode,
                              String addPrice, final QWBusinessObjectListener listener){
        // Every argument is put as given, including null or empty values, then the token is added.
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("skuNo",skuNo);
        map.put("skuNum",skuNum);
        map.put("suitFlag",suitFlag);
        map.put("promotionUuid",promotionUuid);
        map.put("accountTitleCode",accountTitleCode);
        map.put("addPrice",addPrice);
        map.put("token", UserDataCenter.getToken());
        MKNetwork.getInstance().qw_Post(QWUrl.ADD_SKU, true, map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(String result) {
                // Parsed with GsonParseModelUtil, not the JSONModel helper search4Customer uses;
                // success is decided by the same return-code check.
                AddCartResponse response = GsonParseModelUtil.parseJson(result,AddCartResponse.class);
                if(response.getReturn_code().equals(QWConstants.SUCCESS)){
                    listener.onSuccessListener(response);
                }else{
                    listener.onErrorListener(response);
                }
            }

            @Override
            public void onError() {
                listener.onErrorListener(new AddCartResponse());
            }
        });
    }

}
