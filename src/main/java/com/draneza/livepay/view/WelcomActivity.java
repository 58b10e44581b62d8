package com.draneza.livepay.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.welmenix.livepay.R;

import com.draneza.livepay.util.AppVersionUtil;

/**
 * 功能简述：欢迎界面
 */
public class WelcomActivity extends Activity implements Handler.Callback {
	
	public static final String APP_LAUNCH_COUNT = "app_launch_count";
	
	private Handler handler = null;
	private TextView version_name_show = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcom);
		handler = new Handler(this);
		version_name_show = (TextView) findViewById(R.id.welcomactivity_version_name);
		version_name_show.setText(AppVersionUtil.getVersionName(this));
	}
	
	// 首次登陆管理
	private void firstLoginGuide(){	
		
		SharedPreferences sp = getSharedPreferences("LivePayPreference", MODE_PRIVATE);
		
		int count = sp.getInt(APP_LAUNCH_COUNT, 0);
		
		if(count == 0){
			
			Intent intent = new Intent(this, WelcomeGuidPageActivity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		
		SharedPreferences.Editor editor = sp.edit();
		
		editor.putInt(APP_LAUNCH_COUNT, ++count);
		editor.commit();
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		handler.sendEmptyMessageDelayed(1, getResources().getInteger((R.integer.welcome_page_stay_delay)));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		handler.sendEmptyMessage(0);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what == 1){
			firstLoginGuide();
		}else if(msg.what == 0){
			handler.removeMessages(1);
		}
		return false;
	}
}
