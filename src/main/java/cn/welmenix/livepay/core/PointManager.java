/*
 * Fetches the signed-in member's point balance. getMyPoint sends the member id as "memberId" to
 * DataServiceofMine and answers only by broadcast, with the balance under POINT_VALUE_KEY on
 * success.
 */
package cn.welmenix.livepay.core;

import android.content.Intent;

import cn.welmenix.livepay.biz.DataServiceofMine;
import cn.welmenix.livepay.biz.i.DataReadyCallBack;
import cn.welmenix.livepay.transmission.model.MyPointTransmissionEntity;

import com.loopj.android.http.RequestParams;

import java.util.List;

public class PointManager {
	
	public static final String BROAD_GET_POINTS_SUCCESS = "getPointsSuccess";
	public static final String BROAD_GET_POINTS_FAILED = "getPointsFailed";
	public static final String POINT_VALUE_KEY = "point";
	
	private LivePayApplication application = null;

	public PointManager(LivePayApplication application) {
		super();
		this.application = application;
	}

	public void getMyPoint() {
		RequestParams parmas = new RequestParams();
		parmas.add("memberId", application.getUserManager().isUserLogin().getUserId());
		DataServiceofMine.getInstance().getMyPoint(new DataReadyCallBack() {
			
			@Override
			public void refreshViewByObj(Object result, int status) {
				// Success needs a non-null result with errorCode "200". The failure broadcast
				// carries no extra, so receivers cannot read "point" from it.
				if(result!=null && "200".equals(((MyPointTransmissionEntity)result).errorCode)){
					Intent intent = new Intent();
					intent.setAction(BROAD_GET_POINTS_SUCCESS);
					intent.putExtra(POINT_VALUE_KEY, ((MyPointTransmissionEntity)result).data.egral);
					application.sendBroadcast(intent);
				}else{
					Intent intent = new Intent();
					intent.setAction(BROAD_GET_POINTS_FAILED);
					application.sendBroadcast(intent);
				}
			}
			
			@Override
			public void refreshViewByList(List<?> list_data, int flag) {
				
			}
		}, parmas);
		
	}

}
