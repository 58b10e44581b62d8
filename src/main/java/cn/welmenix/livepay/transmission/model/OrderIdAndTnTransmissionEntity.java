/*
 * Carries a response envelope that pairs an error code and message with a list of order ids and
 * their transaction serial numbers (tn). The outer class holds the status fields and the list, and
 * the nested class holds one id/tn pair. Every field starts null, so readers must check data
 * before iterating it.
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;
import java.util.List;

public class OrderIdAndTnTransmissionEntity implements Serializable {

	/**
	 * Kept fixed at 1 so serialized instances stay readable after compatible field changes;
	 * changing it makes older serialized forms fail to deserialize.
	 */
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
	 * 多个订单id和tn
	 */
	public List<OrderIdAndTnEntity> data = null;

	public OrderIdAndTnTransmissionEntity() {

	}

	/**
	 * @param errorCode
	 *            错误代码
	 * @param errorMsg
	 *            错误信息
	 * @param data
	 *            多个订单id和tn
	 */
	public OrderIdAndTnTransmissionEntity(String errorCode, String errorMsg,
			List<OrderIdAndTnEntity> data) {
		super();
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.data = data;
	}

	@Override
	public String toString() {
		return "OrderIdAndTnTransmissionEntity [errorCode=" + errorCode
				+ ", errorMsg=" + errorMsg + ", data=" + data + "]";
	}

	public static class OrderIdAndTnEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * 订单id
		 */
		public String order_id = null;

		/**
		 * 交易流水号
		 */
		public String tn = null;

		public OrderIdAndTnEntity() {

		}

		/**
		 * @param order_id
		 *            订单id
		 * @param tn
		 *            交易流水号
		 */
		public OrderIdAndTnEntity(String order_id, String tn) {
			super();
			this.order_id = order_id;
			this.tn = tn;
		}

		@Override
		public String toString() {
			return "OrderIdAndTnEntity [order_id=" + order_id + ", tn=" + tn
					+ "]";
		}

	}

}
