/*
 * Holds the reply of the consignee address list call: an error code, an error message and a list
 * of address entries. Each entry groups a receiver name, phone numbers, a postcode, a detail
 * address and a country, province, city, area and street breakdown. Only some of those levels
 * carry both an id and a name. All values, including the default-address flag and the address
 * count, stay strings, so callers parse or compare them themselves.
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收货人地址列表的接口数据返回对象的声明类
 * 
 */
public class ConsigneeAddressListTransmissionEntity implements Serializable {
	/**
	 * Held fixed at 1, so Java serialization still reads older data after fields are added, with
	 * the new fields left null.
	 */
	private static final long serialVersionUID = 1L;// 序列化id

	/**
	 * 错误代码
	 */
	public String errorCode = null;

	/**
	 * 错误描述
	 */
	public String errorMsg = null;

	/**
	 * 数据
	 */
	public List<ConsigneeAddressItemEntity> data = null;

	/**
	 * 空参的构造函数
	 */
	public ConsigneeAddressListTransmissionEntity() {
	}

	/**
	 * 有参的构造函数
	 * 
	 * @param errorCode
	 * @param errorMsg
	 * @param data
	 */
	public ConsigneeAddressListTransmissionEntity(final String errorCode,
			final String errorMsg, final List<ConsigneeAddressItemEntity> data) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		// Kept by reference; a null data stays null, so callers check it before iterating.
		this.data = data;
	}

	/**
	 * 重写覆盖到类自带的toString方法
	 * 
	 * @return 类动态数据按照自定义样式转换成字符串的格式
	 */
	@Override
	public String toString() {
		// Prints the list through each entry's own toString, so the output grows with the number
		// of addresses.
		return "ConsigneeInformationTransmissionEntity [errorCode=" + errorCode
				+ ", errorMsg=" + errorMsg + ", data=" + data + "]";
	}

	/**
	 * 收货人地址名字下的子项
	 * 
	 */
	public static class ConsigneeAddressItemEntity implements Serializable {
		private static final long serialVersionUID = 1L;// 序列化id

		/**
		 * 地区名称
		 */
		public String areaName = null;

		/**
		 * 市id
		 */
		public String cityId = null;

		/**
		 * 市名
		 */
		public String cityName = null;

		/**
		 * 国id
		 */
		public String contryId = null;

		/**
		 * 国名称
		 */
		public String countryName = null;

		/**
		 * 详细地址
		 */
		public String detailAddress = null;

		/**
		 * 地址主键id
		 */
		public String id = null;

		/**
		 * 是否为默认地址
		 */
		public String isDefault = null;

		/**
		 * 用户Id
		 */
		public String memberId = null;

		/**
		 * 移动电话
		 */
		public String mobile = null;

		/**
		 * 用户地址个数-<收货人>
		 */
		public String num = null;

		/**
		 * 邮编
		 */
		public String postNumber = null;

		/**
		 * 省id
		 */
		public String provinceId = null;

		/**
		 * 收货人名字
		 */
		public String receiveName = null;

		/**
		 * 街道id
		 */
		public String streetId = null;

		/**
		 * 街道名称
		 */
		public String streetName = null;

		/**
		 * 固定电话
		 */
		public String tel = null;

		/**
		 * 空参的构造函数
		 */
		public ConsigneeAddressItemEntity() {
		}

		/**
		 * 有参构造函数
		 * 
		 * @param areaName
		 * @param cityId
		 * @param cityName
		 * @param contryId
		 * @param countryName
		 * @param detailAddress
		 * @param id
		 * @param isDefault
		 * @param memberId
		 * @param mobile
		 * @param num
		 * @param postNumber
		 * @param provinceId
		 * @param receiveName
		 * @param streetId
		 * @param streetName
		 * @param tel
		 */
		public ConsigneeAddressItemEntity(final String areaName,
				final String cityId, final String cityName,
				final String contryId, final String countryName,
				final String detailAddress, final String id,
				final String isDefault, final String memberId,
				final String mobile, final String num,
				final String postNumber, final String provinceId,
				final String receiveName, final String streetId,
				final String streetName, final String tel) {
			super();

			// Parameters follow the alphabetical field order. All seventeen are String, so two
			// values passed in swapped positions still compile and land in the wrong fields.
			this.areaName = areaName;
			this.cityId = cityId;
			this.cityName = cityName;
			this.contryId = contryId;
			this.countryName = countryName;
			this.detailAddress = detailAddress;
			this.id = id;
			// isDefault stays a string, so choosing the default address means comparing text; no
			// boolean conversion happens here.
			this.isDefault = isDefault;
			this.memberId = memberId;
			this.mobile = mobile;
			this.num = num;
			this.postNumber = postNumber;
			this.provinceId = provinceId;
			this.receiveName = receiveName;
			this.streetId = streetId;
			this.streetName = streetName;
			this.tel = tel;
		}

		/**
		 * 重写覆盖到类自带的toString方法
		 * 
		 * @return 类动态数据按照自定义样式转换成字符串的格式
		 */
		@Override
		public String toString() {
			// Prints all seventeen fields in declaration order, each as its raw string or null.
			return "ConsigneeInformationItemEntity [areaName=" + areaName
					+ ", cityId=" + cityId + ", cityName=" + cityName
					+ ", contryId=" + contryId + ", countryName=" + countryName
					+ ", detailAddress=" + detailAddress + ", id=" + id
					+ ", isDefault=" + isDefault + ", memberId=" + memberId
					+ ", mobile=" + mobile + ", num=" + num + ", postNumber="
					+ postNumber + ", provinceId=" + provinceId
					+ ", receiveName=" + receiveName + ", streetId=" + streetId
					+ ", streetName=" + streetName + ", tel=" + tel + "]";
		}
	}

}
