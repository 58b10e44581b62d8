/*
 * Reacts to connectivity broadcasts by re-reading the system's network state, storing it in the
 * application's flags and telling interested activities. An activity gets the callback only if it
 * is in the application's registry and implements NetworkStateChangedCallback.
 */
package cn.welmenix.livepay.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.welmenix.livepay.util.LogUtil;

import java.util.List;

public class NetworkStateBroadcastReciver extends BroadcastReceiver {
	/**
	 * Implemented by an activity that wants the connected or disconnected flag after each
	 * connectivity broadcast.
	 */
	public interface NetworkStateChangedCallback{
		public void onNetworkStateChanged(boolean is_network_connected);
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectMgr=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectMgr!=null){
			NetworkInfo overallInfo=connectMgr.getActiveNetworkInfo();
			NetworkInfo mobNetInfo=connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo=connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(overallInfo!=null&&overallInfo.isConnected()){
				((LivePayApplication)context.getApplicationContext()).setIS_NETWORK_CONNECTED(true);
				((LivePayApplication)context.getApplicationContext()).setNETWORK_CONNECTED_TYPE(overallInfo.getType());
				// The overall flag and type are stored before notifying, but the mobile and wifi
				// flags are updated afterwards, so a callback reading them still sees the previous
				// values. Notification fires on every broadcast, even when the state has not
				// changed.
				networkStateChangedNotify(context, true);
			}else{
				((LivePayApplication)context.getApplicationContext()).setIS_NETWORK_CONNECTED(false);
				((LivePayApplication)context.getApplicationContext()).setNETWORK_CONNECTED_TYPE(LivePayApplication.NETWORK_NOT_CONNECTED_TYPE);
				networkStateChangedNotify(context, false);
			}
			if(mobNetInfo!=null){
				((LivePayApplication)context.getApplicationContext()).setIS_MOBILE_NETWORK_CONNECTED(mobNetInfo.isConnected());
			}
			if(wifiNetInfo!=null){
				((LivePayApplication)context.getApplicationContext()).setIS_WIFI_NETWORK_CONNECTED(wifiNetInfo.isConnected());
			}
		}else{
			LogUtil.test_v("core_test", "Can not access ConnectivityManager!");
		}
	}
	
	private void networkStateChangedNotify(Context context,boolean is_network_connected){
		List<Activity> list=((LivePayApplication)context.getApplicationContext()).getActivities();
		// Callbacks run while this loop iterates the live registry. A callback must not add or
		// remove activities, or the ArrayList iterator throws ConcurrentModificationException.
		for (Activity activity : list) {
			if (activity instanceof NetworkStateChangedCallback) {
				((NetworkStateChangedCallback)activity).onNetworkStateChanged(is_network_connected);
			}
		}
	}
}
