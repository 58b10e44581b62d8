package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for an order list. data is typed Object, so any value is accepted. Nothing here
 * ties it to OrderListEntity, and readers must check the runtime type before casting.
 */
public class OrderListTransimissionEntity implements Serializable {

	/**
	 * Fixed at 1L, so streams stay readable after fields change. Each nested class carries its own
	 * separate ID.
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
	 * 主表信息
	 */
	public Object data = null;

	public OrderListTransimissionEntity() {

	}

	/**
	 * @param errorCode
	 *            错误代码
	 * @param errorMsg
	 *            错误信息
	 * @param data
	 *            主表信息
	 */
	public OrderListTransimissionEntity(String errorCode, String errorMsg,
			Object data) {
		super();
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.data = data;
	}

	@Override
	public String toString() {
		// data prints through whatever toString its runtime type has, or as "null" when unset.
		return "OrderListTransimissionEntity [errorCode=" + errorCode
				+ ", errorMsg=" + errorMsg + ", data=" + data + "]";
	}

	/**
	 * Holds a list of order rows. The list reference is kept as given, not copied, so the caller
	 * and this object share it.
	 */
	public static class OrderListEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Stays null until set. toString then shows "orders=null", while an empty list shows
		 * "orders=[]", so the two cases can be told apart in logs.
		 */
		public List<OrderListItemEntity> orders = null;

		public OrderListEntity() {

		}

		/**
		 * @param orders
		 *            订单信息
		 */
		public OrderListEntity(List<OrderListItemEntity> orders) {
			super();
			this.orders = orders;
		}

		@Override
		public String toString() {
			return "OrderListEntity [orders=" + orders + "]";
		}

		/**
		 * 订单详情信息
		 */
		public static class OrderListItemEntity implements Serializable {

			/**
			 * Each row carries the same 29 fields, in the same order, as OrderDetailEntity, but it
			 * is a separate type and not assignable to it.
			 */
			private static final long serialVersionUID = 1L;

			/**
			 * 成交日期
			 */
			public String BUY_GOODSDT = null;

			/**
			 * 买家账号
			 */
			public String BUY_MEMID = null;

			/**
			 * 买家付款(对账单)时间
			 */
			public String BUY_PAYDT = null;

			/**
			 * COMPANY_NAME and company_name are distinct fields that differ only in case; each has
			 * its own constructor parameter.
			 */
			public String COMPANY_NAME = null;

			/**
			 * 收货人
			 */
			public String CONSIGNEE = null;

			/**
			 * 收货人地址
			 */
			public String CON_ADDR = null;

			/**
			 * 收货人电话
			 */
			public String CON_PHONE = null;

			/**
			 * 收货人邮编
			 */
			public String CON_POST_CD = null;

			/**
			 * 商品价格
			 */
			public String GD_PRICE = null;

			/**
			 * 商品标题
			 */
			public String GD_TITLE = null;

			/**
			 * 宝贝ID
			 */
			public String GOODS_ID = null;

			/**
			 * 物流费用
			 */
			public String LOG_AMT = null;

			/**
			 * 会员ID
			 */
			public String MEMBER_ID = null;

			/**
			 * 订单ID
			 */
			public String ORDER_ID = null;

			/**
			 * 物品图片
			 */
			public String PIC_ADDR = null;

			/**
			 * 约定发货时间
			 */
			public String SAL_DELIVERYDT = null;

			/**
			 * 交易留言
			 */
			public String TOSAL_MES = null;

			/**
			 * 交易金额
			 */
			public String TRAD_AMT = null;

			/**
			 * 交易完成时间
			 */
			public String TRAD_ENDDT = null;

			/**
			 * 购买数量
			 */
			public String TRAD_NUM = null;

			/**
			 * 交易开始时间
			 */
			public String TRAD_OPENDT = null;

			/**
			 * 订单状态
			 */
			public String TRAD_STATUS = null;

			/**
			 * 公司名称
			 */
			public String company_name = null;

			/**
			 * 所在区
			 */
			public String con_area = null;

			/**
			 * 所在市
			 */
			public String con_city = null;

			/**
			 * 所在省份
			 */
			public String con_provinces = null;

			/**
			 * 付款方式
			 */
			public String payment_method = null;

			/**
			 * 卖家会员号
			 */
			public String sal_memId = null;

			/**
			 * 运送方式
			 */
			public String ship_method = null;

			/**
			 * Leaves every field null for filling through the public fields.
			 */
			public OrderListItemEntity() {

			}

