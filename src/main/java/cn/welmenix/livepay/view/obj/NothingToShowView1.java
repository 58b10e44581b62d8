/*
 * Works like the keyed empty-state cache, but the layout wraps the message in a pull-to-refresh
 * scroll view, so a user can pull to reload while nothing is shown. Each fetch also applies the
 * given pull mode. After fetching, callers register a refresh listener and, once loading ends,
 * call onRefreshComplete or its delayed form to dismiss the refresh indicator. Every helper other
 * than the fetch does nothing for a key that was never fetched.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.welmenix.livepay.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.Map;

public class NothingToShowView1 {
	private static Map<String,View> noGoodsView = new HashMap<String,View>();
	
	public static View getNoGoodsView(Context context,String component,int textRSID,int picResourceId,PullToRefreshBase.Mode mode){
		if(NothingToShowView1.noGoodsView.get(component) == null){
			NothingToShowView1.noGoodsView.put(component,View.inflate(context, R.layout.nothing_to_show_view1, null));
		}else if(NothingToShowView1.noGoodsView.get(component).getParent() != null){
			((ViewGroup)NothingToShowView1.noGoodsView.get(component).getParent()).removeView(NothingToShowView1.noGoodsView.get(component));
		}
		NothingToShowView1.noGoodsView.get(component).setVisibility(View.GONE);
		PullToRefreshScrollView refresh = (PullToRefreshScrollView)NothingToShowView1.noGoodsView.get(component).findViewById(R.id.pull_refresh_scrollview);
		// The mode is applied on every fetch, so a reused view takes the latest mode rather than
		// the one it was first built with.
		refresh.setMode(mode);
			
		TextView show = (TextView)NothingToShowView1.noGoodsView.get(component).findViewById(R.id.show);
		show.setText(textRSID);
		Drawable drawable = context.getResources().getDrawable(picResourceId);
		drawable.setBounds(0, 0, 80, 80);
	    show.setCompoundDrawables(null, drawable, null, null);

		
		return NothingToShowView1.noGoodsView.get(component);
		
	}
	
	/**
	 * true hides the view and false shows it.
	 */
	public static void setNoGoodsViewVisibility(Object component,boolean is_there_something){
		if(NothingToShowView1.noGoodsView.get(component) != null){
			if(is_there_something){
				NothingToShowView1.noGoodsView.get(component).setVisibility(View.GONE);
			}else{
				NothingToShowView1.noGoodsView.get(component).setVisibility(View.VISIBLE);
			}
		}
	}
	
	public static void setOnPullToRefreshListener(Object component,PullToRefreshBase.OnRefreshListener<ScrollView> listener){
		if(NothingToShowView1.noGoodsView.get(component) != null){
			((PullToRefreshScrollView)(NothingToShowView1.noGoodsView.get(component).findViewById(R.id.pull_refresh_scrollview))).setOnRefreshListener(listener);
		}
	}
	public static void onRefreshComplete(Object component){
		if(NothingToShowView1.noGoodsView.get(component) != null){
			((PullToRefreshScrollView)(NothingToShowView1.noGoodsView.get(component).findViewById(R.id.pull_refresh_scrollview))).onRefreshComplete();
		}
	}
	
	/**
	 * Schedules completion 500 ms later on the view's message queue. The runnable looks the view
	 * up again when it runs, and that lookup finds it because entries are never removed from the
	 * map.
	 */
	public static void onRefreshCompleteDelayed(final Object component){
		if(NothingToShowView1.noGoodsView.get(component) != null){
			(NothingToShowView1.noGoodsView.get(component)).postDelayed(new Runnable() {
	        	public void run() {   		   
	        		((PullToRefreshScrollView)(NothingToShowView1.noGoodsView.get(component).findViewById(R.id.pull_refresh_scrollview))).onRefreshComplete(); 					
	        	}}, 500);
		}
	}

}
