/*
 * Carries one order's id and its transaction serial number (tn) inside an envelope with an error
 * code and message. It has the same shape as the id-and-tn list response, but holds a single pair
 * instead of a list.
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;

public class OrderTnTransmissionEntity implements Serializable {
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
	 * 订单交易流水号信息
	 */
	public TnEntity data = null;

	public OrderTnTransmissionEntity() {

	}

	/**
	 * @param errorCode
	 *            错误代码
	 * @param errorMsg
	 *            错误信息
	 * @param data
	 *            订单交易流水号信息
	 */
	public OrderTnTransmissionEntity(String errorCode, String errorMsg, TnEntity data) {
		super();
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.data = data;
	}

	@Override
	public String toString() {
		// A null data prints as "data=null"; a present one is rendered by TnEntity's toString, for
		// example data=TnEntity [order_id=A1, tn=T9].
		return "OrderTnTransmissionEntity [errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", data=" + data + "]";
	}

	public static class TnEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * 订单ID
		 */
		public String order_id = null;

		/**
		 * 交易流水号
		 */
		public String tn = null;

		public TnEntity() {

		}

		/**
		 * @param order_id
		 *            订单ID
		 * @param tn
		 *            交易流水号
		 */
		public TnEntity(String order_id, String tn) {
			super();
			this.order_id = order_id;
			this.tn = tn;
		}

		@Override
		public String toString() {
			return "TnEntity [order_id=" + order_id + ", tn=" + tn + "]";
		}

	}
}
