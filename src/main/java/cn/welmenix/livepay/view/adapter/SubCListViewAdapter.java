/*
 * Lists classification names as plain TextViews built in code, each with the title icon on its
 * left. getView creates and sizes a TextView only when nothing is recycled, reuses the recycled
 * one otherwise, and on every bind sets its text and icon; resetList swaps the backing list and
 * redraws.
 */
package cn.welmenix.livepay.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

/**
 * 分类列表适配器
 */
public class SubCListViewAdapter extends BaseAdapter {
	private List<ClassificationShowEntity> list = null;
	private Context context = null;

	public SubCListViewAdapter(Context context,
			List<ClassificationShowEntity> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Needs a non-null list: a null one makes size() throw NullPointerException.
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textview;
		if (convertView == null) {
			textview = new TextView(context);
			// 设置字体大小为14sp
			textview.setTextSize(14f);
			textview.setPadding(8, 3, 8, 3);
			textview.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// Row height is 7% of MainActivity.windowHeight truncated to int, e.g. 1920 gives 134.
			textview.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					(int) (MainActivity.windowHeight * 0.07)));
		} else {
			// The cast holds because every view this adapter returns is a TextView it created.
			textview = (TextView) convertView;
		}

		// 设置文字
		if (list.get(position).getText() != null) {
			textview.setText(list.get(position).getText());
		} else {
			textview.setText(R.string.loading);
		}

		// Resources.getDrawable(int) is deprecated, hence the warning suppression on this method;
		// the icon is fetched again on each bind.
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.title_icon);
		// 设置文字对应图片的padding
		textview.setCompoundDrawablePadding(6);
		/**
		 * 设置图片在文字左边
		 */
		textview.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
				null);

		return textview;
	}

	/** 重置列表数据 */
	public void resetList(List<ClassificationShowEntity> list) {

		this.list = list;
		notifyDataSetChanged();
	}
}
