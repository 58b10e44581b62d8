/*
 * Keeps one network-off tips view per component key in a static map and hands it out for
 * embedding. A fetch creates the view on first use, or detaches it from its current parent so it
 * can be added to a new one, and leaves it hidden either way. Callers then attach a retry listener
 * to its button and show the view after a failed request or hide it after a successful one.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import cn.welmenix.livepay.R;

import java.util.HashMap;
import java.util.Map;

public class NetWorkOffTipsView {
	/**
	 * Entries are only added, never removed, so the view built with the first context passed for a
	 * key is reused for that key afterwards.
	 */
	private static Map<String,View> networkOffTips = new HashMap<String,View>();
	public static View getNetWorkOffTips(Context context,String component){
		if(NetWorkOffTipsView.networkOffTips.get(component) == null){
			NetWorkOffTipsView.networkOffTips.put(component, View.inflate(context, R.layout.network_off_tips_view, null));
		}else if(NetWorkOffTipsView.networkOffTips.get(component).getParent() != null){
			((ViewGroup)NetWorkOffTipsView.networkOffTips.get(component).getParent()).removeView(NetWorkOffTipsView.networkOffTips.get(component));
		}
		NetWorkOffTipsView.networkOffTips.get(component).setVisibility(View.GONE);
		return NetWorkOffTipsView.networkOffTips.get(component);
	}
	/**
	 * Does nothing if getNetWorkOffTips has not yet created a view for this component.
	 */
	public static void setNetWorkOffTipsClickListener(String component,OnClickListener onClickListener){
		if(NetWorkOffTipsView.networkOffTips.get(component) != null){
			Button button = (Button)NetWorkOffTipsView.networkOffTips.get(component).findViewById(R.id.network_off_tips_request_again_btn);
			button.setOnClickListener(onClickListener);
		}
	}
	/**
	 * true hides the view and false shows it; an unknown key is ignored.
	 */
	public static void setNetWorkOffTipsVisibility(String component,boolean data_request_success){
		if(NetWorkOffTipsView.networkOffTips.get(component) != null){
			if(data_request_success){
				NetWorkOffTipsView.networkOffTips.get(component).setVisibility(View.GONE);
			}else{
				NetWorkOffTipsView.networkOffTips.get(component).setVisibility(View.VISIBLE);
			}
		}
	}
}
