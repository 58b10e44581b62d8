/*
 * Holds a sub-category response: an error code and message plus a list of
 * ClassificationSubClassificationDataItem rows, each a categoryId, categoryName, childNames, pId
 * and status kept as Strings. Both classes have an empty constructor leaving fields null and a
 * full constructor assigning arguments in order, and the toString methods nest the list's items
 * into the outer text.
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;
import java.util.List;

/*********************************************
 * This class include attributes and functions which is used to store info of sub classification(子类信息)
 ********************************************/
public class SubClassificationTransmissionEntity implements Serializable{

	/**
	 * generated serial version ID(自动生成的序列版本ID)
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Attributes(属性)
	 */
	public String errorCode = null;
	public String errorMsg = null;
	public List<ClassificationSubClassificationDataItem> data = null;
	/**
	 * Items are independent rows; pId is a plain String, and nothing here checks that it matches
	 * the categoryId of another row.
	 */
	public static class ClassificationSubClassificationDataItem implements Serializable{

		/**
		 * generated serial version ID(自动生成的序列版本ID)
		 */
		private static final long serialVersionUID = 1L;
		
		/**
		 * Attributes(属性)
		 */
		public String categoryId = null;
		public String categoryName = null;
		/**
		 * Held as one String, not a list, so any splitting into separate names is left to the
		 * reader.
		 */
		public String childNames = null;
		public String pId = null;
		public String status = null;
		
		/**
		 * contructor function 1(构造函数1)
		 */
		public ClassificationSubClassificationDataItem(){}
		
		/**
		 * constructor function 2(构造函数2)
		 */
		public ClassificationSubClassificationDataItem(String categoryId, String categoryName, String childNames, String pId, String status){
			this.categoryId = categoryId;
			this.categoryName = categoryName;
			this.childNames = childNames;
			this.pId = pId;
			this.status = status;
		}
		
		/**
		 * Prints under the label Broad_Classification_Data_Item, so log text for these rows
		 * carries that label rather than this class name.
		 */
		@Override
		public String toString() {
			return "Broad_Classification_Data_Item [categoryId="
					+ categoryId + ", categoryName=" + categoryName
					+ ", childNames=" + childNames + ", pId=" + pId
					+ ", status=" + status + "]";
		}
		
	}
	
	/**
	 * constructor function 1(构造函数1)
	 */
	public SubClassificationTransmissionEntity() {}
	
	/**
	 * constructor function 2(构造函数2)
	 */
	public SubClassificationTransmissionEntity(String errorCode, String errorMsg, List<ClassificationSubClassificationDataItem> data){
		// Stores the list reference as given, without a copy; null is accepted and prints as
		// data=null.
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.data = data;
	}
	
	
	
	/**
	 * Prints under the label BroadClassificationTransmissionEntity and includes each item's text
	 * through the list's toString.
	 */
	@Override
	public String toString() {
		return "BroadClassificationTransmissionEntity [errorCode=" + errorCode
				+ ", errorMsg=" + errorMsg + ", data=" + data + "]";
	}
	
	

}
