/*
 * Binds address entities to rows of address_list_item using the view holder pattern. A new row is
 * inflated and its four child views are stored in a ViewHolder set as the row's tag, while a
 * recycled row takes its holder back from the tag. A null or empty list yields no rows, and a null
 * name, phone or detail shows as an empty string. The default address gets a visible check mark
 * and the checked background.
 */
package cn.welmenix.livepay.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.show.model.AddressShowEntity;

import java.util.List;

public class AddressListViewAdapter extends BaseAdapter {

	/**
	 * May be null; getCount then reports zero rows.
	 */
	private List<AddressShowEntity> addressList;

	/**
	 * Holds the holder of the row bound most recently and is overwritten on each getView call.
	 */
	public ViewHolder holder = null;

	private LayoutInflater inflater;

	public AddressListViewAdapter(Context context,
			List<AddressShowEntity> addressList) {
		this.addressList = addressList;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// Returning 0 for a null list means the list view never asks getView for a row.
		if (addressList == null || addressList.size() <= 0) {
			return 0;
		}
		return addressList.size();
	}

	public Object getItem(int position) {
		return addressList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.address_list_item, null);
			holder = new ViewHolder();
			holder.addressName = (TextView) convertView
					.findViewById(R.id.labelactivity_address_name);
			holder.addressPhone = (TextView) convertView
					.findViewById(R.id.labelactivity_address_phone);
			holder.addressDetail = (TextView) convertView
					.findViewById(R.id.labelactivity_address_detail);
			holder.addressChecked = (ImageView) convertView
					.findViewById(R.id.labelactivity_address_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AddressShowEntity addressEntity = addressList.get(position);
		holder.addressName
				.setText(addressEntity.getAddressName() != null ? addressEntity
						.getAddressName() : "");
		holder.addressPhone
				.setText(addressEntity.getAddressPhone() != null ? addressEntity
						.getAddressPhone() : "");
		holder.addressDetail
				.setText(addressEntity.getAddressDetailAddress() != null ? addressEntity
						.getAddressDetailAddress() : "");
		
		// Both branches set the mark and the background, so a recycled row does not keep the look
		// of the address it showed before.
		if(addressEntity.isDefaultAddress()){
			holder.addressChecked.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.drawable.divider_list_item_checked);
		}else{
			holder.addressChecked.setVisibility(View.GONE);
			convertView.setBackgroundResource(R.drawable.divider_list_item_normal);
		}

		return convertView;
	}

	public class ViewHolder {
		TextView addressName;
		TextView addressPhone;
		TextView addressDetail;
		ImageView addressChecked;
	}
}
