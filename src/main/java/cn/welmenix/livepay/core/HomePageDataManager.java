/*
 * Turns three home-page data requests into display lists and announces each outcome by broadcast.
 * Each refresh method asks the DataServiceofHomePage singleton for one data set. Its list callback
 * rebuilds the matching list from the service's transfer items and skips items of any other type.
 * It then sends an app-wide broadcast whose action is the matching success or failure constant, so
 * screens know when to reread a list through its getter. The lists are shared, live objects: a
 * refresh clears and refills the same instance that the getters hand out.
 */
package cn.welmenix.livepay.core;

import android.content.Intent;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.biz.DataServiceofHomePage;
import cn.welmenix.livepay.biz.i.DataReadyCallBack;
import cn.welmenix.livepay.show.model.GoodSketchShowEntity;
import cn.welmenix.livepay.show.model.HorizontalShowEntity;
import cn.welmenix.livepay.transmission.model.SearchTransmissionEntity;
import cn.welmenix.livepay.transmission.model.SubClassificationTransmissionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomePageDataManager {
	private LivePayApplication livePayApplication=null;
	/**
	 * Broadcast actions sent through the application context. Receivers must register for these
	 * exact strings, so changing a value also changes what listeners have to match.
	 */
	public static final String BD_REFRESH_RC_SUCCESS="refreahRecommendGoodsSuccess";
	public static final String BD_REFRESH_RC_FAILED="refreahRecommendGoodsFailed";
	public static final String BD_REFRESH_SO_SUCCESS="refreahSpecialOffersSuccess";
	public static final String BD_REFRESH_SO_FAILED="refreahSpecialOffersFailed";
	public static final String BD_REFRESH_ST_SUCCESS="refreshShortcutTradeSuccess";
	public static final String BD_REFRESH_ST_FAILED="refreshShortcutTradeFailed";
	private List<Map<String,Object>> adData=new ArrayList<Map<String,Object>>();
	/**
	 * Filled by refreshShortcutTrade from category items; each entry's target path holds the
	 * category id.
	 */
	private List<HorizontalShowEntity> shortcutTrade=new ArrayList<HorizontalShowEntity>();//快捷购物
	private List<HorizontalShowEntity> recommendedGoods=new ArrayList<HorizontalShowEntity>();
	private List<GoodSketchShowEntity> specialOffers=new ArrayList<GoodSketchShowEntity>();//特惠商品
	/**
	 * The application is kept so that broadcasts can be sent; it must be non-null before any
	 * refresh callback runs.
	 */
	public HomePageDataManager(LivePayApplication livePayApplication) {
		this.livePayApplication = livePayApplication;
	}
	/**
	 * Rebuilds the shortcut list from category items. A null result keeps the previous contents
	 * and sends the failure action. A non-null list, even an empty one, clears the old entries and
	 * sends the success action.
	 */
	public void refreshShortcutTrade(){
		DataServiceofHomePage.getInstance().getShortcutTrade(new DataReadyCallBack() {
			
			@Override
			public void refreshViewByObj(Object data,int result_code) {
			}
			
			@Override
			public void refreshViewByList(List<? extends Object> list_data,int result_code) {
				if(list_data!=null){
					shortcutTrade.clear();
					for (Object t:list_data) {
						// Items of any other type are skipped silently, so the list can end up
						// shorter than the data returned.
						if(t instanceof SubClassificationTransmissionEntity.ClassificationSubClassificationDataItem){
							HorizontalShowEntity entity=new HorizontalShowEntity();
							
							// default picture is a drawable resource id, chosen by category id
							String cId=((SubClassificationTransmissionEntity.ClassificationSubClassificationDataItem) t).categoryId;
							// Only ids "2" through "7" get a default picture. For example, id "3"
							// stores the decimal string of R.drawable.shortcut_trade_category_3,
							// while id "8" or a null id leaves the default picture unset.
							if("2".equals(cId)){
								entity.setDefaultPic(String.valueOf(R.drawable.shortcut_trade_category_2));
							}else if("3".equals(cId)){
								entity.setDefaultPic(String.valueOf(R.drawable.shortcut_trade_category_3));
							}else if("4".equals(cId)){
								entity.setDefaultPic(String.valueOf(R.drawable.shortcut_trade_category_4));
							}else if("5".equals(cId)){
								entity.setDefaultPic(String.valueOf(R.drawable.shortcut_trade_category_5));
							}else if("6".equals(cId)){
								entity.setDefaultPic(String.valueOf(R.drawable.shortcut_trade_category_6));
							}else if("7".equals(cId)){
								entity.setDefaultPic(String.valueOf(R.drawable.shortcut_trade_category_7));
							}
							// The category id doubles as the target path, and the category name
							// becomes the label.
							entity.setTargetPath(((SubClassificationTransmissionEntity.ClassificationSubClassificationDataItem)t).categoryId);
							entity.setText(((SubClassificationTransmissionEntity.ClassificationSubClassificationDataItem)t).categoryName);
							shortcutTrade.add(entity);
						}
					}
					// Sent only after the list is rebuilt, so a receiver that reads
					// getShortcutTrade sees the new entries.
					Intent intent=new Intent();
					intent.setAction(BD_REFRESH_ST_SUCCESS);
					livePayApplication.sendBroadcast(intent);
				}else{
					Intent intent=new Intent();
					intent.setAction(BD_REFRESH_ST_FAILED);
					livePayApplication.sendBroadcast(intent);
				}
				
			}
		});
	}
	
	/**
	 * Same flow for recommended goods. Each goods item becomes a horizontal entry whose target
	 * path and picture path both carry the goods id and whose text is the title.
	 */
	public void refreahRecommendGoods(){
		DataServiceofHomePage.getInstance().getRecommendedGoods(new DataReadyCallBack() {
			
			@Override
			public void refreshViewByObj(Object data,int result_code) {
			}
			
			@Override
			public void refreshViewByList(List<? extends Object> list_data,int result_code) {
				if(list_data!=null){
					recommendedGoods.clear();
					for (Object t:list_data) {
						if(t instanceof SearchTransmissionEntity.GoodInfoDataEntity.GoodDetailDataItem){
							HorizontalShowEntity entity=new HorizontalShowEntity();
							entity.setTargetPath(((SearchTransmissionEntity.GoodInfoDataEntity.GoodDetailDataItem)t).goodsId);
							entity.setText(((SearchTransmissionEntity.GoodInfoDataEntity.GoodDetailDataItem)t).goodsTitle);
							entity.setPicPath(((SearchTransmissionEntity.GoodInfoDataEntity.GoodDetailDataItem)t).goodsId);
							recommendedGoods.add(entity);
							
						}
					}
					Intent intent=new Intent();
					intent.setAction(BD_REFRESH_RC_SUCCESS);
					livePayApplication.sendBroadcast(intent);
				}else{
					Intent intent=new Intent();
					intent.setAction(BD_REFRESH_RC_FAILED);
					livePayApplication.sendBroadcast(intent);
				}
				
			}
		});
	}
	
	/**
	 * Special offers keep both prices: the mart price becomes the original price and the member
	 * price becomes the selling price. The id and title are mapped as for recommended goods.
	 */
	public void refreshSpecialOffers(){
		DataServiceofHomePage.getInstance().getSpecialOffersGoods(new DataReadyCallBack() {
			
			@Override
			public void refreshViewByObj(Object data,int result_code) {
			}
			
			@Override
			public void refreshViewByList(List<? extends Object> list_data,int result_code) {
				if(list_data!=null){
					specialOffers.clear();
					for (Object t:list_data) {
						if(t instanceof SearchTransmissionEntity.GoodInfoDataEntity.GoodDetailDataItem){
							GoodSketchShowEntity entity=new GoodSketchShowEntity();
							entity.setOriginalPrice(((SearchTransmissionEntity.GoodInfoDataEntity.GoodDetailDataItem)t).martPrice);
							entity.setSellingPrice(((SearchTransmissionEntity.GoodInfoDataEntity.GoodDetailDataItem)t).memPrice);
							entity.setTargetPath(((SearchTransmissionEntity.GoodInfoDataEntity.GoodDetailDataItem)t).goodsId);
							entity.setText(((SearchTransmissionEntity.GoodInfoDataEntity.GoodDetailDataItem)t).goodsTitle);
							entity.setPicPath(((SearchTransmissionEntity.GoodInfoDataEntity.GoodDetailDataItem)t).goodsId);
							specialOffers.add(entity);
						}
					}
					Intent intent=new Intent();
					intent.setAction(BD_REFRESH_SO_SUCCESS);
					livePayApplication.sendBroadcast(intent);
				}else{
					Intent intent=new Intent();
					intent.setAction(BD_REFRESH_SO_FAILED);
					livePayApplication.sendBroadcast(intent);
				}
				
			}
		});
	}
	
	/**
	 * The getters return the live lists, not copies. Callers see later refreshes in place and
	 * should read after the matching success broadcast rather than hold on to earlier sizes.
	 */
	public List<Map<String, Object>> getAdData() {
		return adData;
	}
	public List<HorizontalShowEntity> getShortcutTrade() {
		return shortcutTrade;
	}
	public List<HorizontalShowEntity> getRecommendedGoods() {
		return recommendedGoods;
	}
	public List<GoodSketchShowEntity> getSpecialOffers() {
		return specialOffers;
	}
	
	
}
