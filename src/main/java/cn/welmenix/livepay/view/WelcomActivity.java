/*
 * Shows a splash screen with the app's version name, then after a delay read from resources opens
 * the guide pages on a first launch or MainActivity otherwise. onStart posts message 1 with that
 * delay and onStop posts message 0, which removes a pending message 1, so leaving the screen early
 * cancels the jump until onStart arms it again. The choice rests on a launch counter in the app's
 * shared preferences, which is read, used and then incremented.
 */
package cn.welmenix.livepay.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.util.AppVersionUtil;

public class WelcomActivity extends Activity implements Handler.Callback{
	/**
	 * Preferences key of the launch counter; the guide screen also writes it, 0 to send the next
	 * launch back to the guide and 1 once the guide is finished.
	 */
	public static final String APP_LAUNCH_COUNT="app_launch_count";
	
	private Handler handler=null;
	
	private TextView version_name_show=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcom);
		
		handler=new Handler(this);
		
		version_name_show=(TextView) findViewById(R.id.welcomactivity_version_name);
		/**
		 * 得到当前的应用版本名，并设置到界面上
		 */
		version_name_show.setText(AppVersionUtil.getVersionName(this));
	}

	private void firstLoginGuide(){
		/**
		 * 读取本地配置文件中,app_launch_count的值，如果是从来没有启动过应用的话，该值为0，
		 * 否则为非0。并在读取完后，app_launch_count的值自增1。
		 */
		SharedPreferences preferences=getSharedPreferences(LivePayApplication.LIVEPAY_PREFERENCE_FILE_NAME,Activity.MODE_PRIVATE);
		int app_launch_count=preferences.getInt(APP_LAUNCH_COUNT, 0);
		// The counter is 0 when the key was never written (the getInt default) or when the guide
		// screen reset it after being left early.
		if(app_launch_count==0){
			Intent intent=new Intent(WelcomActivity.this,WelcomeGuidPageActivity.class);
			startActivity(intent);
			finish();
		}else{
			Intent intent=new Intent(WelcomActivity.this,MainActivity.class);
			startActivity(intent);	
			finish();
		}
		SharedPreferences.Editor editor=preferences.edit();
		// The count is incremented only after the target screen has been chosen.
		editor.putInt(APP_LAUNCH_COUNT, app_launch_count+1);
		editor.commit();
	}
	@Override
	protected void onStart() {
		super.onStart();
		/**
		 * 发送延迟消息，延时后跳转到引导页或主界面
		 */
		handler.sendEmptyMessageDelayed(1, 	getResources().getInteger(R.integer.welcome_page_stay_delay));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The removal of message 1 happens when message 0 is dispatched in handleMessage, not
		// during this call.
		handler.sendEmptyMessage(0);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what==1){
			firstLoginGuide();						
		}else if(msg.what==0){
			handler.removeMessages(1);
		}
		
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
	
}