			/**
			 * @param bUY_GOODSDT
			 *            成交日期
			 * @param bUY_MEMID
			 *            买家账号
			 * @param bUY_PAYDT
			 *            买家付款(对账单)时间
			 * @param cOMPANY_NAME
			 * @param cONSIGNEE
			 * @param cON_ADDR
			 *            收货人地址
			 * @param cON_PHONE
			 *            收货人电话
			 * @param cON_POST_CD
			 *            收货人邮编
			 * @param gD_PRICE
			 *            商品价格
			 * @param gD_TITLE
			 *            商品标题
			 * @param gOODS_ID
			 *            宝贝ID
			 * @param lOG_AMT
			 *            物流费用
			 * @param mEMBER_ID
			 *            会员ID
			 * @param oRDER_ID
			 *            订单ID
			 * @param pIC_ADDR
			 *            物品图片
			 * @param sAL_DELIVERYDT
			 *            约定发货时间
			 * @param tOSAL_MES
			 *            交易留言
			 * @param tRAD_AMT
			 *            交易金额
			 * @param tRAD_ENDDT
			 *            交易完成时间
			 * @param tRAD_NUM
			 *            购买数量
			 * @param tRAD_OPENDT
			 *            交易开始时间
			 * @param tRAD_STATUS
			 *            订单状态
			 * @param company_name
			 *            公司名称
			 * @param con_area
			 *            所在区
			 * @param con_city
			 *            所在市
			 * @param con_provinces
			 *            所在省份
			 * @param payment_method
			 *            付款方式
			 * @param sal_memId
			 *            卖家会员号
			 * @param ship_method
			 *            运送方式
			 */
			public OrderListItemEntity(String bUY_GOODSDT, String bUY_MEMID,
					String bUY_PAYDT, String cOMPANY_NAME, String cONSIGNEE,
					String cON_ADDR, String cON_PHONE, String cON_POST_CD,
					String gD_PRICE, String gD_TITLE, String gOODS_ID,
					String lOG_AMT, String mEMBER_ID, String oRDER_ID,
					String pIC_ADDR, String sAL_DELIVERYDT, String tOSAL_MES,
					String tRAD_AMT, String tRAD_ENDDT, String tRAD_NUM,
					String tRAD_OPENDT, String tRAD_STATUS,
					String company_name, String con_area, String con_city,
					String con_provinces, String payment_method,
					String sal_memId, String ship_method) {
				// The parameter list matches OrderDetailEntity's constructor exactly: 29 Strings.
				// A swapped pair compiles and stores values in the wrong fields.
				super();
				BUY_GOODSDT = bUY_GOODSDT;
				BUY_MEMID = bUY_MEMID;
				BUY_PAYDT = bUY_PAYDT;
				COMPANY_NAME = cOMPANY_NAME;
				CONSIGNEE = cONSIGNEE;
				CON_ADDR = cON_ADDR;
				CON_PHONE = cON_PHONE;
				CON_POST_CD = cON_POST_CD;
				GD_PRICE = gD_PRICE;
				GD_TITLE = gD_TITLE;
				GOODS_ID = gOODS_ID;
				LOG_AMT = lOG_AMT;
				MEMBER_ID = mEMBER_ID;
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
				this.sal_memId = sal_memId;
				this.ship_method = ship_method;
			}

