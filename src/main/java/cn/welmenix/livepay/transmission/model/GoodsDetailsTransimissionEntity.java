/*
 * Holds the reply of the product detail call: an error code, an error message and a list of detail
 * entries. Each entry is a flat set of forty-one string fields covering pictures, prices, stock,
 * payment terms, flags and dates. Nothing here converts or validates values; prices, counts, flags
 * and timestamps all stay as the strings received, so callers parse them. The all-argument
 * constructor and toString cover forty of the fields; standby05 is left out of both, so the
 * constructor leaves it null. Because data is a list, callers must handle a null or empty list
 * before reading an entry.
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详细数据的接口数据返回对象的声明类
 * 
 */
public class GoodsDetailsTransimissionEntity implements Serializable {
	/**
	 * Held fixed at 1, so Java serialization still reads older data after fields are added, with
	 * the new fields left null.
	 */
	private static final long serialVersionUID = 1L;// 序列化id

	/**
	 * 错误代码
	 */
	public String errorCode = null;

	/**
	 * 错误描述
	 */
	public String errorMsg = null;

	/**
	 * 数据
	 */
	public List<GoodsDetailsEntity> data = null;

	/**
	 * 空参的构造函数
	 */
	public GoodsDetailsTransimissionEntity() {
	}

	/**
	 * 有参的构造函数
	 * 
	 * @param errorCode
	 * @param errorMsg
	 * @param data
	 */
	public GoodsDetailsTransimissionEntity(final String errorCode,
			final String errorMsg, final List<GoodsDetailsEntity> data) {
		super();

		// Kept by reference. Both constructors accept a null or empty list, so readers check data
		// before taking an entry.
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.data = data;
	}

	/**
	 * 重写toString方法覆盖类自带方法
	 */
	@Override
	public String toString() {
		// Expands each entry through GoodsDetailsEntity.toString, so a single entry already adds
		// forty fields to the output.
		return "GoodsDetailsTransimissionEntity [errorCode=" + errorCode
				+ ", errorMsg=" + errorMsg + ", data=" + data + "]";
	}

	/**
	 * 数据－data下的子项
	 * 
	 */
	public static class GoodsDetailsEntity implements Serializable {
		/**
		 * A separate fixed id for the nested class, which Java serializes under its own
		 * descriptor.
		 */
		private static final long serialVersionUID = 1L;// 序列化id

		/**
		 * 是否成年
		 */
		public String adultDt = null;

		/**
		 * 区域id
		 */
		public String areaId = null;

		/**
		 * 经营形式
		 */
		public String businessType = null;

		/**
		 * 分期数量
		 */
		public String cakes = null;

		/**
		 * 公司名称
		 */
		public String company_name = null;

		/**
		 * 商品缩略图
		 */
		public String defPicture = null;
		/**
		 * defPicture1 and defPicture2 follow defPicture in the constructor's parameter order. All
		 * three are strings, so swapping them compiles silently.
		 */
		public String defPicture1 = null;
		public String defPicture2 = null;

		/**
		 * 商品详图1
		 */
		public String descpicAddr1 = null;

		/**
		 * 商品详图2
		 */
		public String descpicAddr2 = null;

		/**
		 * 是否打折
		 */
		public String discountFlg = null;

		/**
		 * 是否启用
		 */
		public String enableFlg = null;

		/**
		 * 购买数量限制
		 */
		public String gdLimit = null;

		/**
		 * 商品logo
		 */
		public String gdLogo = null;

		/**
		 * 商品类型
		 */
		public String gdType = null;

		/**
		 * 商品库存
		 */
		public String gdinventory = null;

		/**
		 * 商品开票方式
		 */
		public String goodsBillType = null;

		/**
		 * 商品描述
		 */
		public String goodsDesc = null;

		/**
		 * 商品id
		 */
		public String goodsId = null;

		/**
		 * 商品编码
		 */
		public String goodsNum = null;

