/*
 * Fetches first-level and second-level category lists through DataServiceofClassification. Each
 * received item becomes a ClassificationShowEntity, with its name as the text and its id as the
 * target path, and is stored in one of two lists kept by the manager. Each refresh is asynchronous
 * and reports its outcome only through an application-wide broadcast whose action is one of the
 * four constants. Callers register for those actions and read getBcData or getScData after a
 * success broadcast. The two refreshes write to separate lists and never touch each other's data.
 */
package cn.welmenix.livepay.core;

import android.content.Intent;

import cn.welmenix.livepay.biz.DataServiceofClassification;
import cn.welmenix.livepay.biz.i.DataReadyCallBack;
import cn.welmenix.livepay.show.model.ClassificationShowEntity;
import cn.welmenix.livepay.transmission.model.BroadClassificationTransmissionEntity;
import cn.welmenix.livepay.transmission.model.SubClassificationTransmissionEntity;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ClassificationDataManager {
	
	/** 广播类, 广播分类数据刷新成功*/
	public final static String BCDATA_REFRESH_SUCCESS ="bcData_refresh_success";
	/** 广播类, 广播分类数据刷新失败*/
	public final static String BCDATA_REFRESH_FAILED ="bcData_refresh_failed";
	/** 广播类, 广播二级分类数据刷新成功*/
	public final static String SCDATA_REFRESH_SUCCESS ="scData_refresh_success";
	/** 广播类, 广播二级分类数据刷新失败*/
	public final static String SCDATA_REFRESH_FAILED ="scData_refresh_failed";
	
	
	/**
	 * 一级分类数据表
	 */
	private List<ClassificationShowEntity> bcData=new ArrayList<ClassificationShowEntity>();
	
	/**
	 * 二级分类数据表
	 */
	private List<ClassificationShowEntity> scData=new ArrayList<ClassificationShowEntity>();
	
	/**
	 * 存储全局变量的对象
	 */
	private LivePayApplication livePayApplication=null;
	
	/**
	 * 构造函数
	 * @param livePayApplication 全局变量对象
	 */
	public ClassificationDataManager(final LivePayApplication livePayApplication){
		
		this.livePayApplication = livePayApplication;
		
	}
	
	/**
	 * 刷新一级分类数据
	 */
	public void refreshBCData(){
		DataServiceofClassification dataServiceofClassification = DataServiceofClassification.getInstance();
		// Only the list callback acts. The object callback is empty, so a reply delivered through
		// it sends no broadcast and leaves bcData unchanged.
		dataServiceofClassification.getBroadCatagories(new DataReadyCallBack(){

			@Override
			public void refreshViewByObj(Object data, int requesetCode) {
				
				
			}
			@Override
			public void refreshViewByList(List<? extends Object> list_data, int requesetCode) {
				// A null list counts as failure and keeps the previous bcData contents. A non-null
				// list, even an empty one, replaces them and broadcasts success.
				if (list_data!=null) {
					// Clearing in place keeps the same list instance that getBcData returned
					// earlier, so holders of that reference see the new contents.
					bcData.clear();
					for (Object object : list_data) {
						// Elements of any other type are skipped silently. For example, a reply of
						// three items that includes one foreign object yields two entries.
						if (object instanceof BroadClassificationTransmissionEntity.BroadClassificationDataItem) {
							ClassificationShowEntity entity=new ClassificationShowEntity();
							entity.setText(((BroadClassificationTransmissionEntity.BroadClassificationDataItem)object).categoryName);
							entity.setTargetPath(((BroadClassificationTransmissionEntity.BroadClassificationDataItem)object).categoryId);
							bcData.add(entity);
						}
					}
					Intent intent = new Intent();
					intent.setAction(BCDATA_REFRESH_SUCCESS);
					livePayApplication.sendBroadcast(intent);
				}else {
					Intent intent = new Intent();
					intent.setAction(BCDATA_REFRESH_FAILED);
					livePayApplication.sendBroadcast(intent);
				}
			}
			});
	}
	
	/**
	 * 刷新指定一级分类的二级分类数据
	 * @param requestParams 指定一级分类的参数
	 */
	public void refreshSCData(RequestParams requestParams){
		DataServiceofClassification dataServiceofClassification = DataServiceofClassification.getInstance();
		// Same conversion as refreshBCData, but for the second-level items of the first-level
		// category named in requestParams; results go to scData and are announced with the SCDATA_
		// actions.
		dataServiceofClassification.getSubClassification(new DataReadyCallBack(){

			@Override
			public void refreshViewByObj(Object data, int requesetCode) {
				
				
			}
			@Override
			public void refreshViewByList(List<? extends Object> list_data, int requesetCode) {
				// A null list means failure and leaves scData holding the previously loaded
				// category's entries.
				if (list_data!=null) {
					scData.clear();
					for (Object object : list_data) {
						if (object instanceof SubClassificationTransmissionEntity.ClassificationSubClassificationDataItem) {
							ClassificationShowEntity entity=new ClassificationShowEntity();
							entity.setText(((SubClassificationTransmissionEntity.ClassificationSubClassificationDataItem)object).categoryName);
							entity.setTargetPath(((SubClassificationTransmissionEntity.ClassificationSubClassificationDataItem)object).categoryId);
							scData.add(entity);
						}
					}
					Intent intent = new Intent();
					intent.setAction(SCDATA_REFRESH_SUCCESS);
					livePayApplication.sendBroadcast(intent);
				}else {
					Intent intent = new Intent();
					intent.setAction(SCDATA_REFRESH_FAILED);
					livePayApplication.sendBroadcast(intent);
				}
			}
			
			},requestParams);
		
	}
	
	/**
	 * 返回当前一级分类数据
	 * @return 当前一级分类数据
	 */
	public List<ClassificationShowEntity> getBcData(){
		// Returns the live list, not a copy; each successful refresh clears and refills it.
		return bcData;
	}
	
	/**
	 * 返回当前二级分类数据
	 * @return 当前二级分类数据
	 */
	public List<ClassificationShowEntity> getScData(){
		return scData;
	}
}
