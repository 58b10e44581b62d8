/*
 * Runs a UnionPay payment for the transaction number "tn" passed in the intent and shows the
 * result. onCreate sets StrictMode policies, then starts the payment plugin, or shows an error
 * dialog when tn is null or empty. onActivityResult reads "pay_result". On success or failure it
 * reports the order status with the intent's orderId to the order manager and updates the icon and
 * text. A success also posts a message that opens the order list after five seconds and finishes
 * this screen.
 */
package cn.welmenix.livepay.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.view.obj.LabelView;

import com.loopj.android.http.RequestParams;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UppPayActivity extends ActionBarActivity implements Handler.Callback {

	/**
	 * Passed unchanged as the mode argument of startPayByJAR.
	 */
	private String mMode = "00";
	/**
	 * Set to "1" on success, "0" on failure and "2" on cancel in onActivityResult.
	 */
	private String state="";
	private ImageView payment_state_icon=null;
	private TextView payment_state_show=null;
	private Handler handler = new Handler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upp_pay);
		payment_state_icon = (ImageView) this.findViewById(R.id.payment_state_icon);
		payment_state_show = (TextView) this.findViewById(R.id.payment_state_show);
		((LivePayApplication)getApplicationContext()).getActivities().add(this);
		
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());  
        // The thread policy logs disk and network access on this thread. The VM policy logs leaked
        // SQLite and closable objects, and penaltyDeath ends the process when such a leak is
        // detected.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().penaltyDeath().build());
        //通过Intent传入的银联交易流水号tn
		String tn=this.getIntent().getStringExtra("tn");
        // With no transaction number the plugin is never started, and the screen stays on its
        // default layout behind the dialog.
        if((tn == null)||(tn.length() == 0)){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("错误提示");
            builder.setMessage("网络连接失败,请重试!");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }else{
        	doStartUnionPayPlugin(this,tn,mMode);
        }
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result leaves the screen unchanged.
		if(data!=null){
			String str = data.getExtras().getString("pay_result"); 
			/**
			 * 支付成功，通知后台修改订单状态，五秒后跳转到订单界面
			 */
			if(str.equalsIgnoreCase("success")){
				//send order
				RequestParams rp = new RequestParams();
				rp.add("orderId", this.getIntent().getStringExtra("orderId"));
				// statusCode is "1" on success and "0" on failure, and platformflg is "1" in both
				// cases.
				rp.add("statusCode", "1");
				rp.add("platformflg", "1");
				((LivePayApplication)getApplicationContext()).getOrderManager().setOrderPaymentType(rp);
				payment_state_icon.setImageResource(R.drawable.pay_success);
				payment_state_show.setText("付款成功，五秒之后自动\n跳转到订单页面！");
				
				// Message what=1 is handled in handleMessage, which opens the order list after
				// 5000 ms.
				handler.sendEmptyMessageDelayed(1, 5000);
				
				state="1";
				/**
				 * 交易失败，通知后台并显示报错信息
				 */
			}else if(str.equalsIgnoreCase("fail")){
				
				RequestParams rp = new RequestParams();
				rp.add("orderId", this.getIntent().getStringExtra("orderId"));
				rp.add("statusCode", "0");
				rp.add("platformflg","1");
				((LivePayApplication)getApplicationContext()).getOrderManager().setOrderPaymentType(rp);
				payment_state_icon.setImageResource(R.drawable.pay_failed);
				payment_state_show.setText("付款失败，请您稍后重试！");
				state="0";
				/**
				 * 用户取消银联支付，显示提示信息
				 */
			}else if(str.equalsIgnoreCase("cancel")){
				// A cancel only updates the screen; nothing is sent to the order manager.
				payment_state_icon.setImageResource(R.drawable.pay_cancel);
				payment_state_show.setText("您取消了支付！");
				state="2";
				
				}
		}
}

	/**
	 * 调用银联支付插件
	 */
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
        // The plugin's outcome comes back through onActivityResult above as the "pay_result"
        // extra.
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);
    }

	@Override
	public boolean handleMessage(Message msg) {
		
		if (msg.what == 1) {
			Intent it = new Intent(UppPayActivity.this, SubLabelActivity.class);
			it.putExtra(SubLabelActivity.KEY_LABEL, this.getString(R.string.orders_label_text));
			it.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.ORDERLIST_FRAGMENT);
			// The order list opens in SubLabelActivity with the orders label, and this screen
			// finishes so that back does not return to it.
			UppPayActivity.this.startActivity(it);
			UppPayActivity.this.finish();
		}
		
		return false;
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((LivePayApplication)getApplicationContext()).removeFromActivities(this);
	}
	
}
