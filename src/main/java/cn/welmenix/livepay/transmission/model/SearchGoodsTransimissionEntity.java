/*
 * Holds a search-goods response as plain data: an error code and message beside a list of
 * GoodDetailItem records, each carrying every product attribute as a String. Nothing here parses,
 * validates or converts values, so prices, dates, flags and stock counts stay as text exactly as
 * they were set. Both classes offer an empty constructor that leaves every field null and a full
 * constructor that assigns each argument in declaration order. Their toString methods nest, so
 * printing the outer entity prints each item. Both are Serializable, and the item class must stay
 * so for a populated list to serialize.
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;
import java.util.List;

/*********************************************
 * This class include attributes and functions which is used to store info of search result of merchant(搜索商品信息)
 ********************************************/
public class SearchGoodsTransimissionEntity implements Serializable{

	/**
	 * generated serial version ID(自动生成的序列版本ID)
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Attributes(属性)
	 */
	public String errorCode = null;
	public String errorMsg = null;
	/**
	 * Left null by the empty constructor, so readers must check it before iterating; a null list
	 * and an empty list are distinct states here and print differently.
	 */
	public List<GoodDetailItem> data = null;
	/**
	 * Static so items can be built without an outer entity, and Serializable because Java
	 * serialization of the outer entity also writes each list element; an element of a
	 * non-serializable type would make that write fail.
	 */
	public static class GoodDetailItem implements Serializable{
		/**
		 * generated serial version ID(自动生成的序列版本ID)
		 */
		private static final long serialVersionUID = 1L;
		
		/**
		 * Every attribute is a String defaulting to null, so numeric values such as martPrice,
		 * memPrice or gdInventory must be parsed by the reader, and an unset value prints as null
		 * rather than zero.
		 */
		public String areaId = null; // 地区Id(地区id)
		public String auditDt = null; // 审核日期(审核时间)
		public String businessType = null; // 业务类型(业务类型)
		public String defPicture = null; // 默认图片(商品默认图片)
		public String defPicture1 = null;
		public String defPicture2 = null;
		public String detals1 = null; // 详情页面1(详情页面地址1)
		public String detals2 = null; // 详情页面2(详情页面地址2)
		public String discountFig = null; // 折价数(折扣率)
		public String enableFlg = null; // 启用标识(是否启用,0为禁用,1为启用)
		public String gdInventory = null; // 商品实际库存
		public String gdLimit = null; // 是否限购(是否限购)
		public String gdLogo = null; // 商品品奂(商品品牌)
		public String gdType = null; // 商品类别id
		public String goodsBillType = null; // 商品账单类型
		public String goodsDesc = null; // 商品描述(商品描述)
		public String goodsId = null; // 商品Id(商品ID)
		public String goodsNum = null; // 商品编码(商品的货品号)
		public String goodsTitle = null; // 商品名称(商品名称)
		public String goodsTypeId = null;
		public String loanType = null; // 分期类型(支持分期的类型)
		public String martPrice = null; // 市场参考价(商品市场价格)
		public String meaUnit = null; // 计量单位
		public String memPrice = null; // 会员价(会员价格)
		public String merchantsId = null; // 企业Id(所属企业id)
		public String overdueDt = null; // 有效日期(商品上下架的有效时间截至日期)
		public String payMentrate = null; // 还款期数(支持分期的期数)
		public String payMethod = null; // 支付方式
		public String payType = null; // 支付种类(支付方式)
		public String paymentMode = null; // 参考月还款额(每期应还款金额)
		public String releaseDt = null; // 上架时间(商品上架时间)
		public String reviewerId = null; // 上架操作人的Id(审核人编号)
		public String standby05 = null; // 标准(规格)
		public String salService = null; // 售后服务(售后服务)
		public String status = null; // 商品状态(商品状态,----审核中,已取消,审核没有通过,已上线,已下线)
		public String updateDt = null; // 更新时间(商品信息的更新时间)
		public String xlType = null; // 系列类别
		
		/**
		 * constructor function 1(构造函数1)
		 */
		public GoodDetailItem(){}
		
