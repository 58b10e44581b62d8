/*
 * Holds the reply of a points query: an error code, an error message and a single data object
 * carrying the points balance as a string. Unlike the list-based replies, data is one object, so a
 * missing balance shows up as a null data or a null egral rather than as an empty list.
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;

/**
 * 我的积分的接口数据返回对象的声明类
 * 
 */
public class MyPointTransmissionEntity implements Serializable {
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
	public MyPointEntity data = null;

	/**
	 * 空参构造函数
	 */
	public MyPointTransmissionEntity() {
	}

	/**
	 * 有参构造函数
	 * 
	 * @param errorCode
	 * @param errorMsg
	 * @param myPointEntity
	 */
	public MyPointTransmissionEntity(final String errorCode,
			final String errorMsg, final MyPointEntity myPointEntity) {
		super();

		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.data = myPointEntity;
	}

	/**
	 * 重写覆盖类自带的toString方法
	 * 
	 * @return 类动态数据按照自定义样式转换成字符串的格式
	 */
	@Override
	public String toString() {
		return "MyPointTransmissionEntity [errorCode=" + errorCode
				+ ", errorMsg=" + errorMsg + ", data=" + data + "]";
	}

	/**
	 * data的子项
	 * 
	 */
	public static class MyPointEntity implements Serializable {
		private static final long serialVersionUID = 1L;// 序列化id

		/**
		 * 已有积分
		 */
		public String egral = null;

		/**
		 * 空参构造函数
		 */
		public MyPointEntity() {
		}

		/**
		 * 有参的构造函数
		 * 
		 * @param egral
		 */
		public MyPointEntity(final String egral) {
			super();

			// The balance stays a string, so parse it before doing arithmetic: "10" + "5"
			// concatenates to "105".
			this.egral = egral;
		}

		/**
		 * 重写覆盖类自带的toString方法
		 * 
		 * @return 类动态数据按照自定义样式转换成字符串的格式
		 */
		@Override
		public String toString() {
			return "MyPointEntity [egral=" + egral + "]";
		}

	}

}
