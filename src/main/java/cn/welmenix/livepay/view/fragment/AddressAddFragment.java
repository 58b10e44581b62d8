/*
 * Collects a new consignee address from the AddressAddView instance and submits it as a UTF-8 form
 * to the application's consignee manager. Before sending, it checks in turn that the name, phone,
 * area and detail fields are non-empty. The result comes back as a broadcast. onAttach registers a
 * receiver for the add success and failure actions, and onDetach unregisters it. That receiver
 * closes the loading dialog, toasts the outcome and pops the SubLabelActivity back stack. The area
 * text is picked in ChooseAddressAreaActivity, and onResult copies its "area" extra into the view.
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
import android.widget.Toast;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.ConsigneeAddressManager;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.view.ChooseAddressAreaActivity;
import cn.welmenix.livepay.view.LabelActivityOnResult;
import cn.welmenix.livepay.view.SubLabelActivity;
import cn.welmenix.livepay.view.obj.AddressAddView;
import cn.welmenix.livepay.view.obj.LoadingDialogView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class AddressAddFragment extends Fragment implements LabelActivityOnResult{
	
	private AddressAddView addressAddView = null;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fetched in onAttach, before onCreateView, because onCreateView and every click listener
		// read this field.
		addressAddView = AddressAddView.getInstance();
		// 注册广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConsigneeAddressManager.ADD_CON_ADD_SUCCESS);// 增加收货地址成功
		filter.addAction(ConsigneeAddressManager.ADD_CON_ADD_FAILED);// 增加收货地址失败
		// Registered on the activity, so onDetach must unregister it from the same activity.
		activity.registerReceiver(consigneeAddressModifyReciver, filter);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = addressAddView.getAddressAddView(getActivity());
		ini();
		setListener();
		return v;
	}
	
	private void ini(){
		
	}
	
	private void setListener() {
		addressAddView.setMakeSureAddressClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order, and only the first empty field gets a toast; no request
				// is built until all four hold text.
				if(TextUtils.isEmpty(addressAddView.getNameInput()))
					Toast.makeText(getActivity(), getString(R.string.add_contact_alert), Toast.LENGTH_SHORT).show();
				else if(TextUtils.isEmpty(addressAddView.getTelInput()))
					Toast.makeText(getActivity(), getString(R.string.add_phone_alert), Toast.LENGTH_SHORT).show();
				else if(TextUtils.isEmpty(addressAddView.getAreaShow()))
					Toast.makeText(getActivity(), getString(R.string.add_areas_alert), Toast.LENGTH_SHORT).show();
				else if(TextUtils.isEmpty(addressAddView.getDetailAddressInput()))
					Toast.makeText(getActivity(), getString(R.string.add_details_alert), Toast.LENGTH_SHORT).show();
				else {
					List<NameValuePair> pair = new ArrayList<NameValuePair>();
					pair.add(new BasicNameValuePair("member_id", ((LivePayApplication)getActivity().getApplicationContext()).getUserManager().isUserLogin().getUserId()));
					pair.add(new BasicNameValuePair("receive_name",addressAddView.getNameInput()));
					// Area and detail are joined with a dash, so area "A" and detail "B 12" are
					// sent as "A-B 12".
					pair.add(new BasicNameValuePair("detail_address",addressAddView.getAreaShow()+"-"+addressAddView.getDetailAddressInput()));	
					pair.add(new BasicNameValuePair("platformflg","1"));	
					pair.add(new BasicNameValuePair("tel", addressAddView.getTelInput()));
					
					try {
						// The form is encoded as UTF-8 so that non-ASCII names and addresses are
						// kept.
						UrlEncodedFormEntity uee = new UrlEncodedFormEntity(pair, "utf-8");
						((LivePayApplication)getActivity().getApplicationContext()).getConsigneeInformationManager().addConsigneeAddress(uee);
						// The dialog is shown only after the request is handed off; the receiver
						// closes it with LoadingComplete.
						LoadingDialogView.createLoadingDialog(getActivity()).show();
					} catch (UnsupportedEncodingException e) {
						// If encoding fails, only a stack trace is printed: no request is sent, no
						// dialog opens and the user sees no message.
						e.printStackTrace();
					}
				}
			}
		});
		
		addressAddView.setSelectedAreaClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),ChooseAddressAreaActivity.class);
				// Started from the activity rather than the fragment with request code 1, so the
				// result reaches the activity, not this fragment's onActivityResult.
				getActivity().startActivityForResult(intent, 1);
			}
		});
	}
	//添加收货地址广播接收器
	private BroadcastReceiver consigneeAddressModifyReciver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// The dialog is closed first, whichever of the two actions arrived.
			LoadingDialogView.LoadingComplete();
			String action = intent.getAction();
			if(ConsigneeAddressManager.ADD_CON_ADD_SUCCESS.equals(action)){
				Toast.makeText(getActivity(), R.string.add_address_success, Toast.LENGTH_SHORT).show();
			}else if(ConsigneeAddressManager.ADD_CON_ADD_FAILED.equals(action)){
				Toast.makeText(getActivity(), R.string.add_address_failed, Toast.LENGTH_SHORT).show();
			}
			((SubLabelActivity)getActivity()).popBackStack();
		}
	};

	@Override
	public void onResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is examined and requestCode is ignored; any result other than RESULT_OK
		// leaves the area text unchanged.
		switch (resultCode) {
		case Activity.RESULT_OK:
			//获取string  
            Bundle bunde = data.getExtras();  
            String area = bunde.getString("area"); 
            addressAddView.setAreaShowText(area);
			break;
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// The null check and the reset below make sure the unregister runs only once, since
		// unregistering a receiver that is no longer registered throws IllegalArgumentException.
		if(consigneeAddressModifyReciver != null){
			getActivity().unregisterReceiver(consigneeAddressModifyReciver);
			consigneeAddressModifyReciver = null;
		}
	}
}
