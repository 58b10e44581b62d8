/*
 * Caches one empty-state view per component key, built from a layout with a text label. Each fetch
 * reuses or creates the view, detaches it from any former parent, hides it and rewrites its
 * message and top icon, so the same key can show different text on each call.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmenix.livepay.R;

import java.util.HashMap;
import java.util.Map;

public class NothingToShowView {
	private static Map<String,View> noGoodsView = new HashMap<String,View>();
	
	public static View getNoGoodsView(Context context,String component,int textRSID,int picResourceId){
		if(NothingToShowView.noGoodsView.get(component) == null){
			NothingToShowView.noGoodsView.put(component,View.inflate(context, R.layout.nothing_to_show_view, null));
		}else if(NothingToShowView.noGoodsView.get(component).getParent() != null){
			((ViewGroup)NothingToShowView.noGoodsView.get(component).getParent()).removeView(NothingToShowView.noGoodsView.get(component));
		}
		NothingToShowView.noGoodsView.get(component).setVisibility(View.GONE);
			
		TextView show = (TextView)NothingToShowView.noGoodsView.get(component).findViewById(R.id.show);
		show.setText(textRSID);
		Drawable drawable = context.getResources().getDrawable(picResourceId);
		// setCompoundDrawables draws with the bounds already on the drawable, so they are set here
		// and the icon comes out as an 80 by 80 pixel square above the text.
		drawable.setBounds(0, 0, 80, 80);
	    show.setCompoundDrawables(null, drawable, null, null);
			
		return NothingToShowView.noGoodsView.get(component);
		
	}
	
	/**
	 * The flag means content exists: true hides the view and false shows it. The key is an Object,
	 * but lookup uses equals, so a String equal to the fetch key matches.
	 */
	public static void setNoGoodsViewVisibility(Object component,boolean is_there_some_goods){
		if(NothingToShowView.noGoodsView.get(component) != null){
			if(is_there_some_goods){
				NothingToShowView.noGoodsView.get(component).setVisibility(View.GONE);
			}else{
				NothingToShowView.noGoodsView.get(component).setVisibility(View.VISIBLE);
			}
		}
	}

}
