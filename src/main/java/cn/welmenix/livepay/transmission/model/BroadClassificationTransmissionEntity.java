/*
 * Holds the reply of the product category call: an error code, an error message and a list of
 * category entries. Each entry carries an id, a name, child names, a parent id and a status, all
 * kept as strings with no parsing. Any hierarchy built from pId, and any status check, therefore
 * happens in the caller.
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品大分类的接口数据返回对象的声明类
 * 
 */
public class BroadClassificationTransmissionEntity implements Serializable {
	/**
	 * Held fixed at 1, so Java serialization can still read older data after a field is added,
	 * leaving the new field at its default of null.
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
	public List<BroadClassificationDataItem> data = null;

	/**
	 * 空参构造函数
	 */
	public BroadClassificationTransmissionEntity() {
	}

	/**
	 * 有参构造函数
	 * 
	 * @param errorCode
	 * @param errorMsg
	 * @param data
	 */
	public BroadClassificationTransmissionEntity(final String errorCode,
			final String errorMsg, final List<BroadClassificationDataItem> data) {
		super();

		// The list is stored by reference, not copied, so a null or empty list passes straight
		// through to data.
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.data = data;
	}

	/**
	 * 重写覆盖到类自带的toString方法
	 * 
	 * @return 类动态数据按照自定义样式转换成字符串的格式
	 */
	@Override
	public String toString() {
		// The list prints through its own toString, which calls each entry's toString in turn; a
		// null data prints as null.
		return "BroadClassificationTransmissionEntity [errorCode=" + errorCode
				+ ", errorMsg=" + errorMsg + ", data=" + data + "]";
	}

	/**
	 * 返回数据中data下的子项
	 * 
	 */
	public static class BroadClassificationDataItem implements Serializable {
		private static final long serialVersionUID = 1L;// 序列化id

		/**
		 * 分类id
		 */
		public String categoryId = null;

		/**
		 * 分类名称
		 */
		public String categoryName = null;

		/**
		 * 下级分类名称
		 */
		public String childNames = null;

		/**
		 * 父级id
		 */
		public String pId = null;

		/**
		 * 分类状态
		 */
		public String status = null;

		/**
		 * 空参构造函数
		 */
		public BroadClassificationDataItem() {
		}

		/**
		 * 有参构造函数
		 * 
		 * @param categoryId
		 * @param categoryName
		 * @param childNames
		 * @param pId
		 * @param status
		 */
		public BroadClassificationDataItem(final String categoryId,
				final String categoryName, final String childNames,
				final String pId, final String status) {
			super();

			// Each argument is assigned without checks, so null or empty strings are stored
			// unchanged.
			this.categoryId = categoryId;
			this.categoryName = categoryName;
			this.childNames = childNames;
			this.pId = pId;
			this.status = status;
		}

		/**
		 * 重写覆盖到类自带的toString方法
		 * 
		 * @return 类动态数据按照自定义样式转换成字符串的格式
		 */
		@Override
		public String toString() {
			return "Broad_Classification_Data_Item [categoryId=" + categoryId
					+ ", categoryName=" + categoryName + ", childNames="
					+ childNames + ", pId=" + pId + ", status=" + status + "]";
		}
	}

}
