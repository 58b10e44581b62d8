/*
 * Supplies an entry view whose visibility follows the application's network flag: hidden when
 * connected, shown when not. On a cache hit with the same context instance, the view is detached
 * from its old parent so the caller can add it again.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches one entry view per context class name. An instance of that class other than the one the
 * view was built with gets a new view, which replaces the cached one.
 */
public class NetworkConfigResetView {
	private static Map<String,View> networkConfigResetEntry = new HashMap<String,View>();
	public static View getNetworkConfigResetEntry(Context context){
		if(NetworkConfigResetView.networkConfigResetEntry.get(context.getClass().getName()) == null
				|| NetworkConfigResetView.networkConfigResetEntry.get(context.getClass().getName()).getContext() != context){
			NetworkConfigResetView.networkConfigResetEntry.put(context.getClass().getName(),View.inflate(context, R.layout.network_config_reset_entry, null));
		}else if(NetworkConfigResetView.networkConfigResetEntry.get(context.getClass().getName()).getParent()!=null){
			((ViewGroup)NetworkConfigResetView.networkConfigResetEntry.get(context.getClass().getName()).getParent()).removeView(NetworkConfigResetView.networkConfigResetEntry.get(context.getClass().getName()));
		}
		// The flag is read on every fetch, so a reused view matches the current connection state
		// instead of keeping whatever it showed last.
		if(((LivePayApplication)context.getApplicationContext()).isIS_NETWORK_CONNECTED()){
			NetworkConfigResetView.networkConfigResetEntry.get(context.getClass().getName()).setVisibility(View.GONE);
		}else{
			NetworkConfigResetView.networkConfigResetEntry.get(context.getClass().getName()).setVisibility(View.VISIBLE);
		}
	
		return NetworkConfigResetView.networkConfigResetEntry.get(context.getClass().getName());
	}
	/**
	 * Looks the view up by the context's class name only, so it updates whichever view is cached
	 * for that class, even one built by another instance. It does nothing if no view was ever
	 * built for that name.
	 */
	public static void resetNetworkConfigResetEntryVisibility(Context context,boolean is_network_connected){
		if(NetworkConfigResetView.networkConfigResetEntry.get(context.getClass().getName()) != null){
			if(is_network_connected){
				NetworkConfigResetView.networkConfigResetEntry.get(context.getClass().getName()).setVisibility(View.GONE);
			}else{
				NetworkConfigResetView.networkConfigResetEntry.get(context.getClass().getName()).setVisibility(View.VISIBLE);
			}
		}
	}
}
