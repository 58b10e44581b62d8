/*
 * Holds a search response whose payload, the date field, groups three lists: product records, area
 * records and member records. The outer entity carries an error code and message;
 * GoodInfoDataEntity bundles the three lists, and three nested item classes hold the row values,
 * all as Strings that nothing here converts or checks. Every class has an empty constructor
 * leaving fields null and a full constructor that assigns arguments in declaration order. The
 * toString methods nest from the outer entity down to each item. Each type is Serializable, which
 * Java serialization needs at every level once the lists hold items.
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;
import java.util.List;

/*********************************************
 * This class include attributes and functions which is used to store info of search result of merchant(搜索商品信息)
 ********************************************/
public class SearchTransmissionEntity implements Serializable{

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
	 * Holds the grouped payload; it stays null until set through the full constructor or directly,
	 * so readers must check it before reaching any of the three lists inside.
	 */
	public GoodInfoDataEntity date = null;
	/**
	 * Static nested so it can be created without an outer entity; the three lists are independent,
	 * and although product items and area items both carry an areaId, nothing here joins them.
	 */
	public static class GoodInfoDataEntity implements Serializable{
		
		/**
		 * generated serial version ID(自动生成的序列版本ID)
		 */
		private static final long serialVersionUID = 1L;
		
		/**
		 * Attributes(属性)
		 */
		public List<GoodDetailDataItem> productInfos = null;
		/**
		 * Each list may be null independently of the others, since the full constructor stores
		 * whatever references it is given without checking or copying them.
		 */
		public List<AreaDetailDataItem> areaInfoVOs = null;
		public List<MerchantDetailDataItem> loginMembers = null;
		/**
		 * One area row of three Strings; Serializable so it can be written as part of areaInfoVOs.
		 */
		public static class AreaDetailDataItem implements Serializable{
			
			/**
			 * generated serial version ID(自动生成的序列版本ID)
			 */
			private static final long serialVersionUID = 1L;
			
			/**
			 * Attributes(属性)
			 */
			public String areaId = null; // 地区Id(地区id)
			public String areaName = null; // 地区名称(地区名称)
			/**
			 * Nothing here checks that supAreaId names an area present in areaInfoVOs, or that it
			 * differs from areaId.
			 */
			public String supAreaId = null; // 上级地区id(上级地区标识)
			
			/**
			 * constructor function 1(构造函数1)
			 */
			public AreaDetailDataItem(){}
			
			/**
			 * constructor function 2(构造函数2)
			 */
			public AreaDetailDataItem(String areaId, String areaName,
					String supAreaId) {
				// Argument order is areaId, areaName, supAreaId, all Strings, so swapping two of
				// them compiles without complaint.
				super();
				this.areaId = areaId;
				this.areaName = areaName;
				this.supAreaId = supAreaId;
			}
			
			/**
			 * Prints under the label Area_Detail_Data_Item rather than the class name; for example
			 * new AreaDetailDataItem("1", "A", null) prints Area_Detail_Data_Item [areaId=1,
			 * areaName=A, supAreaId=null].
			 */
			@Override
			public String toString() {
				return "Area_Detail_Data_Item [areaId=" + areaId
						+ ", areaName=" + areaName + ", supAreaId="
						+ supAreaId + "]";
			}
			
		}
		/**
		 * Pairs a companyName with a memberId; equals is not overridden, so two items with the
		 * same memberId count as different objects in any collection.
		 */
		public static class MerchantDetailDataItem implements Serializable{
			
			/**
			 * generated serial version ID(自动生成的序列版本ID)
			 */
			private static final long serialVersionUID = 1L;
			
			/**
			 * Attributes(属性)
			 */
			public String companyName = null; // 企业真实名称(企业真实名称)
			public String memberId = null; // 会员id(会员id)
			
			/**
			 * constructor function 1(构造函数1)
			 */
			public MerchantDetailDataItem(){}
			
			/**
			 * constructor function 2(构造函数2)
			 */
			public MerchantDetailDataItem(String companyName, String memberId) {
				// Stores companyName then memberId, the same order as the fields; both are
				// Strings, so a swapped call still compiles.
				super();
				this.companyName = companyName;
				this.memberId = memberId;
			}
			