		/**
		 * constructor function 2(构造函数2)
		 */
		public GoodDetailItem(String areaId, String auditDt, String businessType, String defPicture,
				String defPicture1, String defPicture2, String detals1, String detals2, String discountFig,
				String enableFlg, String gdInventory, String gdLimit, String gdLogo, String gdType,
				String goodsBillType, String goodsDesc, String goodsId, String goodsNum, String goodsTitle,
				String goodsTypeId, String loanType, String martPrice, String meaUnit, String memPrice,
				String merchantsId, String overdueDt, String payMentrate, String payMethod, String payType,
				String paymentMode, String releaseDt, String reviewerId, String standby05, String salService,
				String status, String updateDt, String xlType) {
			// Takes all 37 values as Strings in field declaration order; because every parameter
			// has the same type, the compiler cannot catch two swapped arguments such as martPrice
			// and memPrice, so a change to the field list must update this signature and its
			// callers together.
			super();
			this.areaId = areaId;
			this.auditDt = auditDt;
			this.businessType = businessType;
			this.defPicture = defPicture;
			this.defPicture1 = defPicture1;
			this.defPicture2 = defPicture2;
			this.detals1 = detals1;
			this.detals2 = detals2;
			this.discountFig = discountFig;
			this.enableFlg = enableFlg;
			this.gdInventory = gdInventory;
			this.gdLimit = gdLimit;
			this.gdLogo = gdLogo;
			this.gdType = gdType;
			this.goodsBillType = goodsBillType;
			this.goodsDesc = goodsDesc;
			this.goodsId = goodsId;
			this.goodsNum = goodsNum;
			this.goodsTitle = goodsTitle;
			this.goodsTypeId = goodsTypeId;
			this.loanType = loanType;
			this.martPrice = martPrice;
			this.meaUnit = meaUnit;
			this.memPrice = memPrice;
			this.merchantsId = merchantsId;
			this.overdueDt = overdueDt;
			this.payMentrate = payMentrate;
			this.payMethod = payMethod;
			this.payType = payType;
			this.paymentMode = paymentMode;
			this.releaseDt = releaseDt;
			this.reviewerId = reviewerId;
			this.standby05 = standby05;
			this.salService = salService;
			this.status = status;
			this.updateDt = updateDt;
			this.xlType = xlType;
		}

		/**
		 * Lists all 37 fields in declaration order through string concatenation, so an unset field
		 * shows as the text null, which looks the same as a field set to the string "null". No
		 * equals or hashCode is defined, so two items with the same goodsId are still different
		 * objects to collections.
		 */
		@Override
		public String toString() {
			return "GoodDetailItem [areaId=" + areaId + ", auditDt=" + auditDt
					+ ", businessType=" + businessType + ", defPicture="
					+ defPicture + ", defPicture1=" + defPicture1
					+ ", defPicture2=" + defPicture2 + ", detals1=" + detals1
					+ ", detals2=" + detals2 + ", discountFig=" + discountFig
					+ ", enableFlg=" + enableFlg + ", gdInventory="
					+ gdInventory + ", gdLimit=" + gdLimit + ", gdLogo="
					+ gdLogo + ", gdType=" + gdType + ", goodsBillType="
					+ goodsBillType + ", goodsDesc=" + goodsDesc + ", goodsId="
					+ goodsId + ", goodsNum=" + goodsNum + ", goodsTitle="
					+ goodsTitle + ", goodsTypeId=" + goodsTypeId
					+ ", loanType=" + loanType + ", martPrice=" + martPrice
					+ ", meaUnit=" + meaUnit + ", memPrice=" + memPrice
					+ ", merchantsId=" + merchantsId + ", overdueDt="
					+ overdueDt + ", payMentrate=" + payMentrate
					+ ", payMethod=" + payMethod + ", payType=" + payType
					+ ", paymentMode=" + paymentMode + ", releaseDt="
					+ releaseDt + ", reviewerId=" + reviewerId + ", standby05="
					+ standby05 + ", salService=" + salService + ", status="
					+ status + ", updateDt=" + updateDt + ", xlType=" + xlType
					+ "]";
		}
		
	}
	
	/**
	 * constructor function 1(构造函数1)
	 */
	public SearchGoodsTransimissionEntity() {}
	
	/**
	 * constructor function 2(构造函数2)
	 */
	public SearchGoodsTransimissionEntity(String errorCode, String errorMsg,
			List<GoodDetailItem> data) {
		// Stores the caller's list reference as given, with no copy, so later additions to that
		// list appear in this entity as well.
		super();
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.data = data;
	}

	/**
	 * The data part uses the list's own toString, which for the standard list classes prints each
	 * GoodDetailItem through its toString in order, so the result grows with the number of items.
	 */
	@Override
	public String toString() {
		return "SearchGoodsTransimissionEntity [errorCode=" + errorCode
				+ ", errorMsg=" + errorMsg + ", data=" + data + "]";
	}

}
