/*
 * Carries an order submission request in a second shape: an address id, a member id and products
 * as a plain list of strings, with no separate quantity and no total amount. It shares field names
 * with MakeSureOrderTransmissionEntity but not its type, so one cannot be passed where the other
 * is expected.
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单的第二个版本的接口请求对象的声明类
 * 
 */
public class MakeSureOrderTransmissionEntity1 implements Serializable {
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
	public List<String> prods = null;

	/**
	 * 空参构造函数
	 */
	public MakeSureOrderTransmissionEntity1() {
	}

	/**
	 * 有参构造函数
	 * 
	 * @param con_addr
	 * @param member_id
	 * @param prods
	 */
	public MakeSureOrderTransmissionEntity1(
			final String con_addr, final String member_id,
			final List<String> prods) {
		super();

		this.con_addr = con_addr;
		this.member_id = member_id;
		this.prods = prods;
	}

	/**
	 * 重写覆盖到类自带的toString方法
	 * 
	 * @return 类动态数据按照自定义样式转换成字符串的格式
	 */
	@Override
	public String toString() {
		return "MakeSureOrderTransmissionEntity1 [con_addr=" + con_addr
				+ ", member_id=" + member_id + ", prods=" + prods + "]";
	}

}
