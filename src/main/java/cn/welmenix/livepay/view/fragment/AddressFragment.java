/*
 * Lists the user's consignee addresses and lets the user select, add or delete one. onAttach asks
 * the consignee manager for a refresh and registers for its refresh and delete broadcasts. On
 * refresh success the receiver rebuilds conAddList, which the adapter shares, and marks the first
 * entry as the default. A tap makes the tapped entry the default and, in selection mode, closes
 * the screen. A confirmed long press sends a delete, and the delete-success broadcast triggers
 * another refresh, so the list changes only when that refresh arrives. The add button reloads the
 * host SubLabelActivity with the add-address fragment.
 */
package cn.welmenix.livepay.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.ConsigneeAddressManager;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.show.model.AddressShowEntity;
import cn.welmenix.livepay.transmission.model.ConsigneeAddressListTransmissionEntity;
import cn.welmenix.livepay.view.SubLabelActivity;
import cn.welmenix.livepay.view.adapter.AddressListViewAdapter;
import cn.welmenix.livepay.view.obj.CommonDialogView;
import cn.welmenix.livepay.view.obj.ConsigneeAddressView;
import cn.welmenix.livepay.view.obj.LabelView;
import cn.welmenix.livepay.view.obj.LoadingDialogView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class AddressFragment extends Fragment{
	/**
	 * Intent extra key; when it is true on the host activity's intent, tapping an address also
	 * pops the back stack.
	 */
	public static final String IS_SELECTED_CON_ADD_MODE = "isSlectedConAddMode";
	private ConsigneeAddressView consigneeAddressView = null;
	/**
	 * The adapter holds this same list object. The receiver clears and refills it and then calls
	 * notifyDataSetChanged, so the field must not be replaced with a new list.
	 */
	private List<AddressShowEntity> conAddList = new ArrayList<AddressShowEntity>(); 
	private AddressListViewAdapter adapter;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		consigneeAddressView = ConsigneeAddressView.getInstance();
		((LivePayApplication)activity.getApplicationContext()).getConsigneeInformationManager().refreshConsigneeAddress();//刷新收货地址信息
		// This dialog, and the later ones, are closed by the receiver on any of the four
		// registered actions.
		LoadingDialogView.createLoadingDialog(activity).show();
		
		//注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConsigneeAddressManager.BROAD_CON_ADD_REFRESH_SUCCESS);//刷新收货地址成功
		filter.addAction(ConsigneeAddressManager.BROAD_CON_ADD_REFRESH_FAILED);//刷新收货地址失败
		filter.addAction(ConsigneeAddressManager.DELETE_CON_ADD_SUCCESS);//删除收货地址成功
		filter.addAction(ConsigneeAddressManager.DELETE_CON_ADD_FAILED);//删除收货地址失败
		activity.registerReceiver(consigneeAddressReciver, filter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = consigneeAddressView.getConsigneeAddressView(getActivity());
		init();
		setAdapter();
		setListener();
		return view;
	}
	
	private void init(){
		adapter = new AddressListViewAdapter(getActivity(), conAddList);
	}
	private void setAdapter() {
		consigneeAddressView.setConAddListAdapter(adapter);
	}
	private void setListener() {
		consigneeAddressView.setConAddListItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((LivePayApplication)getActivity().getApplicationContext()).getConsigneeInformationManager().resetSelectedConsigneeAddress(position);
				
				AddressShowEntity entity = (AddressShowEntity)parent.getItemAtPosition(position);
				// Tapping the entry that is already default changes nothing and skips the redraw.
				// Otherwise every other entry is cleared: in a list of three, tapping position 2
				// leaves 0 and 1 false and 2 true.
				if(!entity.isDefaultAddress()){
					entity.setDefaultAddress(true);
					for(int i=0; i<conAddList.size(); i++){
						if(i != position){
							conAddList.get(i).setDefaultAddress(false);
						}
					}
					adapter.notifyDataSetChanged();
				}
				//isSlectedConAddMode
				if(getActivity().getIntent().getBooleanExtra(IS_SELECTED_CON_ADD_MODE, false)){
					((SubLabelActivity)getActivity()).popBackStack();
				}
			}
		});
		consigneeAddressView.setAddConAddClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent addAddressIntent = new Intent(getActivity(), SubLabelActivity.class);
				// These extras give the label text, ask for the back stack to be kept, and name
				// the fragment to show; resetSubLabelActivity applies them to the current
				// activity.
				addAddressIntent.putExtra(SubLabelActivity.KEY_LABEL, getActivity().getString(R.string.add_address_label_text));
				addAddressIntent.putExtra(SubLabelActivity.KEY_LABEL_TO_BACK_STACK, true);
				addAddressIntent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.ADD_ADDRESS_FRAGMENT);
				((SubLabelActivity)getActivity()).resetSubLabelActivity(addAddressIntent);
				
			}
		});
		
		consigneeAddressView.setConAddListLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				final CommonDialogView.Builder builder = new CommonDialogView.Builder(getActivity());
				// Both button listeners capture this dialog so they can dismiss it.
				final CommonDialogView commonDialogView = builder.create();
				builder.setTitle(getString(R.string.delete_consignee_address_title));
				builder.setLeftBtnText(getString(R.string.delete_consignee_address_cancel));
				builder.setRightBtnText(getString(R.string.delete_consignee_address_make_sure));
				builder.setLeftBtnOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						commonDialogView.dismiss();
					}
				});
				builder.setRightBtnOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						LoadingDialogView.createLoadingDialog(getActivity()).show();
						RequestParams params=new RequestParams();	
						// The address id is read from conAddList when the confirm button is
						// clicked, using the position captured at the long press.
						params.add("addressId", conAddList.get(position).getAddressId());	
						params.add("platformflg", "1");	
					    ((LivePayApplication)getActivity().getApplicationContext()).getConsigneeInformationManager().deleteConsigneeAddressById(params);
					    commonDialogView.dismiss();
					}
				});
				commonDialogView.show();
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}
		});
	}
	
	private BroadcastReceiver consigneeAddressReciver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// The dialog is closed for every action, including the delete results.
			LoadingDialogView.LoadingComplete();
			String action = intent.getAction();
			if(ConsigneeAddressManager.BROAD_CON_ADD_REFRESH_SUCCESS.equals(action)){
				conAddList.clear();
				int i=0;
				for(ConsigneeAddressListTransmissionEntity.ConsigneeAddressItemEntity addressItem: ((LivePayApplication)getActivity().getApplicationContext()).getConsigneeInformationManager().getConsigneeAddressList()){
					AddressShowEntity entity = new AddressShowEntity();
					entity.setAddressDetailAddress(addressItem.detailAddress);
					entity.setAddressId(addressItem.id);
					entity.setAddressName(addressItem.receiveName);
					entity.setAddressPhone(addressItem.tel);
					entity.setAreaName(addressItem.areaName);
					// i tracks the position, so only the first address from the manager is marked
					// default. With three addresses, only index 0 is true, which replaces any
					// selection made earlier by tapping.
					if(i==0){
						entity.setDefaultAddress(true);
					}else{
						entity.setDefaultAddress(false);
					}
					conAddList.add(entity);
					i++;
				}
				adapter.notifyDataSetChanged();
			}else if(ConsigneeAddressManager.BROAD_CON_ADD_REFRESH_FAILED.equals(action)){
				// On refresh failure the list is left as it was, and only the visibility of the
				// no-address view is changed.
				consigneeAddressView.setNoConAddShowViewVisible(false);
			}else if(ConsigneeAddressManager.DELETE_CON_ADD_SUCCESS.equals(action)){
				// After a delete, a new dialog is shown and a refresh is requested. The deleted
				// address leaves the list only when the refresh-success broadcast rebuilds it.
				LoadingDialogView.createLoadingDialog(context).show();
				((LivePayApplication)context.getApplicationContext()).getConsigneeInformationManager().refreshConsigneeAddress();//刷新收货地址信息	
			}else if(ConsigneeAddressManager.DELETE_CON_ADD_FAILED.equals(action)){
				Toast.makeText(getActivity(), getString(R.string.delete_consignee_address_failed), Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Guarded and nulled so the unregister runs only once.
		if(consigneeAddressReciver != null){
			getActivity().unregisterReceiver(consigneeAddressReciver);
			consigneeAddressReciver = null;
		}
	}
}
