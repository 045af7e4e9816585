/*
 * A single data holder whose fields cover several screens at once: product appraisals and their
 * counts, category details, the home page sections, and purchase search results with paging. Most
 * fields can only be read through getters; the home page arrays and the login flag also have
 * setters. Each getter hands back the stored array or object itself, so callers share it with this
 * holder. Any field never filled stays null, 0 or false by Java defaults.
 */
package com.gartavio.gartavio_business;

import com.gartavio.gartavio_business.CategoryEngineData.models.CategoryAdImageModel;
import com.gartavio.gartavio_business.CategoryEngineData.models.CategoryBrandModel;
import com.gartavio.gartavio_business.CategoryEngineData.models.CategoryHotModel;
import com.gartavio.gartavio_business.CategoryEngineData.models.CategorySubCategoryModel;
import com.gartavio.gartavio_business.HomeEngineData.Models.AppraiseModel;
import com.gartavio.gartavio_business.HomeEngineData.Models.IndexBannerModel;
import com.gartavio.gartavio_business.HomeEngineData.Models.IndexFloorModel;
import com.gartavio.gartavio_business.HomeEngineData.Models.IndexGoodBrandModel;
import com.gartavio.gartavio_business.HomeEngineData.Models.IndexHeatSingelModel;
import com.gartavio.gartavio_business.HomeEngineData.Models.IndexNavModel;
import com.gartavio.gartavio_business.HomeEngineData.Models.IndexOneCategoryModel;
import com.gartavio.gartavio_business.HomeEngineData.Models.IndexSpecialModel;
import com.gartavio.gartavio_business.PurchaseEngineData.models.PuScreenListModel;
import com.gartavio.gartavio_business.PurchaseEngineData.models.PuSkuListModel;

/**
 * 数据中心
 */
public class QWDataModels {

    private AppraiseModel[] results; //评价 - 评论列

    private int nowPage;//当前页

    private CategoryAdImageModel[] adImage;//品类推广商品

    /** 首页相关 */
    private boolean login;//是否是登录状态
    /**
     * Home page section arrays. Both a null array and an empty one are possible, so callers test
     * for null before reading length.
     */
    private IndexBannerModel[] banner;//焦点图
    private IndexSpecialModel[] special;//特价商品
    private IndexNavModel[] nav;//分类导航
    private IndexHeatSingelModel[] heatSingel;//热销单品
    private IndexGoodBrandModel[] goodBrand;//众多好品
    private IndexOneCategoryModel[] oneCategory;//一级品类列表
    private IndexFloorModel[] floorList;

    /** 采购相关 */
    private PuScreenListModel screenList;//筛选列表
    private PuSkuListModel[] skuList;//sku列表
    private int pageShow;
    private int totalNum;//是当前搜索下的总数

    /** 商品评论**/
    private int productAppraiseTotalNum;
    private int productBadAppraiseTotalNum;
    private int productGoodAppraiseTotalNum;
    private int productMiddleAppraiseTotalNum;
    private int productVeryBadAppraiseTotalNum;
    private int productVeryGoodAppraiseTotalNum;
    private int totalAppendNum;
    /**
     * totalGoodScore is kept as a String, not a number, so callers must parse it before any
     * arithmetic.
     */
    private String totalGoodScore;
    private int totalPicNum;

    /** 品类相关 */
    private String accountTitle;
    private String accountTitleCode;
    private String belongName;
    private String belongType;
    private String belongUuid;
    private CategoryBrandModel[] brandList;
    private String categoryName;
    private String categoryUuid;
    private CategoryHotModel[] hotList;
    private String imgUrl;
    private CategorySubCategoryModel[] subCategoryList;


    public AppraiseModel[] getResults() {
        return results;
    }

    /** 品类相关 */
    public String getAccountTitle() {
        // Category getters return Strings straight from the fields, with no trimming and no
        // default for null.
        return accountTitle;
    }

    public String getAccountTitleCode() {
        return accountTitleCode;
    }

    public String getBelongName() {
        return belongName;
    }

    public String getBelongType() {
        return belongType;
    }

    public String getBelongUuid() {
        return belongUuid;
    }

    /**
     * Alias of getResults; both read the results field, so either name gives the same array.
     */
    public AppraiseModel[] getAppraise() {
        return results;
    }

    public CategoryAdImageModel[] getAdImage() {
        return adImage;
    }

    public CategoryBrandModel[] getBrandList() {
        return brandList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryUuid() {
        return categoryUuid;
    }

    public CategoryHotModel[] getHotList() {
        return hotList;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public CategorySubCategoryModel[] getSubCategoryList() {
        return subCategoryList;
    }

    /** 首页相关 */
    public IndexBannerModel[] getBanner() {
        return banner;
    }

    /**
     * Stores the caller's array reference as is, so later changes to that array show through
     * getBanner.
     */
    public void setBanner(IndexBannerModel[] banner) {
        this.banner = banner;
    }

    public IndexFloorModel[] getFloorList() {
        return floorList;
    }

    public void setFloorList(IndexFloorModel[] floorList) {
        this.floorList = floorList;
    }

    public IndexGoodBrandModel[] getGoodBrand() {
        return goodBrand;
    }

    public void setGoodBrand(IndexGoodBrandModel[] goodBrand) {
        this.goodBrand = goodBrand;
    }

    public IndexHeatSingelModel[] getHeatSingel() {
        return heatSingel;
    }

    public void setHeatSingel(IndexHeatSingelModel[] heatSingel) {
        this.heatSingel = heatSingel;
    }

    public IndexNavModel[] getNav() {
        return nav;
    }

    public void setNav(IndexNavModel[] nav) {
        this.nav = nav;
    }

    public IndexOneCategoryModel[] getOneCategory() {
        return oneCategory;
    }

    public void setOneCategory(IndexOneCategoryModel[] oneCategory) {
        this.oneCategory = oneCategory;
    }

    public IndexSpecialModel[] getSpecial() {
        return special;
    }

    public void setSpecial(IndexSpecialModel[] special) {
        this.special = special;
    }

    /**
     * Reads false until setLogin is called or the field is otherwise filled.
     */
    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    /** 商品评论**/
    public int getNowPage() {
        return nowPage;
    }

    public int getPageShow() {
        return pageShow;
    }

    /** 采购相关 */
    public PuScreenListModel getScreenList() {
        return screenList;
    }

    public PuSkuListModel[] getSkuList() {
        return skuList;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getProductAppraiseTotalNum() {
        return productAppraiseTotalNum;
    }

    public int getProductBadAppraiseTotalNum() {
        return productBadAppraiseTotalNum;
    }

    public int getProductGoodAppraiseTotalNum() {
        return productGoodAppraiseTotalNum;
    }

    public int getProductMiddleAppraiseTotalNum() {
        return productMiddleAppraiseTotalNum;
    }

    public int getProductVeryBadAppraiseTotalNum() {
        return productVeryBadAppraiseTotalNum;
    }

    public int getProductVeryGoodAppraiseTotalNum() {
        return productVeryGoodAppraiseTotalNum;
    }

    public int getTotalAppendNum() {
        return totalAppendNum;
    }

    public String getTotalGoodScore() {
        return totalGoodScore;
    }

    /** 图片评价相关 */
    public int getTotalPicNum() {
        return totalPicNum;
    }
}
