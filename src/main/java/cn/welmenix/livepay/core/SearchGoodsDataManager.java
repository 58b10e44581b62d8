/*
 * Holds the goods data behind two searches and turns it into show entities. refreshGoodsListById
 * caches a category's goods together with its area and merchant lists, and
 * refreshGoodsListByKeywords caches keyword matches; each signals completion only by broadcast.
 * After a success broadcast, callers read getFilterSearchGoodList or getGoodsByKeywords.
 * getFilterSearchGoodList narrows the cached goods by the area and merchant ids set through the
 * two setters, and the value "-1" means no restriction. getAreaInfo and getMerchant expose the
 * area and merchant lists.
 */
package cn.welmenix.livepay.core;

import android.content.Intent;

import cn.welmenix.livepay.biz.DataServiceofSearch;
import cn.welmenix.livepay.biz.i.DataReadyCallBack;
import cn.welmenix.livepay.show.model.GoodSketchShowEntity;
import cn.welmenix.livepay.transmission.model.SearchGoodsTransimissionEntity.GoodDetailItem;
import cn.welmenix.livepay.transmission.model.SearchTransmissionEntity;
import cn.welmenix.livepay.transmission.model.SearchTransmissionEntity.GoodInfoDataEntity;
import cn.welmenix.livepay.transmission.model.SearchTransmissionEntity.GoodInfoDataEntity.AreaDetailDataItem;
import cn.welmenix.livepay.transmission.model.SearchTransmissionEntity.GoodInfoDataEntity.GoodDetailDataItem;
import cn.welmenix.livepay.transmission.model.SearchTransmissionEntity.GoodInfoDataEntity.MerchantDetailDataItem;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;

public class SearchGoodsDataManager {

    public static final String BROAD_GOODSLISTBYID_REFRESH_SUCCESS = "refrehGoodsListByIdSuccess";
    public static final String BROAD_GOODSLISTBYID_REFRESH_FAILED = "refrehGoodsListByIdFailed";
    public static final String BROAD_GOODSLISTBYKEYWORDS_REFESH_SUCCESS = "refreshGoodsListByKeywordsSuccess";
    public static final String BROAD_GOODSLISTBYKEYWORDS_REFESH_FAILED = "refreshGoodsListByKeywordsFailed";

    /**
     * Output list reused by getFilterSearchGoodList: it is cleared and refilled on every call, so
     * a list returned earlier changes too.
     */
    private List<GoodSketchShowEntity> goodsById = new ArrayList<GoodSketchShowEntity>();
    private List<GoodDetailDataItem> goodsInfo = new ArrayList<SearchTransmissionEntity.GoodInfoDataEntity.GoodDetailDataItem>();
    private List<AreaDetailDataItem> areaInfo = new ArrayList<SearchTransmissionEntity.GoodInfoDataEntity.AreaDetailDataItem>();
    private List<MerchantDetailDataItem> merchant = new ArrayList<SearchTransmissionEntity.GoodInfoDataEntity.MerchantDetailDataItem>();
    private List<GoodDetailItem> goodsListByKeywords = new ArrayList<GoodDetailItem>();
    /**
     * Reused in the same way by getGoodsByKeywords.
     */
    private List<GoodSketchShowEntity> goodsByKeyWords = new ArrayList<GoodSketchShowEntity>();
    private LivePayApplication livePayApplication = null;
    /**
     * Both filters start off, and start off again whenever a category's goods are asked for.
     */
    private String currentAreaId = "-1";
    private String currentMerchantId = "-1";

    public SearchGoodsDataManager(LivePayApplication livePayApplication) {
        super();
        this.livePayApplication = livePayApplication;
    }