		/**
		 * 商品名称
		 */
		public String goodsTitle = null;

		/**
		 * 商品类型id
		 */
		public String goodsTypeId = null;

		/**
		 * 贷款额度
		 */
		public String loanType = null;

		/**
		 * 市场价格
		 */
		public String martPrice = null;

		/**
		 * 单位
		 */
		public String meaUnit = null;

		/**
		 * 商品价格
		 */
		public String memPrice = null;

		/**
		 * 商品制造名称
		 */
		public String member_name = null;

		/**
		 * 商户id
		 */
		public String merchantsId = null;

		/**
		 * 到期时间
		 */
		public String overdueDt = null;

		/**
		 * 付款方式
		 */
		public String payMethod = null;

		/**
		 * 付款类型
		 */
		public String payType = null;

		/**
		 * 支付方式
		 */
		public String paymentMode = null;

		/**
		 * 付款利率
		 */
		public String paymentRate = null;

		/**
		 * 商品图片
		 */
		public String picAddr = null;

		/**
		 * 发布时间
		 */
		public String releaseDt = null;

		/**
		 * 审核人id
		 */
		public String reviewerId = null;

		/**
		 * 售后服务
		 */
		public String salService = null;

		/**
		 * 商品状态
		 */
		public String status = null;

		/**
		 * 更新时间
		 */
		public String updateDt = null;

		/**
		 * 大中小商品分类
		 */
		public String xl_type = null;
		
		/**
		 * 库存数量
		 */
		public String standby05 = null;

		/**
		 * 空参的构造函数
		 */
		public GoodsDetailsEntity() {
		}

		/**
		 * 有参构造函数
		 * 
		 * @param adultDt
		 * @param areaId
		 * @param businessType
		 * @param cakes
		 * @param company_name
		 * @param defPicture
		 * @param defPicture1
		 * @param defPicture2
		 * @param descpicAddr1
		 * @param descpicAddr2
		 * @param discountFlg
		 * @param enableFlg
		 * @param gdLimit
		 * @param gdLogo
		 * @param gdType
		 * @param gdinventory
		 * @param goodsBillType
		 * @param goodsDesc
		 * @param goodsId
		 * @param goodsNum
		 * @param goodsTitle
		 * @param goodsTypeId
		 * @param loanType
		 * @param martPrice
		 * @param meaUnit
		 * @param memPrice
		 * @param member_name
		 * @param merchantsId
		 * @param overdueDt
		 * @param payMethod
		 * @param payType
		 * @param paymentMode
		 * @param paymentRate
		 * @param picAddr
		 * @param releaseDt
		 * @param reviewerId
		 * @param salService
		 * @param status
		 * @param updateDt
		 * @param xl_type
		 */
		public GoodsDetailsEntity(final String adultDt,
				final String areaId, final String businessType,
				final String cakes, final String company_name,
				final String defPicture, final String defPicture1,
				final String defPicture2, final String descpicAddr1,
				final String descpicAddr2, final String discountFlg,
				final String enableFlg, final String gdLimit,
				final String gdLogo, final String gdType,
				final String gdinventory, final String goodsBillType,
				final String goodsDesc, final String goodsId,
				final String goodsNum, final String goodsTitle,
				final String goodsTypeId, final String loanType,
				final String martPrice, final String meaUnit,
				final String memPrice, final String member_name,
				final String merchantsId, final String overdueDt,
				final String payMethod, final String payType,
				final String paymentMode, final String paymentRate,
				final String picAddr, final String releaseDt,
				final String reviewerId, final String salService,
				final String status, final String updateDt,
				final String xl_type) {
			// Forty positional String parameters, in the same order the fields are declared, minus
			// standby05. The compiler cannot catch two values passed in swapped positions.
			super();

			this.adultDt = adultDt;
			this.areaId = areaId;
			this.businessType = businessType;
			this.cakes = cakes;
			this.company_name = company_name;
			this.defPicture = defPicture;
			this.defPicture1 = defPicture1;
			this.defPicture2 = defPicture2;
			this.descpicAddr1 = descpicAddr1;
			this.descpicAddr2 = descpicAddr2;
			// discountFlg and enableFlg are kept as strings, so a flag test must compare text
			// rather than read a boolean.
			this.discountFlg = discountFlg;
			this.enableFlg = enableFlg;
			this.gdLimit = gdLimit;
			this.gdLogo = gdLogo;
			this.gdType = gdType;
			// gdinventory and gdLimit are strings as well. Checking a requested quantity against
			// them needs Integer.parseInt or similar, which throws NumberFormatException on empty
			// or non-numeric text.
			this.gdinventory = gdinventory;
			this.goodsBillType = goodsBillType;
			this.goodsDesc = goodsDesc;
			this.goodsId = goodsId;
			this.goodsNum = goodsNum;
			this.goodsTitle = goodsTitle;
			this.goodsTypeId = goodsTypeId;
			this.loanType = loanType;
			// martPrice and memPrice stay strings, so comparing them as text misorders values. For
			// example, "100.00".compareTo("99.50") is negative, which puts the larger price first
			// in an ascending sort.
			this.martPrice = martPrice;
			this.meaUnit = meaUnit;
			this.memPrice = memPrice;
			this.member_name = member_name;
			this.merchantsId = merchantsId;
			// overdueDt, releaseDt and updateDt are unparsed date strings; any date arithmetic
			// must convert them first.
			this.overdueDt = overdueDt;
			this.payMethod = payMethod;
			this.payType = payType;
			this.paymentMode = paymentMode;
			this.paymentRate = paymentRate;
			this.picAddr = picAddr;
			this.releaseDt = releaseDt;
			this.reviewerId = reviewerId;
			this.salService = salService;
			this.status = status;
			this.updateDt = updateDt;
			// xl_type is the last assignment. standby05, declared after it, is not a parameter and
			// stays null after this constructor runs.
			this.xl_type = xl_type;
		}