			/**
			 * Prints under the label Merchant_Detail_Data_Item, so log searches must use that text
			 * rather than the class name.
			 */
			@Override
			public String toString() {
				return "Merchant_Detail_Data_Item [companyName="
						+ companyName + ", memberId=" + memberId + "]";
			}
			
		}
		/**
		 * Holds one product row in 41 String fields. Some fields resemble those of GoodDetailItem
		 * in the other search entity but are spelled differently, such as gdinventory against
		 * gdInventory and xl_type against xlType, so serialized or reflected field names differ
		 * between the two classes and copying between them must map each name by hand.
		 */
		public static class GoodDetailDataItem implements Serializable{
			
			/**
			 * generated serial version ID(自动生成的序列版本ID)
			 */
			private static final long serialVersionUID = 1L;
			
			/**
			 * Attributes(属性)
			 */
			public String adultDt = null;
			public String areaId = null; // 地区Id
			public String businessType = null; // 业务类型(业务类型,贴花,边花,成品卡)
			public String cakes = null; // 扣数量
			public String company_name = null; // 企业名称
			public String defPicture = null; // 默认图片
			public String defPicture1 = null; // 默认图片1
			public String defPicture2 = null; // 默认图片2
			public String descpicAddr1 = null; // 详情页面1地址
			public String descpicAddr2 = null; // 详情页面2地址
			public String discountFlg = null; // 折扣率
			public String enableFlg = null; // 是否启用(0为禁用，1为启用)
			public String gdLimit = null; // 是否限购(0为限购，1为禁用)
			public String gdLogo = null; // 商品品牌
			public String gdType = null; // 商品类别id
			public String gdinventory = null; // 商品实际库存
			public String goodsBillType = null; // 商品账单类型
			public String goodsDesc = null; // 商品开窗时显示的商品描述
			public String goodsId = null; // 商品ID
			public String goodsNum = null; // 商品的货品号
			public String goodsTitle = null; // 商品名称
			public String goodsTypeId = null; 
			public String loanType = null; // 支持分期的类型
			public String martPrice = null; // 商品市场价格
			public String meaUnit = null; // 计量单位
			public String memPrice = null; // 会员价格
			public String member_name = null; // 会员名称
			public String merchantsId = null; // 所属企业id
			public String overdueDt = null; // 商品上下架的有效时间截至日期
			public String payMethod = null; // 支付方式
			public String payType = null;
			public String paymentMode = null; // 月还款额
			public String paymentRate = null; // 支持分期的期数
			public String picAddr = null; // 商品图片地址
			public String releaseDt = null; // 商品上架时间
			public String reviewerId = null; // 审核人的编号
			public String standby05 = null; // 规格
			public String salService = null; // 售后服务
			public String status = null; // 商品状态 审核中,已取消,审核没有通过,已上线,已下线
			public String updateDt = null; // 商品信息的更新时间
			public String xl_type = null; // 系列类别
			
			/**
			 * Leaves all 41 fields null; any field not set afterwards prints as null in toString.
			 */
			public GoodDetailDataItem(){}
			
			/**
			 * constructor function 2(构造函数2)
			 */
			public GoodDetailDataItem(String adultDt, String areaId,
					String businessType, String cakes, String company_name,
					String defPicture, String defPicture1, String defPicture2,
					String descpicAddr1, String descpicAddr2,
					String discountFlg, String enableFlg, String gdLimit,
					String gdLogo, String gdType, String gdinventory,
					String goodsBillType, String goodsDesc, String goodsId,
					String goodsNum, String goodsTitle, String goodsTypeId,
					String loanType, String martPrice, String meaUnit,
					String memPrice, String member_name, String merchantsId,
					String overdueDt, String payMethod, String payType,
					String paymentMode, String paymentRate, String picAddr,
					String releaseDt, String reviewerId, String standby05,
					String salService, String status, String updateDt,
					String xl_type) {
				// Assigns 41 String arguments in field declaration order; since all share one
				// type, swapping two neighbours such as payMethod and payType compiles and
				// silently stores each value in the other's field.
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
				this.discountFlg = discountFlg;
				this.enableFlg = enableFlg;
				this.gdLimit = gdLimit;
				this.gdLogo = gdLogo;
				this.gdType = gdType;
				this.gdinventory = gdinventory;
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
				this.member_name = member_name;
				this.merchantsId = merchantsId;
				this.overdueDt = overdueDt;
				this.payMethod = payMethod;
				this.payType = payType;
				this.paymentMode = paymentMode;
				this.paymentRate = paymentRate;
				this.picAddr = picAddr;
				this.releaseDt = releaseDt;
				this.reviewerId = reviewerId;
				this.standby05 = standby05;
				this.salService = salService;
				this.status = status;
				this.updateDt = updateDt;
				this.xl_type = xl_type;
			}
			