    public void refreshGoodsListById(RequestParams params) {
        DataServiceofSearch.getInstance(livePayApplication).getSearchGoodsList(new DataReadyCallBack() {

            @Override
            public void refreshViewByObj(Object result, int status) {
                // A null result sends the failure broadcast and leaves all cached lists as they
                // were.
                if (result != null) {
                    // The old list objects are emptied before the fields are pointed at the
                    // result's lists, so a list obtained earlier from getAreaInfo or getMerchant
                    // ends up empty rather than stale. If the result is not a GoodInfoDataEntity,
                    // all three stay empty, yet the success broadcast still goes out.
                    goodsInfo.clear();
                    areaInfo.clear();
                    merchant.clear();
                    if (result instanceof GoodInfoDataEntity) {
                        goodsInfo = ((GoodInfoDataEntity) result).productInfos;
                        areaInfo = ((GoodInfoDataEntity) result).areaInfoVOs;
                        // The area list and, below, the merchant list each get a placeholder at
                        // index 0 built with the value "-1", the same value the filter reads as no
                        // restriction. The insert goes into the result's own list.
                        areaInfo.add(0, new AreaDetailDataItem("-1", "地域选择", ""));
                        merchant = ((GoodInfoDataEntity) result).loginMembers;
                        merchant.add(0, new MerchantDetailDataItem("商家选择", "-1"));
                    }
                    Intent intent = new Intent();
                    intent.setAction(BROAD_GOODSLISTBYID_REFRESH_SUCCESS);
                    livePayApplication.sendBroadcast(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(BROAD_GOODSLISTBYID_REFRESH_FAILED);
                    livePayApplication.sendBroadcast(intent);
                }
            }

            @Override
            public void refreshViewByList(List<?> list_data, int flag) {

            }
        }, params);
    }

    public void refreshGoodsListByKeywords(HttpEntity entity) {
        // Results for this search arrive through refreshViewByList. refreshViewByObj is left
        // empty, so nothing delivered that way is handled.
        DataServiceofSearch.getInstance(livePayApplication).searchGoodsByKeyWords(new DataReadyCallBack() {

            @Override
            public void refreshViewByObj(Object result, int status) {
            }
            
            @Override
            public void refreshViewByList(List<?> list_data, int flag) {
                if(list_data!=null){
                    // A non-null list replaces the cache, keeping only GoodDetailItem elements. A
                    // null list sends the failure broadcast and keeps the old matches.
                    goodsListByKeywords.clear();
                    for(Object o : list_data){
                        if(o instanceof GoodDetailItem){
                            goodsListByKeywords.add((GoodDetailItem)o);
                        }
                    }
                    Intent intent = new Intent();
                    intent.setAction(BROAD_GOODSLISTBYKEYWORDS_REFESH_SUCCESS);
                    livePayApplication.sendBroadcast(intent);
                }else{
                    Intent intent = new Intent();
                    intent.setAction(BROAD_GOODSLISTBYKEYWORDS_REFESH_FAILED);
                    livePayApplication.sendBroadcast(intent);
                }
            }
        }, entity);
    }

    public void setCurrentAreaId(String currentAreaId) {
        this.currentAreaId = currentAreaId;
    }

    public void setCurrentMerchantId(String currentMerchantId) {
        this.currentMerchantId = currentMerchantId;
    }

    /**
     * Filters in two passes, by area and then by merchant, and each pass is skipped when its id is
     * "-1"; matching is exact string equality. Example: area "3" with merchant "-1" keeps every
     * good whose areaId is "3". Area "3" with merchant "7" keeps only goods with areaId "3" and
     * merchantsId "7".
     */
    public List<GoodSketchShowEntity> getFilterSearchGoodList() {
        List<GoodDetailDataItem> inArea = new ArrayList<SearchTransmissionEntity.GoodInfoDataEntity.GoodDetailDataItem>();
        for (GoodDetailDataItem good_Detail_Data_Item : goodsInfo) {
            if (!"-1".equals(currentAreaId)) {
                if (currentAreaId.equals(good_Detail_Data_Item.areaId)) {
                    inArea.add(good_Detail_Data_Item);
                }
            } else {
                inArea.add(good_Detail_Data_Item);
            }
        }

        List<GoodDetailDataItem> inAreaAndMerchant = new ArrayList<SearchTransmissionEntity.GoodInfoDataEntity.GoodDetailDataItem>();
        for (GoodDetailDataItem good_Detail_Data_Item : inArea) {
            if (!"-1".equals(currentMerchantId)) {
                if (currentMerchantId.equals(good_Detail_Data_Item.merchantsId)) {
                    inAreaAndMerchant.add(good_Detail_Data_Item);
                }
            } else {
                inAreaAndMerchant.add(good_Detail_Data_Item);
            }
        }
        // picPath and targetPath are both set from goodsId.
        goodsById.clear();
        for (GoodDetailDataItem item : inAreaAndMerchant) {
            GoodSketchShowEntity entity = new GoodSketchShowEntity();
            entity.setText(item.goodsTitle);
            entity.setPicPath(item.goodsId);
            entity.setSellingPrice(item.martPrice);
            entity.setTargetPath(item.goodsId);
            entity.setDesGoods(item.goodsDesc);
            goodsById.add(entity);
        }
        return goodsById;
    }

    /**
     * Rebuilds the show list from the cached keyword matches on each call, with the same field
     * mapping as the filtered list. No area or merchant filter applies here.
     */
    public List<GoodSketchShowEntity> getGoodsByKeywords() {
        goodsByKeyWords.clear();
        for (GoodDetailItem item : goodsListByKeywords) {
            GoodSketchShowEntity entity = new GoodSketchShowEntity();
            entity.setText(item.goodsTitle);
            entity.setPicPath(item.goodsId);
            entity.setSellingPrice(item.martPrice);
            entity.setTargetPath(item.goodsId);
            entity.setDesGoods(item.goodsDesc);
            goodsByKeyWords.add(entity);
        }
        return goodsByKeyWords;
    }

    /**
     * Returns the cached list itself, which after a successful id search starts with the
     * placeholder entry.
     */
    public List<AreaDetailDataItem> getAreaInfo() {
        return areaInfo;
    }

    public List<MerchantDetailDataItem> getMerchant() {
        return merchant;
    }

}
