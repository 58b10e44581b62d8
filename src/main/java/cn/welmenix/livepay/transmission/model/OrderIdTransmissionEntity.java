/*
 * Wraps a single order id in a response envelope with an error code and message; the nested entity
 * holds only the id. Every field starts null, and toString nests the entity's own text, giving
 * output like OrderIdTransmissionEntity [errorCode=..., errorMsg=..., data=OrderIdEntity
 * [order_id=...]].
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;

public class OrderIdTransmissionEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 错误代码
	 */
	public String errorCode = null;

	/**
	 * 错误信息
	 */
	public String errorMsg = null;

	/**
	 * 订单id信息
	 */
	public OrderIdEntity data = null;

	public OrderIdTransmissionEntity() {

	}

	/**
	 * @param errorCode
	 *            错误代码
	 * @param errorMsg
	 *            错误信息
	 * @param data
	 *            订单id信息
	 */
	public OrderIdTransmissionEntity(String errorCode, String errorMsg,
			OrderIdEntity data) {
		super();
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.data = data;
	}

	@Override
	public String toString() {
		// When data is null, the string concatenation prints "data=null" instead of throwing.
		return "OrderIdTransmissionEntity [errorCode=" + errorCode
				+ ", errorMsg=" + errorMsg + ", data=" + data + "]";
	}

	public static class OrderIdEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * 订单id
		 */
		public String order_id = null;

		public OrderIdEntity() {

		}

		/**
		 * @param order_id
		 *            订单id
		 */
		public OrderIdEntity(String order_id) {
			super();
			this.order_id = order_id;
		}

		@Override
		public String toString() {
			return "OrderIdEntity [order_id=" + order_id + "]";
		}

	}

}
