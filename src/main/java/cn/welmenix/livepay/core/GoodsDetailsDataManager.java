/*
 * Holds the detail record of one goods item and the current user's arrears record. Each is fetched
 * asynchronously from a data service and replaced as a whole when its reply arrives. The two
 * fetches are independent, and each ends with its own success or failure broadcast. The getters
 * simply read fields from whichever record is stored, so before a success broadcast they return
 * the fields of a freshly constructed entity. getGoodPicList turns the goods record's picture ids
 * into request URLs built on LivepayRestClient.BASE_URL.
 */
package cn.welmenix.livepay.core;

import android.content.Intent;

import cn.welmenix.livepay.biz.DataServiceofClassification;
import cn.welmenix.livepay.biz.DataServiceofShoppingCart;
import cn.welmenix.livepay.biz.i.DataReadyCallBack;
import cn.welmenix.livepay.network.LivepayRestClient;
import cn.welmenix.livepay.transmission.model.GoodsDetailsTransimissionEntity.GoodsDetailsEntity;
import cn.welmenix.livepay.transmission.model.UserOweTransimissionEntity;
import cn.welmenix.livepay.transmission.model.UserOweTransimissionEntity.UserOweEntity;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsDataManager {

	/** 广播类，广播商品详情刷新成功*/
	public final static String BROAD_GOODSDETAILS_REFRESH_SUCCESS = "refreshGoodsDetailsSuccess";

	/** 广播类，广播商品详情刷新失败*/
	public final static String BROAD_GOODSDETAILS_REFRESH_FAILED = "refreshGoodsDetailsFailed";

	/**广播类，广播用户的基本信息刷新成功*/
	public final static String BROAD_OWEENTITY_REFRESH_SUCCESS = "refreshOweEntitySuccess";

	/**广播类，广播用户的基本信息刷新失败*/
	public final static String BROAD_OWEENTITY_REFRESH_FAILED = "refreshOweEntityFailed";

	/**
	 * 商品详情数据
	 */
	private GoodsDetailsEntity goodsDetailsEntity = new GoodsDetailsEntity();
	
	/**
	 * 用户当前欠费信息
	 */
	private UserOweEntity userowe = new UserOweEntity();

	/**
	 * 存储全局变量的对象
	 */
	private LivePayApplication livePayApplication = null;

	/**
	 * 构造函数
	 * @param livePayApplication 全局变量对象
	 */
	public GoodsDetailsDataManager(final LivePayApplication livePayApplication){

		this.livePayApplication = livePayApplication;
	}
	/**
	 * 刷新商品详情
	 * @param goodsDetailsRequestParams
	 */
	public void refreshGoodsDetails(RequestParams goodsDetailsRequestParams){
		// Replacing the record before the request means the getters stop returning the previous
		// goods' fields while this one loads.
		goodsDetailsEntity = new GoodsDetailsEntity();
		
		DataServiceofClassification dataServiceofClassification = DataServiceofClassification.getInstance();
	
		dataServiceofClassification.getGoodsDetailsById(new DataReadyCallBack(){
			
			@Override
			public void refreshViewByObj(Object data,
					int requesetCode) {
				// Any non-null reply is reported as success, but only a GoodsDetailsEntity
				// replaces the record; a reply of another type leaves the empty one in place.
				if ((data!=null)){
					
					if(data instanceof GoodsDetailsEntity){
						goodsDetailsEntity = (GoodsDetailsEntity) data;
					}
					Intent intent = new Intent();
					intent.setAction(BROAD_GOODSDETAILS_REFRESH_SUCCESS);
					livePayApplication.sendBroadcast(intent);
				}else{
					Intent intent = new Intent();
					intent.setAction(BROAD_GOODSDETAILS_REFRESH_FAILED);
					livePayApplication.sendBroadcast(intent);}
				
			}
			@Override
			public void refreshViewByList(
					List<? extends Object> list_data,
					int requesetCode) {
			}},goodsDetailsRequestParams);
	}
	
	/**
	 * 获取用户的当前欠费信息
	 * @param oweParams
	 */
	public void getUserOweEntity(final RequestParams oweParams){
		
		// Reset to an empty record first, so a failed query leaves no arrears from an earlier
		// query.
		userowe = new UserOweEntity();
		DataServiceofShoppingCart dataServiceofShoppingCart=DataServiceofShoppingCart.getInstance();
		dataServiceofShoppingCart.queryOweByUserSerializeNum(new DataReadyCallBack(){

			@Override
			public void refreshViewByObj(Object data, int requesetCode) {
				// Success needs a non-null reply with errorCode "200"; the reply is cast to
				// UserOweTransimissionEntity to read that code.
				if ((data!=null)&&("200".equals(
						((UserOweTransimissionEntity)data).errorCode))){
					
					// If the reply's data field is null, userowe becomes null and the user getters
					// below return null.
					userowe = ((UserOweTransimissionEntity)data).data;	
					
					Intent intent_uo = new Intent();
					intent_uo.setAction(BROAD_OWEENTITY_REFRESH_SUCCESS);
					livePayApplication.sendBroadcast(intent_uo);
				}else{
					Intent intent_uo = new Intent();
					intent_uo.setAction(BROAD_OWEENTITY_REFRESH_FAILED);
					livePayApplication.sendBroadcast(intent_uo);
				}
			}
			@Override
			public void refreshViewByList(
					List<? extends Object> list_data,
					int requesetCode) {
			}
	},oweParams);
	}
	/**
	 * 获取商品名称
	 * @return
	 */
	public String getGDGoodName(){
		return goodsDetailsEntity.goodsTitle;
	}
	/**
	 * 获取商品的详细描述
	 * @return
	 */
	public String getGDGoodDsc(){
		return goodsDetailsEntity.goodsDesc;
	}
	
	/**
	 * 获取商户的厂家名称
	 * @return
	 */
	public String getGDMerchantName(){
		return goodsDetailsEntity.company_name;
	}
	/**
	 * 获取商户的Id号
	 * @return
	 */
	public String getGDMerchantId(){
		return goodsDetailsEntity.merchantsId;
	}
	/**
	 * 获取支行的payMentMode
	 * @return
	 */
	public String getGDPaymentMode(){
		return goodsDetailsEntity.goodsBillType;
	}
	
	/**
	 * 获取商品的payType
	 */
	public String getPayType(){
		return goodsDetailsEntity.payType;
	}
	
	/**
	 * 获取商品的单价
	 */
	public String getGdUnitPrice(){
		return goodsDetailsEntity.martPrice;
	}
	/**
	 * 获取商品的id
	 * @return
	 */
	public String getGDGoodId(){
		return goodsDetailsEntity.goodsId;
	}
	/**
	 * 获得商品的图片链接列表
	 * @return
	 */
	public List<String> getGoodPicList(){
		
		// Every URL shares this prefix and differs only by picId. For example, goodsId "G1" and
		// defPicture "P1" give BASE_URL + "/picture?goodsId=G1&picId=P1".
		String urlPic = LivepayRestClient.BASE_URL + "/picture?goodsId="
						+goodsDetailsEntity.goodsId+"&picId=";
		
		List<String> picList = new ArrayList<String>();
		// The list always has five entries in this fixed order. A null picture field is appended
		// by string concatenation as the text "null" rather than skipped.
		picList.add(urlPic + goodsDetailsEntity.defPicture);
		picList.add(urlPic + goodsDetailsEntity.defPicture1);
		picList.add(urlPic + goodsDetailsEntity.defPicture2);
		picList.add(urlPic + goodsDetailsEntity.descpicAddr1);
		picList.add(urlPic + goodsDetailsEntity.descpicAddr2);		
		return picList;
	}
	
	/**
	 * 获取用户的用户编号
	 * @return
	 */
	public String getUserSN(){
		return userowe ==null ? null :userowe.userNum;
	}
	/**
	 * 获取用户的欠费金额
	 * @return
	 */
	public String getUserOM(){
		return userowe ==null ? null : userowe.oweMoneyNum;
	}
	
	/**
	 * 获取支行缴费方式的缴费地址
	 * @return
	 */
	public String getExtendAAddr(){
		// Only userowe is checked for null; extendvalue is read directly, so it must be set
		// whenever userowe is non-null.
		return userowe ==null ? null :userowe.extendvalue.AADDRESS;
	}
	
	/**
	 * 获取缴费值得名称
	 * @return
	 */
	public String getExtendAName(){
		return userowe ==null ? null :userowe.extendvalue.ANAME;
	}
	
	/**
	 * 获取网银预付款的提现
	 * @return
	 */
	public String getExtendADiscount(){
		return userowe ==null ? null :userowe.extendvalue.ADISCOUNT;
	}
	
	/**
	 * 获取支行缴费的缴费金额
	 * @return
	 */
	public String getExtendAOVERDUE(){
		return userowe ==null ? null :userowe.extendvalue.AOVERDUE;
	}
	
}
