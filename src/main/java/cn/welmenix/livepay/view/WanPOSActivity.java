/*
 * Receives a payment result as a JSON string in the launching intent's "result" extra, reports it
 * to the order manager, broadcasts success or failure, and closes itself. builderResult reads
 * errCode and out_trade_no. An errCode of 0 marks the order with statusCode "1"; any other value
 * marks it "2". Both cases send platformflg "1".
 */
package cn.welmenix.livepay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class WanPOSActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upp_pay);
		
		//得到返回的信息
		String result = getIntent().getExtras().getString("result");
		
		// Parsing errors, such as bad JSON or a missing key, are only logged, and nothing is
		// broadcast then.
		try {
			//根据返回的信息更新订单状态
            builderResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart follows onCreate, so the result has already been handled when the activity
		// finishes.
		finish();
	}
	
	// 处理返回结果
	protected void builderResult(String result) throws Exception{
		
		JSONObject obj = new JSONObject(result);
				
		if(obj != null){
			
			// getInt throws if errCode is missing, aborting before any toast, order update or
			// broadcast.
			int state = obj.getInt("errCode");
	
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Toast.makeText(getApplicationContext(),obj.getString("errMsg"), Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
				
			Intent intent = new Intent();
			
			if(state == 0){		//success
					
				RequestParams pm=new RequestParams();

				pm.add("orderId", obj.getString("out_trade_no"));//设置订单号
				pm.add("platformflg", "1");				
				pm.add("statusCode", "1");//订单状态
				
				((LivePayApplication)getApplicationContext()).getOrderManager().setOrderPaymentType(pm);
				Log.e("testBack", "支付成功");

				intent.setAction("posPaySuccess");
			
			}else{			//error
				// 后台更改支付状态
				RequestParams pm=new RequestParams();

				pm.add("orderId", obj.getString("out_trade_no"));//设置订单号
				pm.add("platformflg", "1");				
				pm.add("statusCode", "2");//订单状态
				
				((LivePayApplication)getApplicationContext()).getOrderManager().setOrderPaymentType(pm);
				
				Log.e("testBack", "支付失败");
				intent.setAction("posPayFailed");
			}
			
			// The broadcast carries no extras; receivers learn the outcome only from the action
			// name.
			getApplication().sendBroadcast(intent);
			
		}
		
	}
}
