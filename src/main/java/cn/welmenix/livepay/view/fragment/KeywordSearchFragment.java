/*
 * Shows a single centred text with the search hint as this fragment's whole view. It is built in
 * code, so no layout is inflated and the container is not used.
 */
package cn.welmenix.livepay.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmenix.livepay.R;

/**
 * 关键字搜索的初始页面：提示输入关键字。
 * The search itself runs from SubSearchActivity's action bar.
 */
public class KeywordSearchFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getActivity() is used as the context. The fragment is attached when onCreateView runs.
		TextView hint = new TextView(getActivity());
		hint.setText(R.string.actionbar_search_hint);
		hint.setGravity(Gravity.CENTER);
		return hint;
	}
}
