/*
 * Response envelope that returns a list of goods entries. It reuses the goods item type nested in
 * SearchTransmissionEntity, so recommended and searched goods use one item type.
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;
import java.util.List;

public class RecommendedGoodListTransmissionEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 错误代码
	 */
	public String errorCode = null;

	/**
	 * 错误信息
	 */
	public String errorMsg = null;

	public List<SearchTransmissionEntity.GoodInfoDataEntity.GoodDetailDataItem> data = null;

	public RecommendedGoodListTransmissionEntity() {

	}

	/**
	 * @param errorCode
	 *            错误代码
	 * @param errorMsg
	 *            错误信息
	 * @param data
	 */
	public RecommendedGoodListTransmissionEntity(
			String errorCode,
			String errorMsg,
			List<SearchTransmissionEntity.GoodInfoDataEntity.GoodDetailDataItem> data) {
		super();
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.data = data;
	}

	@Override
	public String toString() {
		// The text holds errorCode and errorMsg only; the goods list is not printed, so logging an
		// instance shows no items.
		return "RecommendedGoodListTransmissionEntity [errorCode="
				+ errorCode + ", errorMsg=" + errorMsg + "]";
	}

}
