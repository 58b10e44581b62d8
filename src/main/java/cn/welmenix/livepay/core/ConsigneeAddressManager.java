/*
 * Keeps the logged-in member's consignee address list and the currently selected address. They are
 * loaded from DataServiceofConsigneeAddress on construction and again after a successful
 * deleteConsigneeAddressById. Adding an address first trims the stored list down to two entries by
 * deleting its tail entries, then issues the add on the last delete reply. Every remote call is
 * asynchronous and reports its outcome only through an application broadcast using one of the six
 * action constants. The list and selection are shared mutable state read through the getters, so
 * their values reflect the most recent refresh reply.
 */
package cn.welmenix.livepay.core;

import android.content.Intent;

import cn.welmenix.livepay.biz.DataServiceofConsigneeAddress;
import cn.welmenix.livepay.biz.i.DataReadyCallBack;
import cn.welmenix.livepay.transmission.model.ConsigneeAddressListTransmissionEntity.ConsigneeAddressItemEntity;
import cn.welmenix.livepay.transmission.model.ResultTransmissionEntity;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;

public class ConsigneeAddressManager {
	
	/** 广播类，广播收货地址信息刷新成功*/
	public final static String BROAD_CON_ADD_REFRESH_SUCCESS="refreshConAddSuccess";
	/** 广播类，广播收货地址信息刷新失败*/
	public final static String BROAD_CON_ADD_REFRESH_FAILED="refreshConAddFailed";
	/** 广播类，广播收货地址信息添加成功消息*/
	public final static String ADD_CON_ADD_SUCCESS="addConAddSuccess";
	/** 广播类，广播收货地址信息添加失败消息*/
	public final static String ADD_CON_ADD_FAILED="addConAddFailed";
	/** 广播类，广播收货地址信息删除成功消息*/
	public final static String DELETE_CON_ADD_SUCCESS="deleteConAddSuccess";
	/** 广播类，广播收货地址信息删除失败消息*/
	public final static String DELETE_CON_ADD_FAILED="deleteConAddFailed";
	
	/**
	 * 收货地址信息
	 */
	private ArrayList<ConsigneeAddressItemEntity> consigneeInformationList=new ArrayList<ConsigneeAddressItemEntity>();
	
	/**
	 * 存储全局变量的对象
	 */
	private LivePayApplication livePayApplication=null;
	
	/**
	 * 当前选中的收货地址
	 */
	private ConsigneeAddressItemEntity selectedConsigneeAddress=null;
	
	
	/**
	 * Number of tail addresses the current addConsigneeAddress call deletes before adding; it
	 * equals the list size minus two.
	 */
	private int deleteCount=0;
	
	/**
	 * Delete replies received so far in the current batch, whether successful or not.
	 */
	private int deleteActionCount=0;
	
	/**
	 * Delete replies in the current batch whose errorCode was "200".
	 */
	private int deleteSuccessCount=0;
		
	public ConsigneeAddressManager(final LivePayApplication livePayApplication){
		this.livePayApplication=livePayApplication;
		// The constructor starts a refresh at once, so the user manager must already report a
		// logged-in user whose id can be read.
		refreshConsigneeAddress();
	}
	
