/*
 * Builds the category list shown as a column of plain TextViews created in code, each one tenth of
 * the screen height high. The row whose position equals currentSelectedItem gets the selected
 * background and white text, and every other row the normal background and black text.
 * resetCurrentSelectedItem moves the highlight and resetList swaps the data, both refreshing the
 * list. A null item text shows the loading string.
 */
package cn.welmenix.livepay.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.show.model.ClassificationShowEntity;
import cn.welmenix.livepay.view.MainActivity;

import java.util.List;

public class BroadCListViewAdapter extends BaseAdapter{
	private List<ClassificationShowEntity> list=null;
	private Context context=null;
	/**
	 * Index of the highlighted row; it starts at 0 so the first row is highlighted, and nothing
	 * checks it against the list size.
	 */
	private int currentSelectedItem=0;
	
	public BroadCListViewAdapter(Context context,List<ClassificationShowEntity> list){
		this.list=list;
		this.context=context;
	}
	@Override
	public int getCount() {
		// The list must not be null, since it is used without a check here and in getView.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TextView textView=null;
		if(convertView==null){
			textView=new TextView(context);			
			textView.setBackgroundColor(context.getResources().getColor(R.color.broad_classification_listview_selected_background));
			textView.setTextColor(context.getResources().getColor(R.color.app_white));
			textView.setTextSize(16);
			textView.setGravity(Gravity.CENTER);	
			textView.setSingleLine();
			
			/**
			 * 每一项的高度为屏幕高度的十分之一
			 */
			textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,(int)(MainActivity.windowHeight*0.1)));
			convertView=textView;
		}else{
			textView=(TextView)convertView;
		}

		// Colours are set on every call, not only on creation, so a recycled row takes the state
		// of its new position.
		if(currentSelectedItem==position){
			textView.setBackgroundColor(context.getResources().getColor(R.color.broad_classification_listview_selected_background));
			textView.setTextColor(context.getResources().getColor(R.color.app_white));
		}else{
			textView.setBackgroundColor(context.getResources().getColor(R.color.broad_classification_listview_normal_background));
			textView.setTextColor(context.getResources().getColor(R.color.app_black));

		}
		
		if(list.get(position).getText()!=null){
			textView.setText(list.get(position).getText());
		}else{
			textView.setText(R.string.loading);
		}
		
		return convertView;
	}
	
	public void resetList(List<ClassificationShowEntity> list){
		this.list=list;
		notifyDataSetChanged();
	}
	
	public void resetCurrentSelectedItem(int csItem){
		this.currentSelectedItem=csItem;
		// Refreshing redraws the rows so the old highlight is cleared and the new one shown.
		notifyDataSetChanged();
	}
	public int getCurrentSelectedItem(){
		return currentSelectedItem;
	}
}
