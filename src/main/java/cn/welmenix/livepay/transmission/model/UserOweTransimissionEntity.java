/*
 * Holds a user-owe response: an error code and message plus a UserOweEntity, which carries
 * extension, userNum and oweMoneyNum as Strings and an ExtendValueEntity with seven further String
 * fields. Data nests one way, from the response into UserOweEntity and from there into
 * ExtendValueEntity, with each level null until set. All three classes are Serializable, and their
 * toString methods nest, so printing the response prints the extend values too.
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;

public class UserOweTransimissionEntity implements Serializable {

	/**
	 * generated serial version ID(自动生成的序列版本号)
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Attribute(属性)
	 */
	public String errorCode = null;
	public String errorMsg = null;
	public UserOweEntity data = null;
	public static class ExtendValueEntity implements Serializable{

		/**
		 * generated serial version ID(自动生成的序列版本号)
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Attribute(属性)
		 */
		public String ADISCOUNT = null;
		public String AAREA = null;
		public String AOVERDUE = null;
		public String AUNITPRICE = null;
		public String AQUERYRESPONSEDATA = null;
		public String AADDRESS = null;
		public String ANAME = null;
		
		/**
		 * constructor function 1(构造函数1)
		 */
		public ExtendValueEntity(){}
		
		/**
		 * constructor function 2(构造函数2)
		 */
		public ExtendValueEntity(String ADISCOUNT, String AAREA,
				String AOVERDUE, String AUNITPRICE,
				String AQUERYRESPONSEDATA, String AADDRESS, String ANAME) {
			// Seven Strings in field order; nothing is parsed, so values such as AUNITPRICE stay
			// text.
			super();
			this.ADISCOUNT = ADISCOUNT;
			this.AAREA = AAREA;
			this.AOVERDUE = AOVERDUE;
			this.AUNITPRICE = AUNITPRICE;
			this.AQUERYRESPONSEDATA = AQUERYRESPONSEDATA;
			this.AADDRESS = AADDRESS;
			this.ANAME = ANAME;
		}

		@Override
		public String toString() {
			return "ExtendValueEntity [ADISCOUNT=" + ADISCOUNT + ", AAREA="
					+ AAREA + ", AOVERDUE=" + AOVERDUE + ", AUNITPRICE="
					+ AUNITPRICE + ", AQUERYRESPONSEDATA="
					+ AQUERYRESPONSEDATA + ", AADDRESS=" + AADDRESS
					+ ", ANAME=" + ANAME + "]";
		}
		
	}
	/**
	 * Static and Serializable so it can be written as the data of the response; its extendvalue
	 * may be null independently of the other fields.
	 */
	public static class UserOweEntity implements Serializable{

		/**
		 * generated serial version ID(自动生成的序列版本号)
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Attribute(属性)
		 */
		public String extension = null;
		public String userNum = null;
		public String oweMoneyNum = null;
		public ExtendValueEntity extendvalue = null;
		
		/**
		 * constructor function 1(构造函数1)
		 */
		public UserOweEntity(){}
		
		/**
		 * constructor function 2(构造函数2)
		 */
		public UserOweEntity(String extension, String userNum,
				String oweMoneyNum, ExtendValueEntity extendvalue) {
			// Stores the extendvalue reference as given, without copying, so later changes to that
			// object show through here.
			super();
			this.extension = extension;
			this.userNum = userNum;
			this.oweMoneyNum = oweMoneyNum;
			this.extendvalue = extendvalue;
		}

		/**
		 * A null extendvalue prints as extendvalue=null rather than failing, because string
		 * concatenation turns a null reference into that text.
		 */
		@Override
		public String toString() {
			return "UserOweEntity [extension=" + extension + ", userNum="
					+ userNum + ", oweMoneyNum=" + oweMoneyNum
					+ ", extendvalue=" + extendvalue + "]";
		}
		
	}
	
	/**
	 * constructor function 1(构造函数1)
	 */
	public UserOweTransimissionEntity() {}
	
	/**
	 * constructor function 2(构造函数2)
	 */
	public UserOweTransimissionEntity(String errorCode, String errorMsg,
			UserOweEntity data) {
		super();
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.data = data;
	}

	@Override
	public String toString() {
		return "UserOweTransimissionEntity [errorCode="
				+ errorCode + ", errorMsg=" + errorMsg + ", data=" + data
				+ "]";
	}
	
}
