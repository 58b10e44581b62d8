/*
 * Holds one order's display data as a mutable JavaBean of twenty-six String fields, covering
 * buyer, consignee address, goods, amounts, trade dates, status, payment and shipping. Values are
 * stored exactly as given, so amounts and dates stay unparsed text and any conversion belongs to
 * the caller. An instance is filled either through the all-fields constructor or through the
 * no-argument constructor followed by setters, and is read back through getters. No field is
 * checked, so any field may be null. The class is Serializable but defines no equals or hashCode,
 * so two instances are equal only when they are the same object.
 */
package cn.welmenix.livepay.show.model;

import java.io.Serializable;

public class OrderShowEntity implements Serializable {

	/**
	 * Java serialization uses this fixed value to match stored instances with this class; changing
	 * it makes previously serialized orders fail to deserialize with InvalidClassException.
	 */
	public static final long serialVersionUID = -2134459017266314860L;
	/**
	 * Every field is a String, including prices, amounts, counts and dates, so comparing "9.5"
	 * with "10" follows text order rather than numeric order unless the caller converts the values
	 * first.
	 */
	private String BUY_GOODSDT;
	private String BUY_MEMID;
	private String BUY_PAYDT;
	private String CONSIGNEE;
	private String CON_ADDR;
	private String CON_PHONE;
	private String CON_POST_CD;		
	private String GD_PRICE;
	private String GD_TITLE;
	private String GOODS_ID;
	private String LOG_AMT;
	private String ORDER_ID;
	private String PIC_ADDR;
	private String SAL_DELIVERYDT;
	private String TOSAL_MES;
	private String TRAD_AMT;
	private String TRAD_ENDDT;
	private String TRAD_NUM;
	private String TRAD_OPENDT;
	private String TRAD_STATUS;
	private String company_name;
	private String con_area;
	private String con_city;
	private String con_provinces;
	private String payment_method;
	private String ship_method;
	
	/**
	 * Leaves all twenty-six fields null, so callers using this form must set each value they need
	 * through the setters.
	 */
	public OrderShowEntity() {
		super();
	}

	/**
	 * Assigns the twenty-six arguments by position to the fields with matching names. Because
	 * every parameter is a String, passing two values in swapped order still compiles and silently
	 * stores them in the wrong fields.
	 */
	public OrderShowEntity(String bUY_GOODSDT, String bUY_MEMID,
			String bUY_PAYDT, String cONSIGNEE, String cON_ADDR,
			String cON_PHONE, String cON_POST_CD, String gD_PRICE,
			String gD_TITLE, String gOODS_ID, String lOG_AMT, String oRDER_ID,
			String pIC_ADDR, String sAL_DELIVERYDT, String tOSAL_MES,
			String tRAD_AMT, String tRAD_ENDDT, String tRAD_NUM,
			String tRAD_OPENDT, String tRAD_STATUS, String company_name,
			String con_area, String con_city, String con_provinces,
			String payment_method, String ship_method) {
		super();
		// The uppercase fields are assigned without this because each parameter differs from its
		// field only in the case of its first letter, and Java names are case-sensitive. Renaming
		// a parameter to the exact field name would turn the line into a self-assignment that
		// leaves the field null.
		BUY_GOODSDT = bUY_GOODSDT;
		BUY_MEMID = bUY_MEMID;
		BUY_PAYDT = bUY_PAYDT;
		CONSIGNEE = cONSIGNEE;
		CON_ADDR = cON_ADDR;
		CON_PHONE = cON_PHONE;
		CON_POST_CD = cON_POST_CD;
		GD_PRICE = gD_PRICE;
		GD_TITLE = gD_TITLE;
		GOODS_ID = gOODS_ID;
		LOG_AMT = lOG_AMT;
		ORDER_ID = oRDER_ID;
		PIC_ADDR = pIC_ADDR;
		SAL_DELIVERYDT = sAL_DELIVERYDT;
		TOSAL_MES = tOSAL_MES;
		TRAD_AMT = tRAD_AMT;
		TRAD_ENDDT = tRAD_ENDDT;
		TRAD_NUM = tRAD_NUM;
		TRAD_OPENDT = tRAD_OPENDT;
		TRAD_STATUS = tRAD_STATUS;
		this.company_name = company_name;
		this.con_area = con_area;
		this.con_city = con_city;
		this.con_provinces = con_provinces;
		this.payment_method = payment_method;
		this.ship_method = ship_method;
	}

	@Override
	public String toString() {
		// Builds a one-line dump of all twenty-six fields and prints null for any unset field. The
		// label begins with "Order [" rather than with the class name, so log searches need that
		// prefix.
		return "Order [BUY_GOODSDT=" + BUY_GOODSDT + ", BUY_MEMID="
				+ BUY_MEMID + ", BUY_PAYDT=" + BUY_PAYDT + ", CONSIGNEE="
				+ CONSIGNEE + ", CON_ADDR=" + CON_ADDR + ", CON_PHONE="
				+ CON_PHONE + ", CON_POST_CD=" + CON_POST_CD + ", GD_PRICE="
				+ GD_PRICE + ", GD_TITLE=" + GD_TITLE + ", GOODS_ID="
				+ GOODS_ID + ", LOG_AMT=" + LOG_AMT + ", ORDER_ID="
				+ ORDER_ID + ", PIC_ADDR=" + PIC_ADDR + ", SAL_DELIVERYDT="
				+ SAL_DELIVERYDT + ", TOSAL_MES=" + TOSAL_MES + ", TRAD_AMT="
				+ TRAD_AMT + ", TRAD_ENDDT=" + TRAD_ENDDT + ", TRAD_NUM="
				+ TRAD_NUM + ", TRAD_OPENDT=" + TRAD_OPENDT + ", TRAD_STATUS="
				+ TRAD_STATUS + ", company_name=" + company_name
				+ ", con_area=" + con_area + ", con_city=" + con_city
				+ ", con_provinces=" + con_provinces + ", payment_method="
				+ payment_method + ", ship_method=" + ship_method + "]";
	}

