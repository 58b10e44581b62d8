/*
 * Holds a shopping-cart list response: an error code and message plus a ShoppingCartDataEntity,
 * which carries a list of ShoppingCartItemEntity rows and a separate list of String cart ids. The
 * item class sits beside the data class rather than inside it, yet within this file only the data
 * class refers to it. Fields are Strings or lists defaulting to null, set directly or through the
 * full constructors, which assign arguments in declaration order without copying lists. All three
 * classes are Serializable, and their toString methods nest from the response down to each cart
 * item.
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartListTransmissionEntity implements Serializable {

	/**
	 * generated serial version ID(自动生成的序列版本ID)
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Attributes(属性)
	 */
	public String errorCode = null;
	public String errorMsg = null;
	public ShoppingCartDataEntity data = null;
	public static class ShoppingCartDataEntity implements Serializable{
		
		/**
		 * generated serial version ID(自动生成的序列版本ID)
		 */
		private static final long serialVersionUID = 1L;
		public List<ShoppingCartItemEntity> carts = null;
		/**
		 * A list of plain Strings kept apart from carts; nothing here checks that each entry
		 * matches the cartId of an item in carts, nor rejects duplicates.
		 */
		public List<String> entryCartId = null;
		
		public ShoppingCartDataEntity(){}
		
		/**
		 * Stores both list references as given, so either may be null and later changes to the
		 * caller's lists show through.
		 */
		public ShoppingCartDataEntity(
				List<ShoppingCartItemEntity> carts,
				List<String> entryCartId) {
			super();
			this.carts = carts;
			this.entryCartId = entryCartId;
		}
		
		@Override
		public String toString() {
			return "ShoppingCartDataEntity [carts=" + carts
					+ ", entryCartId=" + entryCartId + "]";
		}
		
	}
	/**
	 * Static so it can be built on its own; Serializable because Java serialization writes each
	 * element of carts along with the data entity.
	 */
	public static class ShoppingCartItemEntity implements Serializable{
		
		/**
		 * generated serial version ID(自动生成的序列版本ID)
		 */
		private static final long serialVersionUID = 1L;
		
		/**
		 * Attributes and Elements(属性和元素)
		 */
		public String addDt = null;
		public String buyId = null;
		/**
		 * Values such as buyNum are held as text, so any arithmetic must parse them first and
		 * handle null.
		 */
		public String buyNum = null;
		public String cartId = null;
		public String goodsDesc = null;
		public String goodsId = null;
		public String goodsPicUrl = null;
		public String goodsTitle = null;
		public String payMoney = null;
		public String payState = null;
		public String picAddr = null;
		public String salId = null;
		public String userSerialNum = null;
		
		/**
		 * constructor function 1(构造函数1)
		 */
		public ShoppingCartItemEntity(){}
		
		/**
		 * constructor function 2(构造函数2)
		 */
		public ShoppingCartItemEntity(String addDt, String buyId,
				String buyNum, String cartId, String goodsDesc,
				String goodsId, String goodsPicUrl, String goodsTitle,
				String payMoney, String payState, String picAddr,
				String salId, String userSerialNum) {
			// Takes 13 Strings in field order; because every parameter has the same type, placing
			// goodsPicUrl in the picAddr slot, or any similar swap, compiles unnoticed.
			super();
			this.addDt = addDt;
			this.buyId = buyId;
			this.buyNum = buyNum;
			this.cartId = cartId;
			this.goodsDesc = goodsDesc;
			this.goodsId = goodsId;
			this.goodsPicUrl = goodsPicUrl;
			this.goodsTitle = goodsTitle;
			this.payMoney = payMoney;
			this.payState = payState;
			this.picAddr = picAddr;
			this.salId = salId;
			this.userSerialNum = userSerialNum;
		}

		@Override
		public String toString() {
			return "ShoppingCartItemEntity [addDt=" + addDt
					+ ", buyId=" + buyId + ", buyNum=" + buyNum + ", cartId="
					+ cartId + ", goodsDesc=" + goodsDesc + ", goodsId="
					+ goodsId + ", goodsPicUrl=" + goodsPicUrl
					+ ", goodsTitle=" + goodsTitle + ", payMoney=" + payMoney
					+ ", payState=" + payState + ", picAddr=" + picAddr
					+ ", salId=" + salId + ", userSerialNum=" + userSerialNum
					+ "]";
		}
		
	}

	/**
	 * constructor function 1(构造函数1)
	 */
	public ShoppingCartListTransmissionEntity() {}

	/**
	 * constructor function 2(构造函数2)
	 */
	public ShoppingCartListTransmissionEntity(String errorCode,
			String errorMsg, ShoppingCartDataEntity data) {
		super();
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.data = data;
	}

	/**
	 * Prints data through ShoppingCartDataEntity.toString, which prints both lists, so a missing
	 * payload shows as data=null while an empty standard list shows as carts=[].
	 */
	@Override
	public String toString() {
		return "ShoppingCartListTransmissionEntity [errorCode="
				+ errorCode + ", errorMsg=" + errorMsg + ", data=" + data
				+ "]";
	}
	
}
