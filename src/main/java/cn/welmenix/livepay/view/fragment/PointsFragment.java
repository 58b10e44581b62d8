/*
 * Shows the user's point balance. When attached, it asks the application's PointManager for the
 * points, shows a loading dialog and registers a receiver for the success and failure broadcasts.
 * The receiver closes the dialog and writes the value into the TextView bound in onCreateView. It
 * writes "0" when the value is empty or the request failed, and it is unregistered on detach.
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
import android.widget.TextView;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.core.PointManager;
import cn.welmenix.livepay.view.obj.LoadingDialogView;

public class PointsFragment extends Fragment {
	
	private TextView myPoint = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		LivePayApplication livePayApplication = (LivePayApplication) activity.getApplicationContext();
		// Starts the fetch; its outcome comes back only through the two broadcasts registered
		// below.
		livePayApplication.getPointManager().getMyPoint();
		LoadingDialogView.createLoadingDialog(activity).show();
		
		IntentFilter inFil = new IntentFilter();
		inFil.addAction(PointManager.BROAD_GET_POINTS_SUCCESS);
		inFil.addAction(PointManager.BROAD_GET_POINTS_FAILED);
		activity.registerReceiver(receiver, inFil);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.point_fragment, null);
		
		init(view);
		
		return view;
	}
	
	private void init(View view) {
		myPoint = (TextView) view.findViewById(R.id.points);
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			LoadingDialogView.LoadingComplete();
			String broadcastRes = intent.getAction();
			// Either broadcast first closes the loading dialog shown in onAttach, so a failure
			// also ends the wait.
			if(PointManager.BROAD_GET_POINTS_SUCCESS.equals(broadcastRes)) {
				String pointValue = intent.getStringExtra(PointManager.POINT_VALUE_KEY);
				// An empty or missing extra counts as zero points, so the label is never left
				// blank after a success broadcast.
				if(TextUtils.isEmpty(pointValue)) {
					myPoint.setText("0");
				} else {
					myPoint.setText(pointValue);
				}
			} else if(PointManager.BROAD_GET_POINTS_FAILED.equals(broadcastRes)) {
				myPoint.setText("0");
			}
		}
	};
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the field after unregistering keeps a repeated detach from unregistering the
		// same receiver twice, which the framework rejects with an IllegalArgumentException.
		if(receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}

}