	/**
	 * 刷新收货地址
	 */
	public void refreshConsigneeAddress(){
		RequestParams consigneeAddressRequestParams=new RequestParams();
		consigneeAddressRequestParams.add("memberId", livePayApplication.getUserManager().isUserLogin().getUserId());
		DataServiceofConsigneeAddress dataManagerForConsigneeAddress=DataServiceofConsigneeAddress.getInstance(livePayApplication);
		
		dataManagerForConsigneeAddress.getMyConsigneeAddress(new DataReadyCallBack(){
			@Override
			public void refreshViewByObj(Object data, int requesetCode) {
				
			}
			@Override
			public void refreshViewByList(List<? extends Object> list_data, int requesetCode) {
				// A null reply clears both list and selection. Otherwise each element is cast
				// directly to ConsigneeAddressItemEntity, so the reply must hold only that type.
				if (list_data!=null) {
					consigneeInformationList.clear();
					for (Object object : list_data) {
						consigneeInformationList.add((ConsigneeAddressItemEntity)object);
					}
					// The first address becomes selected after every successful refresh, replacing
					// any choice made with resetSelectedConsigneeAddress; an empty reply leaves
					// nothing selected.
					if(consigneeInformationList.size()>0){
						selectedConsigneeAddress=consigneeInformationList.get(0);
					}else{
						selectedConsigneeAddress=null;
					}
					Intent intent = new Intent();
					intent.setAction(BROAD_CON_ADD_REFRESH_SUCCESS);
					livePayApplication.sendBroadcast(intent);
				}else{
					consigneeInformationList.clear();
					selectedConsigneeAddress=null;
					Intent intent = new Intent();
					intent.setAction(BROAD_CON_ADD_REFRESH_FAILED);
					livePayApplication.sendBroadcast(intent);
				}
			}},consigneeAddressRequestParams);
	}	
	
	/**
	 * 添加收货地址
	 * @param entity 要添加的地址对象
	 */
	public void addConsigneeAddress(HttpEntity entity){
		// With three or more stored addresses, tail entries are deleted so that two remain. For
		// size 4, deleteCount is 2 and the loop (i = 2, then 1) deletes indices 2 and 3; for size
		// 3 only index 2 is deleted.
		if(consigneeInformationList.size()>=3){
			deleteCount=consigneeInformationList.size()-2;
			// The counters are reset on each call, so they describe only the batch started here.
			deleteActionCount=0;
			deleteSuccessCount=0;
			for(int i=deleteCount;i>0;i--){
				RequestParams requestParamsForDeleteConsignee=new RequestParams();
				requestParamsForDeleteConsignee.add("addressId",consigneeInformationList.get(consigneeInformationList.size()-i).id);
				requestParamsForDeleteConsignee.add("platformflg", "1");
				DataServiceofConsigneeAddress dataServiceofConsigneeAddress=DataServiceofConsigneeAddress.getInstance(livePayApplication);
				dataServiceofConsigneeAddress.deleteConsigneeAddressById(new DataReadyCallBack(){

					@Override
					public void refreshViewByObj(Object data, int requesetCode) {
						// Every reply increments deleteActionCount before its result is checked,
						// so the last reply of the batch can be recognised.
						deleteActionCount++;
						if ((data!=null)&&("200".equals(
								((ResultTransmissionEntity)data).errorCode))){
							deleteSuccessCount++;
							// On the final reply, the add is given up if any deletion failed.
							// Otherwise the final reply issues the add, once.
							if(deleteActionCount==deleteCount&&deleteSuccessCount<deleteCount){
								Intent intent = new Intent();
								intent.setAction(ADD_CON_ADD_FAILED);
								livePayApplication.sendBroadcast(intent);
							}else if(deleteActionCount==deleteCount){
								DataServiceofConsigneeAddress dataServiceofConsigneeAddressInside=
										DataServiceofConsigneeAddress.getInstance(livePayApplication);
								// The add request carries the caller's HttpEntity unchanged. The
								// stored list is not reloaded after adding; only
								// refreshConsigneeAddress reloads it.
								dataServiceofConsigneeAddressInside.addConsigneeAddress(new DataReadyCallBack(){

									@Override
									public void refreshViewByObj(Object data,
											int requesetCode) {
								
										if ((data!=null)&&("200".equals(
												((ResultTransmissionEntity)data).errorCode))){
											Intent intent = new Intent();
											intent.setAction(ADD_CON_ADD_SUCCESS);
											livePayApplication.sendBroadcast(intent);
										}else{
											Intent intent = new Intent();
											intent.setAction(ADD_CON_ADD_FAILED);
											livePayApplication.sendBroadcast(intent);
										}
										
									}
									@Override
									public void refreshViewByList(
											List<? extends Object> list_data,
											int requesetCode) {
										
									}
									},entity,null);
							}
						}else{
							// A null or non-"200" delete reply broadcasts ADD_CON_ADD_FAILED at
							// once and does not increment deleteSuccessCount.
							Intent intent = new Intent();
							intent.setAction(ADD_CON_ADD_FAILED);
							livePayApplication.sendBroadcast(intent);
						}
					}

					@Override
					public void refreshViewByList(List<? extends Object> list_data,
							int requesetCode) {
						
					}},requestParamsForDeleteConsignee);
			}
		}else{
			// With fewer than three stored addresses, the add is sent directly without any
			// deletion.
			DataServiceofConsigneeAddress dataServiceofConsigneeAddress=DataServiceofConsigneeAddress.getInstance(livePayApplication);
			dataServiceofConsigneeAddress.addConsigneeAddress(new DataReadyCallBack(){

				@Override
				public void refreshViewByObj(Object data, int requesetCode) {
					if ((data!=null)&&("200".equals(
							((ResultTransmissionEntity)data).errorCode))){
						Intent intent = new Intent();
						intent.setAction(ADD_CON_ADD_SUCCESS);
						livePayApplication.sendBroadcast(intent);
					}else{
						Intent intent = new Intent();
						intent.setAction(ADD_CON_ADD_FAILED);
						livePayApplication.sendBroadcast(intent);
					}
					
				}
				@Override
				public void refreshViewByList(List<? extends Object> list_data,int requesetCode) {
					
				}
				},entity,null);
		}
		
	}
	
