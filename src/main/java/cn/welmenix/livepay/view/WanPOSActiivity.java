/*
 * Initializes the Weipos device SDK when the activity is created, and once initialization succeeds
 * it opens the device services and immediately asks the cashier service to take a payment. The
 * device-info JSON decides is2s from its deviceType field. requestCashier depends on onInitOk
 * having run, because mBizServiceInvoker is only assigned there. It registers mOnResponseListener
 * before sending, then innerRequestCashier builds a signed RequestInvoke with a fresh millisecond
 * order id and shows a toast for the synchronous result code.
 */
package cn.welmenix.livepay.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.welmenix.livepay.R;
import cn.weipass.pos.sdk.AuthorizationManager;
import cn.weipass.pos.sdk.BizServiceInvoker;
import cn.weipass.pos.sdk.Scanner;
import cn.weipass.pos.sdk.ServiceManager;
import cn.weipass.pos.sdk.Sonar;
import cn.weipass.pos.sdk.Weipos;
import cn.weipass.pos.sdk.impl.WeiposImpl;
import cn.weipass.service.bizInvoke.RequestInvoke;
import cn.weipass.service.bizInvoke.RequestResult;
import cn.welmenix.livepay.util.CashierSign;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class WanPOSActiivity extends Activity {
	
	private ServiceManager mServiceManager = null;
	private Scanner scanner = null;
	private Sonar sonar = null;
	
	// 当前设备型号
	private boolean is2s = false;
	
	private ProgressDialog pd = null; 
    
	/**
	 * Null until onInitOk opens it, and stays null if opening throws; requestCashier checks for
	 * that before use.
	 */
	private BizServiceInvoker mBizServiceInvoker;
	private AuthorizationManager mAuthorizationManager;	// 授权管理器
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upp_pay);
		
		// Initialization reports back through this listener, so every SDK-backed field stays null
		// until onInitOk runs.
		WeiposImpl.as().init(this, new Weipos.OnInitListener() {
			@Override
			public void onInitOk() {
				String deviceInfo = WeiposImpl.as().getDeviceInfo();
				
				System.out.println("deviceInfo ------------------ " + deviceInfo);
				
				if (deviceInfo != null) {
					try {
						JSONObject obj = new JSONObject(deviceInfo);
						if (obj.has("deviceType")) {
							String deviceType = obj.getString("deviceType");
							// Only "2" and "2s" (case-insensitive) set the flag; any other
							// deviceType leaves is2s unchanged, false by default.
							if (deviceType.equals("2")) {
								is2s = false;
							} else if (deviceType.equalsIgnoreCase("2s")) {
								is2s = true;
							}
						} else {
							is2s = false;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				scanner = WeiposImpl.as().openScanner();
				sonar = WeiposImpl.as().openSonar();
				mServiceManager = WeiposImpl.as().openServiceManager();
				// Toasts go through runOnUiThread because this callback is not assumed to run on
				// the main thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(WanPOSActiivity.this, "微POS 设备初始化完成", Toast.LENGTH_SHORT).show();
						
					}
				});
				try {
					mAuthorizationManager = WeiposImpl.as()
							.openAuthorizationManager();
				} catch (Exception ex) {

				}
				
				// A failure here is swallowed and leaves mBizServiceInvoker null, which
				// requestCashier turns into a toast.
				try {
					mBizServiceInvoker = WeiposImpl.as().openBizServiceInvoker();
				} catch (Exception e) {
	
				}
				
				// 初始化完成后才有服务调用器，在此请求收银
				requestCashier();
			}

			@Override
			
			public void onError(String message) {
				final String msg = message;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(WanPOSActiivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
			}
			

			@Override
			public void onDestroy() {

				
			}
		});
	}
    
    
    
    /**
     * 请求收银应用进行收银服务
     */
    private void requestCashier(){
		if(mBizServiceInvoker == null){
			Toast.makeText(WanPOSActiivity.this,"初始化服务调用失败",Toast.LENGTH_SHORT).show();
		}else {
			// The listener is set before the request so the later completion callback reaches
			// mOnResponseListener.
			mBizServiceInvoker.setOnResponseListener(mOnResponseListener);
			innerRequestCashier();
		}
	}
	
	// 请求收银订单
	private void innerRequestCashier(){
		String appId = "YOUR_APP_ID";
    	String appKey = "YOUR_APP_KEY";
    	String appType = "POS";
    	String stamp = "10004";
    	// The order id is the current time in milliseconds as text, e.g. 1234567890123 becomes
    	// "1234567890123"; two requests in the same millisecond would share it.
    	String orderId = System.currentTimeMillis()+"";
    	String subject = "测试商品";
    	String mark = "attach";//附加数据
    	String clientType = "1";//客户端类型
    	String orderamount = "100";
		
		try {
			RequestInvoke req = new RequestInvoke();
			req.pkgName = getPackageName();
			req.sdCode = "CASH002";//贝付通
			req.bpId  ="YOUR_APP_ID";// appId
			req.launchType = 0;
			// sign may throw NoSuchAlgorithmException or UnsupportedEncodingException; both are
			// caught below and no request is sent then.
			req.params = CashierSign.sign(appId, appKey, appType, stamp, orderId, subject, mark, clientType, orderamount);
			req.seqNo = "1";
			
			
			
			// The result may be null; both the log line and the switch are guarded for that case.
			RequestResult rst = mBizServiceInvoker.request(req);
			if (rst != null) Log.i("requestCashier", rst.token + "," + rst.seqNo + ","
					+ rst.result);
		
		if (rst != null) {
			String err = null;
			int errFlag = 0;
			Log.d("requestCashier", "request result:" + rst.result
					+ "|launchType:" + req.launchType);
			// 0 means the cashier service was invoked; -1, 1, 2 and 3 map to error messages, and
			// any other code shows nothing.
			switch (rst.result) {
			case -1:
				err = "请求未知错误！";
				Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
				break;
			case 1:
				err = "请求参数错误！";
				Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				err = "未找到合适的服务！";
				Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				err = "未知的合作伙伴！";
				Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
				break;
			case 0:
				Toast.makeText(this, "收银服务调用成功", Toast.LENGTH_SHORT).show();
				break;
			}
			if (errFlag != 0) {
				Log.w("requestCashier", "serviceInvoker request err:" + err);
				return;
				
			}
		}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
	}
    
    
    
    
    
    
    private BizServiceInvoker.OnResponseListener  mOnResponseListener = new BizServiceInvoker.OnResponseListener() {

		/**
		 * 服务调用完成回调
		 */
		@Override
		public void onResponse(String sdCode, String token, byte[] data) {
			// The payload bytes are decoded with the platform default charset.
			Log.e("onResponse", "sdCode = " + sdCode + " , token = " + token
					+ " , data = " + new String(data));
			Toast.makeText(WanPOSActiivity.this, "接收到服务调用完成回调", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onFinishSubscribeService(boolean success, String err) {
			// The progress dialog is hidden only if one exists; on failure the error text is
			// shown.
			if (pd != null) pd.hide();
			if (!success) {
				Toast.makeText(WanPOSActiivity.this, err, Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}
	};

}
