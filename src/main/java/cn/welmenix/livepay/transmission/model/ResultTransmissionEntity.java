/*
 * Generic response envelope whose payload is a single string instead of a structured entity,
 * alongside an error code and message. All three fields start null and are public, so callers can
 * set them directly or through the three-argument constructor.
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;

public class ResultTransmissionEntity implements Serializable {

	private static final long serialVersionUID= 1L;

	/**
	 * 错误代码
	 */
	public String errorCode = null;

	/**
	 * 错误信息
	 */
	public String errorMsg = null;

	/**
	 * 返回数据
	 */
	public String data = null;

	public ResultTransmissionEntity() {

	}

	/**
	 * @param errorCode
	 *            错误代码
	 * @param errorMsg
	 *            错误信息
	 * @param data
	 *            返回数据
	 */
	public ResultTransmissionEntity(String errorCode, String errorMsg,
			String data) {
		super();
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.data = data;
	}

	@Override
	public String toString() {
		return "ResultTransmissionEntity [errorCode=" + errorCode
				+ ", errorMsg=" + errorMsg + ", data=" + data + "]";
	}

}
