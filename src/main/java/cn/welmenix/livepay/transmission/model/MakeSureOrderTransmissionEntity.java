/*
 * Carries an order submission request: an address id, a member id, a list of products with
 * quantities, and a total amount, all as strings. Each product entry pairs a quantity with a
 * product id. The total is stored independently, so nothing here checks it against the items.
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单的接口请求对象的声明类
 * 
 */
public class MakeSureOrderTransmissionEntity implements Serializable {
	private static final long serialVersionUID = 1L;// 序列化id

	/**
	 * 收货地址的Id
	 */
	public String con_addr = null;

	/**
	 * 用户id
	 */
	public String member_id = null;

	/**
	 * 商品信息
	 */
	public List<MakeSureOrderGoodItemEntity> prods = null;

	/**
	 * 交易总金额
	 */
	public String trad_amt = null;

	/**
	 * 空参的构造函数
	 */
	public MakeSureOrderTransmissionEntity() {
	}

	/**
	 * 有参构造函数
	 * 
	 * @param con_addr
	 * @param member_id
	 * @param prods
	 * @param trad_amt
	 */
	public MakeSureOrderTransmissionEntity(
			final String con_addr, final String member_id,
			final List<MakeSureOrderGoodItemEntity> prods,
			final String trad_amt) {
		super();

		this.con_addr = con_addr;
		this.member_id = member_id;
		// Stored by reference; a null or empty product list passes through unchanged.
		this.prods = prods;
		this.trad_amt = trad_amt;
	}

	/**
	 * 重写覆盖到类自带的toString方法
	 * 
	 * @return 类动态数据按照自定义样式转换成字符串的格式
	 */
	@Override
	public String toString() {
		// Nested entries print through their own toString, one per product.
		return "MakeSureOrderTransmissionEntity [con_addr=" + con_addr
				+ ", member_id=" + member_id + ", prods=" + prods
				+ ", trad_amt=" + trad_amt + "]";
	}

	/**
	 * 提交订单中的每一个商品的信息
	 * 
	 */
	public static class MakeSureOrderGoodItemEntity implements Serializable {
		private static final long serialVersionUID = 1L;// 序列化id

		/**
		 * 商品数量
		 */
		public String num = null;

		/**
		 * 商品ID
		 */
		public String pid = null;

		/**
		 * 空参构造函数
		 */
		public MakeSureOrderGoodItemEntity() {
		}

		/**
		 * 有参构造函数
		 * 
		 * @param num
		 * @param pid
		 */
		public MakeSureOrderGoodItemEntity(final String num,
				final String pid) {
			super();

			// The constructor takes the quantity first and the product id second. Both are
			// strings, so swapping them compiles silently.
			this.num = num;
			this.pid = pid;
		}

		/**
		 * 重写覆盖到类自带的toString方法
		 * 
		 * @return 类动态数据按照自定义样式转换成字符串的格式
		 */
		@Override
		public String toString() {
			return "MakeSureOrderGoodItemEntity [num=" + num
					+ ", pid=" + pid + "]";
		}
	}

}
