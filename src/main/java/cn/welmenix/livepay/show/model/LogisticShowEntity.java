package cn.welmenix.livepay.show.model;

import java.io.Serializable;

/**
 * 物流信息实体, one order awaiting shipment in the logistics list. Only the order id and the date
 * are ever filled; the logistics number and description stay null.
 */
public class LogisticShowEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ORDER_ID = null;//订单号
	private String CREATE_DT = null;//日期
	private String LOG_NUM = null;//物流单号
	private String LOG_DESC = null;//物流描述

	public LogisticShowEntity() {
	}

	public String getORDER_ID() {
		return ORDER_ID;
	}

	public void setORDER_ID(String ORDER_ID) {
		this.ORDER_ID = ORDER_ID;
	}

	public String getCREATE_DT() {
		return CREATE_DT;
	}

	public void setCREATE_DT(String CREATE_DT) {
		this.CREATE_DT = CREATE_DT;
	}

	public String getLOG_NUM() {
		return LOG_NUM;
	}

	public String getLOG_DESC() {
		return LOG_DESC;
	}
}