			@Override
			public String toString() {
				// Prints every field, with unset ones shown as "null".
				return "OrderListItemEntity [BUY_GOODSDT=" + BUY_GOODSDT
						+ ", BUY_MEMID=" + BUY_MEMID + ", BUY_PAYDT="
						+ BUY_PAYDT + ", COMPANY_NAME=" + COMPANY_NAME
						+ ", CONSIGNEE=" + CONSIGNEE + ", CON_ADDR=" + CON_ADDR
						+ ", CON_PHONE=" + CON_PHONE + ", CON_POST_CD="
						+ CON_POST_CD + ", GD_PRICE=" + GD_PRICE
						+ ", GD_TITLE=" + GD_TITLE + ", GOODS_ID=" + GOODS_ID
						+ ", LOG_AMT=" + LOG_AMT + ", MEMBER_ID=" + MEMBER_ID
						+ ", ORDER_ID=" + ORDER_ID + ", PIC_ADDR=" + PIC_ADDR
						+ ", SAL_DELIVERYDT=" + SAL_DELIVERYDT + ", TOSAL_MES="
						+ TOSAL_MES + ", TRAD_AMT=" + TRAD_AMT
						+ ", TRAD_ENDDT=" + TRAD_ENDDT + ", TRAD_NUM="
						+ TRAD_NUM + ", TRAD_OPENDT=" + TRAD_OPENDT
						+ ", TRAD_STATUS=" + TRAD_STATUS + ", company_name="
						+ company_name + ", con_area=" + con_area
						+ ", con_city=" + con_city + ", con_provinces="
						+ con_provinces + ", payment_method=" + payment_method
						+ ", sal_memId=" + sal_memId + ", ship_method="
						+ ship_method + "]";
			}

		}

	}

	/**
	 * Static nested wrapper for the goods rows of an order. Unlike the outer wrapper's Object
	 * data, its data is a typed list. It has its own errorCode and errorMsg, independent of the
	 * outer class.
	 */
	public static class OrderGoodListTransimissionEntity implements
			Serializable {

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
		 * 从表信息
		 */
		public List<OrderGoodItemEntity> data = null;

		/**
		 * Leaves errorCode, errorMsg and data null.
		 */
		public OrderGoodListTransimissionEntity() {

		}

		/**
		 * @param errorCode
		 *            错误代码
		 * @param errorMsg
		 *            错误信息
		 * @param data
		 *            从表信息
		 */
		public OrderGoodListTransimissionEntity(String errorCode,
				String errorMsg, List<OrderGoodItemEntity> data) {
			super();
			this.errorCode = errorCode;
			this.errorMsg = errorMsg;
			// The list is kept by reference. Elements added to or removed from the caller's list
			// later are seen here.
			this.data = data;
		}

		@Override
		public String toString() {
			// The list prints through its own toString, each element through OrderGoodItemEntity's
			// toString; a null list prints as "null".
			return "OrderGoodListTransimissionEntity [errorCode=" + errorCode
					+ ", errorMsg=" + errorMsg + ", data=" + data + "]";
		}

		/**
		 * Has the same fields as OrderListItemEntity except sal_memId, which is absent. A value
		 * meant for that field has nowhere to go in this type.
		 */
		public static class OrderGoodItemEntity implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * 成交日期
			 */
			public String BUY_GOODSDT = null;

			/**
			 * 买家账号
			 */
			public String BUY_MEMID = null;

			/**
			 * 买家付款(对账单)时间
			 */
			public String BUY_PAYDT = null;

			/**
			 * COMPANY_NAME and company_name are separate fields; each is set from its own
			 * parameter.
			 */
			public String COMPANY_NAME = null;

			/**
			 * 收货人
			 */
			public String CONSIGNEE = null;

			/**
			 * 收货人地址
			 */
			public String CON_ADDR = null;

			/**
			 * 收货人电话
			 */
			public String CON_PHONE = null;

			/**
			 * 收货人邮编
			 */
			public String CON_POST_CD = null;

			/**
			 * 商品价格
			 */
			public String GD_PRICE = null;

			/**
			 * 商品标题
			 */
			public String GD_TITLE = null;

			/**
			 * 宝贝ID
			 */
			public String GOODS_ID = null;

			/**
			 * 物流费用
			 */
			public String LOG_AMT = null;

			/**
			 * 会员ID
			 */
			public String MEMBER_ID = null;

			/**
			 * 订单ID
			 */
			public String ORDER_ID = null;

			/**
			 * 物品图片
			 */
			public String PIC_ADDR = null;

			/**
			 * 约定发货时间
			 */
			public String SAL_DELIVERYDT = null;

			/**
			 * 交易留言
			 */
			public String TOSAL_MES = null;

			/**
			 * 交易金额
			 */
			public String TRAD_AMT = null;

			/**
			 * 交易完成时间
			 */
			public String TRAD_ENDDT = null;

			/**
			 * 购买数量
			 */
			public String TRAD_NUM = null;

			/**
			 * 交易开始时间
			 */
			public String TRAD_OPENDT = null;

			/**
			 * 订单状态
			 */
			public String TRAD_STATUS = null;

			/**
			 * 公司名称
			 */
			public String company_name = null;

			/**
			 * 所在区
			 */
			public String con_area = null;

			/**
			 * 所在市
			 */
			public String con_city = null;

			/**
			 * 所在省份
			 */
			public String con_provinces = null;

			/**
			 * 付款方式
			 */
			public String payment_method = null;

			/**
			 * 运送方式
			 */
			public String ship_method = null;

			/**
			 * Leaves every field null.
			 */
			public OrderGoodItemEntity() {

			}

			/**
			 * @param bUY_GOODSDT
			 *            成交日期
			 * @param bUY_MEMID
			 *            买家账号
			 * @param bUY_PAYDT
			 *            买家付款(对账单)时间
			 * @param cOMPANY_NAME
			 * @param cONSIGNEE
			 * @param cON_ADDR
			 *            收货人地址
			 * @param cON_PHONE
			 *            收货人电话
			 * @param cON_POST_CD
			 *            收货人邮编
			 * @param gD_PRICE
			 *            商品价格
			 * @param gD_TITLE
			 *            商品标题
			 * @param gOODS_ID
			 *            宝贝ID
			 * @param lOG_AMT
			 *            物流费用
			 * @param mEMBER_ID
			 *            会员ID
			 * @param oRDER_ID
			 *            订单ID
			 * @param pIC_ADDR
			 *            物品图片
			 * @param sAL_DELIVERYDT
			 *            约定发货时间
			 * @param tOSAL_MES
			 *            交易留言
			 * @param tRAD_AMT
			 *            交易金额
			 * @param tRAD_ENDDT
			 *            交易完成时间
			 * @param tRAD_NUM
			 *            购买数量
			 * @param tRAD_OPENDT
			 *            交易开始时间
			 * @param tRAD_STATUS
			 *            订单状态
			 * @param company_name
			 *            公司名称
			 * @param con_area
			 *            所在区
			 * @param con_city
			 *            所在市
			 * @param con_provinces
			 *            所在省份
			 * @param payment_method
			 *            付款方式
			 * @param ship_method
			 *            运送方式
			 */
			public OrderGoodItemEntity(String bUY_GOODSDT, String bUY_MEMID,
					String bUY_PAYDT, String cOMPANY_NAME, String cONSIGNEE,
					String cON_ADDR, String cON_PHONE, String cON_POST_CD,
					String gD_PRICE, String gD_TITLE, String gOODS_ID,
					String lOG_AMT, String mEMBER_ID, String oRDER_ID,
					String pIC_ADDR, String sAL_DELIVERYDT, String tOSAL_MES,
					String tRAD_AMT, String tRAD_ENDDT, String tRAD_NUM,
					String tRAD_OPENDT, String tRAD_STATUS,
					String company_name, String con_area, String con_city,
					String con_provinces, String payment_method,
					String ship_method) {
				// Takes 28 parameters, not 29, because the sal_memId slot is absent. An argument
				// list written for OrderListItemEntity does not fit. After tRAD_STATUS the order
				// is company_name, con_area, con_city, con_provinces, payment_method, ship_method.
				super();
				BUY_GOODSDT = bUY_GOODSDT;
				BUY_MEMID = bUY_MEMID;
				BUY_PAYDT = bUY_PAYDT;
				COMPANY_NAME = cOMPANY_NAME;
				CONSIGNEE = cONSIGNEE;
				CON_ADDR = cON_ADDR;
				CON_PHONE = cON_PHONE;
				CON_POST_CD = cON_POST_CD;
				GD_PRICE = gD_PRICE;
				GD_TITLE = gD_TITLE;
				GOODS_ID = gOODS_ID;
				LOG_AMT = lOG_AMT;
				MEMBER_ID = mEMBER_ID;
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
				// Ends with ship_method and has no sal_memId entry.
				return "OrderGoodItemEntity [BUY_GOODSDT=" + BUY_GOODSDT
						+ ", BUY_MEMID=" + BUY_MEMID + ", BUY_PAYDT="
						+ BUY_PAYDT + ", COMPANY_NAME=" + COMPANY_NAME
						+ ", CONSIGNEE=" + CONSIGNEE + ", CON_ADDR=" + CON_ADDR
						+ ", CON_PHONE=" + CON_PHONE + ", CON_POST_CD="
						+ CON_POST_CD + ", GD_PRICE=" + GD_PRICE
						+ ", GD_TITLE=" + GD_TITLE + ", GOODS_ID=" + GOODS_ID
						+ ", LOG_AMT=" + LOG_AMT + ", MEMBER_ID=" + MEMBER_ID
						+ ", ORDER_ID=" + ORDER_ID + ", PIC_ADDR=" + PIC_ADDR
						+ ", SAL_DELIVERYDT=" + SAL_DELIVERYDT + ", TOSAL_MES="
						+ TOSAL_MES + ", TRAD_AMT=" + TRAD_AMT
						+ ", TRAD_ENDDT=" + TRAD_ENDDT + ", TRAD_NUM="
						+ TRAD_NUM + ", TRAD_OPENDT=" + TRAD_OPENDT
						+ ", TRAD_STATUS=" + TRAD_STATUS + ", company_name="
						+ company_name + ", con_area=" + con_area
						+ ", con_city=" + con_city + ", con_provinces="
						+ con_provinces + ", payment_method=" + payment_method
						+ ", ship_method=" + ship_method + "]";
			}

		}

	}

}
