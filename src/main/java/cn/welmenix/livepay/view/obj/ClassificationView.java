/*
 * Builds the category screen: a broad-category list, a subcategory list with its title, and two
 * network-off tip views, one over the whole screen and one over the subcategory pane. The single
 * shared instance keeps references into the last inflated layout, so getClassificationView must be
 * called before any setter. Callers wire adapters and item-click listeners to both lists. They
 * show, hide or attach clicks to the tip views through NetWorkOffTipsView, which reaches them by
 * tag string rather than through the stored views.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.welmenix.livepay.R;

public class ClassificationView {
	private static ClassificationView classificationView = null;
	private ListView broadCListView = null;
	private ListView subCListView = null;
	private TextView subCTitle = null;
	private View broadNWFView = null;
	private View subNWFView = null;

	/**
	 * The same tag is passed when a tip view is created and in every later visibility and click
	 * call for it, so the strings on both sides must stay equal.
	 */
	private final String BROADNWFVIEW_TAG = "broad";
	private final String SUBNWFVIEW_TAG = "sub";

	private ClassificationView() {

	}

	public View getClassificationView(Context context) {
		View classificationView = View.inflate(context,
				R.layout.classification_fragment, null);
		this.broadCListView = (ListView) classificationView
				.findViewById(R.id.broad_categories_listView);
		this.subCListView = (ListView) classificationView
				.findViewById(R.id.subclassification_listview);
		this.subCTitle = (TextView) classificationView
				.findViewById(R.id.subclassification_title);

		// One fill-parent, centered params object is reused for both tip views.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER);
		FrameLayout allLayout = (FrameLayout) classificationView
				.findViewById(R.id.classification_view);
		this.broadNWFView = NetWorkOffTipsView
				.getNetWorkOffTips(context, BROADNWFVIEW_TAG);
		// Added after the inflated children, so the FrameLayout draws this tip view above them.
		allLayout.addView(broadNWFView, params);

		FrameLayout contentLayout = (FrameLayout) classificationView
				.findViewById(R.id.subclassification_content);
		this.subNWFView = NetWorkOffTipsView.getNetWorkOffTips(context,
				SUBNWFVIEW_TAG);
		contentLayout.addView(subNWFView, params);

		return classificationView;
	}

	public void setBroadCAdapter(ListAdapter adapter) {
		broadCListView.setAdapter(adapter);
	}

	public void setSubCAdapter(ListAdapter adapter) {
		subCListView.setAdapter(adapter);
	}

	public void setBroadCItemClickListener(OnItemClickListener listener) {
		broadCListView.setOnItemClickListener(listener);
	}

	public void setSubCTitle(String title) {
		subCTitle.setText(title);
	}

	public void setSubCItemClickListener(OnItemClickListener listener) {
		subCListView.setOnItemClickListener(listener);
	}

	public void setBroadNWFViewVisible(boolean visible) {
		// Hands the helper the negated flag, so visible=true is passed on as false.
		NetWorkOffTipsView.setNetWorkOffTipsVisibility(BROADNWFVIEW_TAG,
				!visible);
	}

	public void setSubNWFViewVisible(boolean visible) {
		NetWorkOffTipsView.setNetWorkOffTipsVisibility(SUBNWFVIEW_TAG, !visible);
	}

	public void setBroadNWFViewClickListener(OnClickListener clickListener) {
		NetWorkOffTipsView.setNetWorkOffTipsClickListener(BROADNWFVIEW_TAG,
				clickListener);
	}

	public void setSubNWFViewClickListener(OnClickListener clickListener) {
		NetWorkOffTipsView.setNetWorkOffTipsClickListener(SUBNWFVIEW_TAG,
				clickListener);
	}

	public static ClassificationView getInstance() {
		if (null == classificationView) {
			classificationView = new ClassificationView();
		}

		return classificationView;
	}
}
