/*
 * Builds four action bar views and keeps them in static fields: a main search bar, a main title
 * bar with a text action, a search input bar, and a label bar with a back button and an optional
 * action. Each getter inflates its layout on the first call, detaches the cached view from any
 * parent on later calls so it can be attached again, and binds click listeners to the callbacks
 * passed in. The reset methods and getSearchActInputText work on the cached child views, so the
 * matching getter must have run, and its free method not since. Each free method drops one group
 * of references, so the next getter inflates a fresh view.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmenix.livepay.R;

public class LivePayActionBarView {
	private static View mainActSchView = null;
	private static View mainActSchRsp = null;
	private static View mainActLblView = null;
	private static TextView mainActLblRsp = null;
	private static TextView mainActLblShow = null;

	private static View labelActView = null;

	private static View searchActView = null;
	private static ImageView searchActBack = null;
	private static ImageView searchActClear = null;
	private static TextView searchActSearch = null;
	private static EditText searchActInput = null;
	private static TextWatcher searchActWatcher = null;
	private static ImageView labelActBack = null;
	private static TextView labelActLabel = null;
	private static TextView labelActAction = null;

	public static View getMainActSchView(Context context, final ClickCallback clickCallback) {
		if (null == clickCallback) {
			throw new RuntimeException("ClickCallback should not be null!");
		}

		// An Android view can have only one parent, so a cached view still attached somewhere is
		// removed from it before it is returned for attaching again.
		if (null == mainActSchView) {
			mainActSchView = View.inflate(context, R.layout.main_actionbar_search, null);
			mainActSchRsp = mainActSchView.findViewById(R.id.main_actionbar_search_relativelayout);
		} else if (null != mainActSchView.getParent()) {
			((ViewGroup) mainActSchView.getParent()).removeView(mainActSchView);
		}

		// Each call sets a new listener over the old one, so only the latest callback gets clicks.
		mainActSchRsp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clickCallback.onActionClick(v);
			}
		});

		return mainActSchView;
	}

	public static View getMainActLblView(Context context, int labelRId, int actionRId, final ClickCallback clickCallback) {
		if (null == clickCallback) {
			throw new RuntimeException("ClickCallback should not be null!");
		}

		if (null == mainActLblView) {
			mainActLblView = View.inflate(context, R.layout.main_actionbar_showtext, null);
			mainActLblRsp = (TextView) mainActLblView.findViewById(R.id.main_actionbar_textview_action);
			mainActLblShow = (TextView) mainActLblView.findViewById(R.id.main_actionbar_textview_show);
		} else if (null != mainActLblView.getParent()) {
			((ViewGroup) mainActLblView.getParent()).removeView(mainActLblView);
		}

		// The int overload of setText treats its argument as a string resource id, so labelRId and
		// actionRId must be valid ids.
		mainActLblShow.setText(labelRId);
		mainActLblRsp.setText(actionRId);
		// The tag holds the current action's resource id, so the view passed to the callback
		// carries which action is shown; resetMainActLblRsp keeps text and tag in step the same
		// way.
		mainActLblRsp.setTag(actionRId);
		mainActLblRsp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks are ignored while the action text is empty, so an action that resolves to
				// empty text is inert even though the listener stays set.
				if(!TextUtils.isEmpty(mainActLblRsp.getText())){
					clickCallback.onActionClick(v);
				}
			}
		});

		return mainActLblView;
	}

	public static View getSearchActView(Context context, final ClickCallback back, final ClickCallback search) {
		if (null == back) {
			throw new RuntimeException("back ClickCallback should not be null!");
		}

		if (null == search) {
			throw new RuntimeException("search ClickCallback should not be null!");
		}

		if (null == searchActView) {
			searchActView = View.inflate(context, R.layout.search_actionbar_view, null);
			searchActBack = (ImageView) searchActView.findViewById(R.id.search_actionbar_back_stack);
			searchActClear = (ImageView) searchActView.findViewById(R.id.search_actionbar_clear_action);
			searchActSearch = (TextView) searchActView.findViewById(R.id.search_actionbar_search_action);
			searchActInput = (EditText) searchActView.findViewById(R.id.search_actionbar_search_edittext);
		} else if (null != searchActView.getParent()) {
			((ViewGroup) searchActView.getParent()).removeView(searchActView);
		}

		// The watcher added by an earlier call is taken off the cached input first.
		searchActInput.removeTextChangedListener(searchActWatcher);
		// The new watcher is kept in searchActWatcher so the next call can remove it and the
		// cached input never gets two watchers.
		searchActInput.addTextChangedListener(searchActWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// INVISIBLE hides the clear icon but keeps its space, so the input does not shift
				// when text appears or is cleared.
				if (0 == s.length()) {
					searchActClear.setVisibility(View.INVISIBLE);
				} else {
					searchActClear.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		searchActClear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting empty text fires onTextChanged with length 0, which hides the clear icon
				// again.
				searchActInput.setText("");
			}
		});

		searchActBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				back.onActionClick(v);
			}
		});

		searchActSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				search.onActionClick(v);
			}
		});

		return searchActView;
	}

	public static View getLabelActView(Context context, final ClickCallback back, final ClickCallback action) {
		if (null == back) {
			throw new RuntimeException("back ClickCallback should not be null!");
		}

		if (null == labelActView) {
			labelActView = View.inflate(context, R.layout.label_actionbar_view, null);
			labelActBack = (ImageView) labelActView.findViewById(R.id.label_actionbar_back_stack);
			labelActLabel = (TextView) labelActView.findViewById(R.id.label_actionbar_label);
			labelActAction = (TextView) labelActView.findViewById(R.id.label_actionbar_label_action);
		} else if (null != labelActView.getParent()) {
			((ViewGroup) labelActView.getParent()).removeView(labelActView);
		}

		labelActBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				back.onActionClick(v);
			}
		});

		// With a null action, the action text gets no click listener and a plain app_red
		// background instead of the pressable selector.
		if (null != action) {
			labelActAction.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					action.onActionClick(v);
				}
			});
			labelActAction.setBackgroundResource(R.drawable.actionbar_button_selector);
		} else {
			labelActAction.setOnClickListener(null);
			labelActAction.setBackgroundResource(R.color.app_red);
		}

		return labelActView;
	}

	/**
	 * Returns the search input with leading and trailing whitespace removed; searchActInput is
	 * null until getSearchActView runs and again after freeSearchActView.
	 */
	public static String getSearchActInputText() {
		return searchActInput.getText().toString().trim();
	}

	/**
	 * Changes the action text and its tag together; the click listener set by getMainActLblView
	 * stays in place.
	 */
	public static void resetMainActLblRsp(int actionRId) {
		mainActLblRsp.setText(actionRId);
		mainActLblRsp.setTag(actionRId);
	}

	public static void resetLabelActLabel(int labelRId) {
		labelActLabel.setText(labelRId);
	}

	public static void resetLabelActLabel(String label) {
		labelActLabel.setText(label);
	}

	/**
	 * Only the references are dropped; a view still attached somewhere stays there, and the next
	 * getMainActSchView inflates a new one.
	 */
	public static void freeMainActSchView() {
		mainActSchView = null;
		mainActSchRsp = null;
	}

	public static void freeMainActLblView() {
		mainActLblView = null;
		mainActLblRsp = null;
		mainActLblShow = null;
	}

	public static void freeLabelActView() {
		labelActView = null;
		labelActBack = null;
		labelActLabel = null;
		labelActAction = null;
	}

	public static void freeSearchActView() {
		searchActView = null;
		searchActBack = null;
		searchActClear = null;
		searchActInput = null;
		searchActSearch = null;
	}

	/**
	 * Receives the view that was clicked.
	 */
	public interface ClickCallback {
		void onActionClick(View v);
	}

}