			/**
			 * Lists all 41 fields in declaration order; a field never set shows as the text null,
			 * which cannot be told apart from a field holding the string "null".
			 */
			@Override
			public String toString() {
				return "GoodDetailDataItem [adultDt=" + adultDt + ", areaId="
						+ areaId + ", businessType=" + businessType
						+ ", cakes=" + cakes + ", company_name="
						+ company_name + ", defPicture=" + defPicture
						+ ", defPicture1=" + defPicture1 + ", defPicture2="
						+ defPicture2 + ", descpicAddr1=" + descpicAddr1
						+ ", descpicAddr2=" + descpicAddr2 + ", discountFlg="
						+ discountFlg + ", enableFlg=" + enableFlg
						+ ", gdLimit=" + gdLimit + ", gdLogo=" + gdLogo
						+ ", gdType=" + gdType + ", gdinventory=" + gdinventory
						+ ", goodsBillType=" + goodsBillType + ", goodsDesc="
						+ goodsDesc + ", goodsId=" + goodsId + ", goodsNum="
						+ goodsNum + ", goodsTitle=" + goodsTitle
						+ ", goodsTypeId=" + goodsTypeId + ", loanType="
						+ loanType + ", martPrice=" + martPrice + ", meaUnit="
						+ meaUnit + ", memPrice=" + memPrice + ", member_name="
						+ member_name + ", merchantsId=" + merchantsId
						+ ", overdueDt=" + overdueDt + ", payMethod="
						+ payMethod + ", payType=" + payType + ", paymentMode="
						+ paymentMode + ", paymentRate=" + paymentRate
						+ ", picAddr=" + picAddr + ", releaseDt=" + releaseDt
						+ ", reviewerId=" + reviewerId + ", standby05="
						+ standby05 + ", salService=" + salService + ", status="
						+ status + ", updateDt=" + updateDt + ", xl_type="
						+ xl_type + "]";
			}
			
		}

		/**
		 * constructor function 1(构造函数1)
		 */
		public GoodInfoDataEntity(){}
		
		/**
		 * constructor function 2(构造函数2)
		 */
		public GoodInfoDataEntity(
				List<GoodDetailDataItem> productInfos,
				List<AreaDetailDataItem> areaInfoVOs,
				List<MerchantDetailDataItem> loginMembers) {
			// Stores the three list references as given, without copies, so later changes to the
			// caller's lists appear here, and passing null for any one leaves only that list
			// absent.
			super();
			this.productInfos = productInfos;
			this.areaInfoVOs = areaInfoVOs;
			this.loginMembers = loginMembers;
		}

		/**
		 * Prints under the label Good_Info_Data_Entity; each list is printed by its own toString,
		 * which for standard lists calls each item's toString in order.
		 */
		@Override
		public String toString() {
			return "Good_Info_Data_Entity [productInfos="
					+ productInfos + ", areaInfoVOs=" + areaInfoVOs
					+ ", loginMembers=" + loginMembers + "]";
		}
		
	}

	/**
	 * constructor function 1(构造函数1)
	 */
	public SearchTransmissionEntity() {}
	
	/**
	 * constructor function 2(构造函数2)
	 */
	public SearchTransmissionEntity(String errorCode,
			String errorMsg, GoodInfoDataEntity date) {
		// Stores the payload reference as given; any combination of null code, message and payload
		// is accepted, so nothing here marks success or failure.
		super();
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.date = date;
	}

	/**
	 * Nests the payload's toString after date=, so one call prints every product, area and member
	 * item, and the string grows with the total item count.
	 */
	@Override
	public String toString() {
		return "SearchTransmissionEntity [errorCode=" + errorCode
				+ ", errorMsg=" + errorMsg + ", date=" + date + "]";
	}
	
}