	/**
	 * 删除指定ID的收货地址
	 * @param requestParams 要删除的收货地址ID
	 */
	public void deleteConsigneeAddressById(RequestParams requestParams){
		DataServiceofConsigneeAddress dataServiceofConsigneeAddress=DataServiceofConsigneeAddress.getInstance(livePayApplication);
		dataServiceofConsigneeAddress.deleteConsigneeAddressById(new DataReadyCallBack(){

			@Override
			public void refreshViewByObj(Object data, int requesetCode) {
				// Success means an errorCode of "200". Only then is the list reloaded, whose own
				// refresh broadcast follows DELETE_CON_ADD_SUCCESS.
				if ((data!=null)&&("200".equals(
						((ResultTransmissionEntity)data).errorCode))){
					Intent intent = new Intent();
					intent.setAction(DELETE_CON_ADD_SUCCESS);
					livePayApplication.sendBroadcast(intent);
					refreshConsigneeAddress();
				}else{
					Intent intent = new Intent();
					intent.setAction(DELETE_CON_ADD_FAILED);
					livePayApplication.sendBroadcast(intent);
				}
				
			}
			@Override
			public void refreshViewByList(List<? extends Object> list_data,
					int requesetCode) {
				
			}
			},requestParams);
	}
	
	/**
	 * 获取当前收货地址
	 * @return 当前收货地址
	 */
	public ArrayList<ConsigneeAddressItemEntity> getConsigneeAddressList(){
		// Live list instance; each refresh clears and refills it in place.
		return consigneeInformationList;
	}
	
	/**
	 * 获取当前选中的收货地址
	 * @return 当前选中的收货地址
	 */
	public ConsigneeAddressItemEntity getSelectedConsigneeAddress(){
		return selectedConsigneeAddress;
	}
	
	/**
	 * 重新设置当前选中的收货地址
	 * @param index 选中项的index
	 */
	public void resetSelectedConsigneeAddress(int index){
		// index must lie within the current list, or ArrayList.get throws
		// IndexOutOfBoundsException. The choice lasts until the next successful refresh reselects
		// index 0.
		selectedConsigneeAddress=consigneeInformationList.get(index);
	}
	
}