	/**
	 * The getters and setters below read and write the fields directly, with no trimming or
	 * validation, so a setter accepts null or empty text and the getter returns it unchanged.
	 */
	public String getBUY_GOODSDT() {
		return BUY_GOODSDT;
	}

	public void setBUY_GOODSDT(String bUY_GOODSDT) {
		BUY_GOODSDT = bUY_GOODSDT;
	}

	public String getBUY_MEMID() {
		return BUY_MEMID;
	}

	public void setBUY_MEMID(String bUY_MEMID) {
		BUY_MEMID = bUY_MEMID;
	}

	public String getBUY_PAYDT() {
		return BUY_PAYDT;
	}

	public void setBUY_PAYDT(String bUY_PAYDT) {
		BUY_PAYDT = bUY_PAYDT;
	}

	public String getCONSIGNEE() {
		return CONSIGNEE;
	}

	public void setCONSIGNEE(String cONSIGNEE) {
		CONSIGNEE = cONSIGNEE;
	}

	public String getCON_ADDR() {
		return CON_ADDR;
	}

	public void setCON_ADDR(String cON_ADDR) {
		CON_ADDR = cON_ADDR;
	}

	public String getCON_PHONE() {
		return CON_PHONE;
	}

	public void setCON_PHONE(String cON_PHONE) {
		CON_PHONE = cON_PHONE;
	}

	public String getCON_POST_CD() {
		return CON_POST_CD;
	}

	public void setCON_POST_CD(String cON_POST_CD) {
		CON_POST_CD = cON_POST_CD;
	}

	public String getGD_PRICE() {
		return GD_PRICE;
	}

	public void setGD_PRICE(String gD_PRICE) {
		GD_PRICE = gD_PRICE;
	}

	public String getGD_TITLE() {
		return GD_TITLE;
	}

	public void setGD_TITLE(String gD_TITLE) {
		GD_TITLE = gD_TITLE;
	}

	public String getGOODS_ID() {
		return GOODS_ID;
	}

	public void setGOODS_ID(String gOODS_ID) {
		GOODS_ID = gOODS_ID;
	}

	public String getLOG_AMT() {
		return LOG_AMT;
	}

	public void setLOG_AMT(String lOG_AMT) {
		LOG_AMT = lOG_AMT;
	}

	public String getORDER_ID() {
		return ORDER_ID;
	}

	public void setORDER_ID(String oRDER_ID) {
		ORDER_ID = oRDER_ID;
	}

	public String getPIC_ADDR() {
		return PIC_ADDR;
	}

	public void setPIC_ADDR(String pIC_ADDR) {
		PIC_ADDR = pIC_ADDR;
	}

	public String getSAL_DELIVERYDT() {
		return SAL_DELIVERYDT;
	}

	public void setSAL_DELIVERYDT(String sAL_DELIVERYDT) {
		SAL_DELIVERYDT = sAL_DELIVERYDT;
	}

	public String getTOSAL_MES() {
		return TOSAL_MES;
	}

	public void setTOSAL_MES(String tOSAL_MES) {
		TOSAL_MES = tOSAL_MES;
	}

	public String getTRAD_AMT() {
		return TRAD_AMT;
	}

	public void setTRAD_AMT(String tRAD_AMT) {
		TRAD_AMT = tRAD_AMT;
	}

	public String getTRAD_ENDDT() {
		return TRAD_ENDDT;
	}

	public void setTRAD_ENDDT(String tRAD_ENDDT) {
		TRAD_ENDDT = tRAD_ENDDT;
	}

	public String getTRAD_NUM() {
		return TRAD_NUM;
	}

	public void setTRAD_NUM(String tRAD_NUM) {
		TRAD_NUM = tRAD_NUM;
	}

	public String getTRAD_OPENDT() {
		return TRAD_OPENDT;
	}

	public void setTRAD_OPENDT(String tRAD_OPENDT) {
		TRAD_OPENDT = tRAD_OPENDT;
	}

	public String getTRAD_STATUS() {
		return TRAD_STATUS;
	}

	public void setTRAD_STATUS(String tRAD_STATUS) {
		TRAD_STATUS = tRAD_STATUS;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCon_area() {
		return con_area;
	}

	public void setCon_area(String con_area) {
		this.con_area = con_area;
	}

	public String getCon_city() {
		return con_city;
	}

	public void setCon_city(String con_city) {
		this.con_city = con_city;
	}

	public String getCon_provinces() {
		return con_provinces;
	}

	public void setCon_provinces(String con_provinces) {
		this.con_provinces = con_provinces;
	}

	public String getPayment_method() {
		return payment_method;
	}

	public void setPayment_method(String payment_method) {
		this.payment_method = payment_method;
	}

	public String getShip_method() {
		return ship_method;
	}

	public void setShip_method(String ship_method) {
		this.ship_method = ship_method;
	}

	/**
	 * Static accessor for the serialization constant; it returns the same fixed value without
	 * needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
}