		/**
		 * 重写toString方法覆盖类自带方法
		 */
		@Override
		public String toString() {
			// Prints the forty constructor fields in declaration order, as raw values or null.
			// standby05 is not included, so its value never appears here.
			return "GoodsDetailsEntity [adultDt=" + adultDt + ", areaId="
					+ areaId + ", businessType=" + businessType + ", cakes="
					+ cakes + ", company_name=" + company_name + ", defPicture="
					+ defPicture + ", defPicture1=" + defPicture1
					+ ", defPicture2=" + defPicture2 + ", descpicAddr1="
					+ descpicAddr1 + ", descpicAddr2=" + descpicAddr2
					+ ", discountFlg=" + discountFlg + ", enableFlg="
					+ enableFlg + ", gdLimit=" + gdLimit + ", gdLogo=" + gdLogo
					+ ", gdType=" + gdType + ", gdinventory=" + gdinventory
					+ ", goodsBillType=" + goodsBillType + ", goodsDesc="
					+ goodsDesc + ", goodsId=" + goodsId + ", goodsNum="
					+ goodsNum + ", goodsTitle=" + goodsTitle
					+ ", goodsTypeId=" + goodsTypeId + ", loanType=" + loanType
					+ ", martPrice=" + martPrice + ", meaUnit=" + meaUnit
					+ ", memPrice=" + memPrice + ", member_name=" + member_name
					+ ", merchantsId=" + merchantsId + ", overdueDt="
					+ overdueDt + ", payMethod=" + payMethod + ", payType="
					+ payType + ", paymentMode=" + paymentMode
					+ ", paymentRate=" + paymentRate + ", picAddr=" + picAddr
					+ ", releaseDt=" + releaseDt + ", reviewerId=" + reviewerId
					+ ", salService=" + salService + ", status=" + status
					+ ", updateDt=" + updateDt + ", xl_type=" + xl_type + "]";
		}
	}

}
