/*
 * Plain mutable bean for one address record. Every field starts null, or false for the default
 * flag, until its setter runs, and the getters return whatever was last set, with no checks.
 */
package cn.welmenix.livepay.show.model;

import java.io.Serializable;

/**
 * 收货地址显示实体, one consignee address in the address list, with the page's own default mark.
 */
public class AddressShowEntity implements Serializable {
	/**
	 * Fixed at 1, so serialized instances stay readable after fields are added, instead of
	 * depending on a computed value that changes with the class.
	 */
	private static final long serialVersionUID = 1L;
	private String addressId = null;//地址id
	private String addressName = null;//收货人
	private String addressPhone = null;//联系电话
	private String addressDetailAddress = null;//详细地址
	private String areaName = null;//所在地区
	/**
	 * Stays false until setDefaultAddress(true) is called, so a freshly built entity is never
	 * marked as the default.
	 */
	private boolean defaultAddress = false;//是否为默认地址

	public AddressShowEntity() {
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getAddressPhone() {
		return addressPhone;
	}

	public void setAddressPhone(String addressPhone) {
		this.addressPhone = addressPhone;
	}

	public String getAddressDetailAddress() {
		return addressDetailAddress;
	}

	public void setAddressDetailAddress(String addressDetailAddress) {
		this.addressDetailAddress = addressDetailAddress;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public boolean isDefaultAddress() {
		return defaultAddress;
	}

	public void setDefaultAddress(boolean defaultAddress) {
		this.defaultAddress = defaultAddress;
	}
}
