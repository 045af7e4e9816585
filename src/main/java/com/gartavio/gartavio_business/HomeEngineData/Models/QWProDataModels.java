/*
 * Holds one product's detail data: prices, stock, sizes, images, brand, and spec and suite
 * attribute arrays. Every field except selectAttrModel is private with a getter only, so Java
 * allows its value to be written only by this class or by reflection, as field-binding JSON
 * parsers do. Getters hand back the stored arrays and lists themselves, not copies.
 * selectAttrModel is the one field with a setter and a non-null starting value, keyed by String in
 * insertion order.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Description: 商品详情返回数据model
 * <p/>
 */
public class QWProDataModels {

    /**
     *售后信息说明
     */
    private String afterServiceInfo;
    /**
     *评价总数
     */
    private String appraiseTotalNum;
    /**
     *品牌名称
     */
    private String brandName;
    /**
     *品牌uuid
     */
    private String brandUuid;
    /**
     * Prices here are plain Strings; nothing in this class parses them, so a null or non-numeric
     * value reaches callers unchanged and they must parse before any arithmetic.
     */
    private String customerUnitPrice;
    /**
     *收藏数量
     */
    private String favoriteTotalNum;
    /**
     *商品属性名称
     */
    private String goodsAttrName;
    /**
     *商品价格
     */
    private String goodsPrice;
    /**
     *商品状态
     */
    private String goodsStatus;
    /**
     *商品skuuuid
     */
    private String goodsUuid;
    /**
     *编号列表
     */
    private List<String> groupMainList;
    /**
     *是否收藏
     */
    private String hasFavorite;

    /**
     *商品高度(cm)
     */
    private String height;
    /**
     * These two flags are Strings, not booleans, so callers must compare their text; unlike
     * joindPromotion and signPrice they have no false default and stay null when never set.
     */
    private String isOverSellConsumer;
    private String isRestrictItem;
    /**
     *客户已购商品数量
     */
    private String itemNum;
    /**
     * 是否参加促销
     */
    private boolean joindPromotion;
    /**
     *商品深度(cm)
     */
    private String length;
    /**
     *商品大图
     */
    private String mainImageBigKey;
    /**
     *商品中等图
     */
    private String mainImageCenterKey;
    /**
     *商品小图
     */
    private String mainImageSmallKey;
    /**
     *mainimagelist
     */
    private MultiIamgeKeyList[] multiIamgeKeyList;

    /**
     * Arrays of nested models stay null, not empty, when never set, so callers should check before
     * iterating.
     */
    private NoSpecAttrDTOList[] noSpecAttrDTOList;

    /**
     * A third price string beside goodsPrice and customerUnitPrice; this class keeps no relation
     * between them.
     */
    private String originalPrice;
    private List<String> otherSkuList;
    private String platCategoryUuid;
    /**
     *产品条形码
     */
    private String productBarcode;
    /**
     *商品详情
     */
    private String productDesc;
    /**
     *商品名称
     */
    private String productName;

    private String recommendation;
    /**
     *商品销量
     */
    private String saleTotalNum;
    private String sapNo;
    /**
     *是否签约定价
     */
    private boolean signPrice;
    /**
     *SKU编号
     */
    private String skuNo;
    /**
     *商品规格集合
     */
    private ProSpecAttrDTOList[] specAttrDTOList;
    /**
     *商品SKU属性
     */
    private ProSpecAttrList[] specAttrList;
    /**
     *商品库存
     */
    private String stock;
    /**
     * Kept as text next to stock and virtualStock; the class ties no rule between these three
     * values.
     */
    private String stockShowWay;
    /**
     *组合商品属性列表（主套餐）
     */
    private ProSuAttrList[] suAttrList;
    /**
     *组合商品SKU（列表）
     */
    private List<String> suiltList;
    /**
     *商品单位名称
     */
    private String unitName;
    /**
     *还剩虚拟库存
     */
    private String virtualStock;
    /**
     *商品重量（kg）
     */
    private String weight;
    /**
     *商品宽度（cm）
     */
    private String width;

    /**
     * 存放选中的属性
     */
    private LinkedHashMap<String,AttrValues> selectAttrModel = new LinkedHashMap<String,AttrValues>();

    public String getAfterServiceInfo() {
        return afterServiceInfo;
    }

    public String getAppraiseTotalNum() {
        return appraiseTotalNum;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandUuid() {
        return brandUuid;
    }

    public String getCustomerUnitPrice() {
        return customerUnitPrice;
    }

    public String getFavoriteTotalNum() {
        return favoriteTotalNum;
    }

    public String getGoodsAttrName() {
        return goodsAttrName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsStatus() {
        return goodsStatus;
    }

    public String getGoodsUuid() {
        return goodsUuid;
    }

    /**
     * Returns the stored list itself, so a caller that edits it edits this model.
     */
    public List<String> getGroupMainList() {
        return groupMainList;
    }

    public String getHasFavorite() {
        return hasFavorite;
    }

    public String getHeight() {
        return height;
    }

    public String getIsOverSellConsumer() {
        return isOverSellConsumer;
    }

    public String getIsRestrictItem() {
        return isRestrictItem;
    }

    public String getItemNum() {
        return itemNum;
    }

    /**
     * A primitive boolean, so it reads false whenever the value was never set.
     */
    public boolean isJoindPromotion() {
        return joindPromotion;
    }

    public String getLength() {
        return length;
    }

    public String getMainImageBigKey() {
        return mainImageBigKey;
    }

    public String getMainImageCenterKey() {
        return mainImageCenterKey;
    }

    public String getMainImageSmallKey() {
        return mainImageSmallKey;
    }

    /**
     * The array reference is returned as stored; writing into its slots changes this model.
     */
    public MultiIamgeKeyList[] getMultiIamgeKeyList() {
        return multiIamgeKeyList;
    }

    public NoSpecAttrDTOList[] getNoSpecAttrDTOList() {
        return noSpecAttrDTOList;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public List<String> getOtherSkuList() {
        return otherSkuList;
    }

    public String getPlatCategoryUuid() {
        return platCategoryUuid;
    }

    public String getProductBarcode() {
        return productBarcode;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public String getSaleTotalNum() {
        return saleTotalNum;
    }

    public String getSapNo() {
        return sapNo;
    }

    public boolean isSignPrice() {
        return signPrice;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public ProSpecAttrDTOList[] getSpecAttrDTOList() {
        return specAttrDTOList;
    }

    public ProSpecAttrList[] getSpecAttrList() {
        return specAttrList;
    }

    public String getStock() {
        return stock;
    }

    public String getStockShowWay() {
        return stockShowWay;
    }

    public ProSuAttrList[] getSuAttrList() {
        return suAttrList;
    }

    public List<String> getSuiltList() {
        return suiltList;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getVirtualStock() {
        return virtualStock;
    }

    public String getWeight() {
        return weight;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Replaces the whole map; passing null discards the empty default, so later getSelectAttrModel
     * calls return null.
     */
    public void setSelectAttrModel(LinkedHashMap<String, AttrValues> selectAttrModel) {
        this.selectAttrModel = selectAttrModel;
    }

    /**
     * Returns the live map: entries put by callers are kept here, and iteration follows the order
     * in which keys were first inserted, since putting an existing key again keeps its place.
     */
    public LinkedHashMap<String, AttrValues> getSelectAttrModel() {
        return selectAttrModel;
    }
}
