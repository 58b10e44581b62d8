/*
 * Inflates the add-consignee-address form and keeps references to its name, phone, area and detail
 * fields, the confirm button and the area picker row. One shared instance comes from getInstance.
 * getAddressAddView must run first, because every getter and setter reads fields that only it
 * fills, and would otherwise hit a null. Callers read trimmed input through the getters, attach
 * click handlers for confirming and for picking an area, and write the chosen area back with
 * setAreaShowText.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmenix.livepay.R;

public class AddressAddView {
	private static AddressAddView addressAddView = null;
	private EditText nameInput = null;
	private EditText telInput = null;
	private TextView areaShow = null;
	private EditText detailAddressInput = null;
	private Button makeSureAddress = null;
	private RelativeLayout selectedArea = null;

	private AddressAddView() {

	}

	/**
	 * Each call inflates a fresh layout and repoints the fields at it, so the getters and setters
	 * act only on the most recently inflated view.
	 */
	public View getAddressAddView(Context context) {
		View addressAddView = View.inflate(context,
				R.layout.add_consignee_adress_fragment, null);
		nameInput = (EditText) addressAddView
				.findViewById(R.id.address_add_contact);
		telInput = (EditText) addressAddView
				.findViewById(R.id.address_add_phone);
		areaShow = (TextView) addressAddView
				.findViewById(R.id.address_area_text);
		detailAddressInput = (EditText) addressAddView
				.findViewById(R.id.address_add_details);
		makeSureAddress = (Button) addressAddView
				.findViewById(R.id.address_add_btn);
		selectedArea = (RelativeLayout) addressAddView
				.findViewById(R.id.address_add_area);

		return addressAddView;
	}

	public String getNameInput() {
		return nameInput.getText().toString().trim();
	}

	public String getTelInput() {
		return telInput.getText().toString().trim();
	}

	public String getDetailAddressInput() {
		return detailAddressInput.getText().toString().trim();
	}

	public String getAreaShow() {
		return areaShow.getText().toString().trim();
	}

	public void setMakeSureAddressClickListener(OnClickListener clickListener) {
		makeSureAddress.setOnClickListener(clickListener);
	}

	public void setSelectedAreaClickListener(OnClickListener clickListener) {
		selectedArea.setOnClickListener(clickListener);
	}

	public void setAreaShowText(String selectedArea) {
		areaShow.setText(selectedArea);
	}

	public static AddressAddView getInstance() {
		if (null == addressAddView) {
			addressAddView = new AddressAddView();
		}
		return addressAddView;
	}
}
