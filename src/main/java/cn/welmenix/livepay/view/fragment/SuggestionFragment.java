/*
 * Collects a feedback title and body from two text fields and submits them, with the logged-in
 * user's id, through the application's SystemInformationManager. The result comes back later as a
 * broadcast. The receiver registered in onAttach hides the loading dialog shown at submit time,
 * then either shows a success toast and finishes the host activity or shows a failure toast. The
 * receiver is unregistered in onDetach, so it only listens while the fragment is attached.
 */
package cn.welmenix.livepay.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.core.SystemInformationManager;
import cn.welmenix.livepay.core.UserInfoManager;
import cn.welmenix.livepay.view.obj.LoadingDialogView;

import com.loopj.android.http.RequestParams;

/**
 * 意见反馈
 */
public class SuggestionFragment extends Fragment{

	private EditText etText;
	private EditText etTitle;
	private Button btnSubmit;
	private Context context;

	/**
	 * Registration happens before any view exists, and both actions go to the same receiver.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction(SystemInformationManager.BROAD_SUBMIT_SUCCESS);
		filter.addAction(SystemInformationManager.BROAD_SUBMIT_FAILED);
		activity.registerReceiver(receiver, filter);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Cached so the click listener can build toasts and the loading dialog from it.
		context = getActivity();
		View view = View.inflate(getActivity(), R.layout.suggestion_fragment, null);
		init(view);
		addListener();
		return view;
	}
	
	/**
	 * 初始化
	 */
	private void init(View v){
		etText = (EditText) v.findViewById(R.id.et_suggestion_text);
		etTitle = (EditText) v.findViewById(R.id.et_title_text);
		btnSubmit = (Button) v.findViewById(R.id.btn_suggestion_submit);
	}

	/**
	 * 添加监听器
	 */
	private void addListener(){
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			private String content;
			private String title;
			@Override
			public void onClick(View v) {
				// The title is checked before the content, so with both empty only the title alert
				// shows; nothing is sent until both are non-empty.
				if(TextUtils.isEmpty(etTitle.getText())) {
					Toast.makeText(context, context.getString(R.string.title_empty_alert), Toast.LENGTH_SHORT).show();
				} else {
					title = etTitle.getText().toString();
					if(TextUtils.isEmpty(etText.getText())) {
						Toast.makeText(context, context.getString(R.string.content_empty_alert), Toast.LENGTH_SHORT).show();
					} else {
						content = etText.getText().toString();
						LivePayApplication application = ((LivePayApplication) getActivity().getApplicationContext());
						UserInfoManager.User user = application.getUserManager().isUserLogin();
						// Shown before the request starts; only the receiver dismisses it, via
						// LoadingComplete.
						LoadingDialogView.createLoadingDialog(context).show();
						RequestParams param = new RequestParams();
						param.add("fd_title", title);
						param.add("fd_content", content);
						param.add("merchants_id", user.getUserId());
						application.getSystemInformationManager().submitSuggestion(param);
					}
				}
			}
		});
	}
	
	/**
	 * 接收器
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		// Either action first dismisses the loading dialog. Success closes the whole activity,
		// while failure leaves the form filled so the user can resend.
		@Override
		public void onReceive(Context context, Intent intent) {
			LoadingDialogView.LoadingComplete();
			String action = intent.getAction();
			if(SystemInformationManager.BROAD_SUBMIT_SUCCESS.equals(action)){
				Toast.makeText(getActivity(),
						getString(R.string.suggestion_submit_success),
						Toast.LENGTH_SHORT).show();
				getActivity().finish();
			}else if(SystemInformationManager.BROAD_SUBMIT_FAILED.equals(action)){
				Toast.makeText(getActivity(),
						getString(R.string.suggestion_submit_failed),
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Nulling the field after unregistering makes a repeated onDetach skip a second unregister
		// call.
		if(receiver != null){
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}
	
}
