/*
 * Models one shopping-cart line for display. It holds the goods identity, cart id, name, detail
 * path, prices, picture path and description as Strings, along with two selection flags and the
 * ShoppingCartItemEntity nested in the cart-list transmission entity. Objects are built through
 * either constructor and then changed through setters as selection changes. equals and hashCode
 * both cover all eleven fields, flags and nested item included, so two lines are equal only when
 * every field, including selection state, matches.
 */
package cn.welmenix.livepay.show.model;

import cn.welmenix.livepay.transmission.model.ShoppingCartListTransmissionEntity.ShoppingCartItemEntity;

import java.io.Serializable;

/**
 * 
 * 购物车商品实体
 *
 */
public class ShoppingCartGoodsEntity implements Serializable {
	/**
	 * Serializing an instance whose item is non-null also requires ShoppingCartItemEntity to be
	 * serializable; otherwise writeObject throws NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;
	private String goods_id=null;//商品id
	private String cart_Id=null; //购物车id
	private String goods_name=null;//商品名称
	private String good_target_path=null;//商品详情地址
	private String good_original_price=null;//商品原价
	private String good_selling_price=null;//商品销售价
	private boolean goods_selected=false;//商品是否被选中
	private String good_pic_path=null;//商品图片路径
	private String good_description=null;//商品描述
	private boolean goods_modidfy_seleted=false;//是否是编辑模式下选中的状态
	/**
	 * The wrapped item is held by reference, so changes made to that item elsewhere show through
	 * this object and alter its equality and hash.
	 */
	private ShoppingCartItemEntity shoppingCartItemEntity=null;
	/**
	 * Leaves every String and the item null and both flags false, which matches the field
	 * initializers.
	 */
	public ShoppingCartGoodsEntity(){}
	/**
	 * Takes all eleven values in field order and stores them unchanged; the nested item is kept as
	 * the same reference, not a copy.
	 */
	public ShoppingCartGoodsEntity(String goods_id, String cart_Id,
			String goods_name, String good_target_path,
			String good_original_price, String good_selling_price,
			boolean goods_selected, String good_pic_path,
			String good_description, boolean goods_modidfy_seleted,
			ShoppingCartItemEntity shoppingCartItemEntity) {
		super();
		this.goods_id = goods_id;
		this.cart_Id = cart_Id;
		this.goods_name = goods_name;
		this.good_target_path = good_target_path;
		this.good_original_price = good_original_price;
		this.good_selling_price = good_selling_price;
		this.goods_selected = goods_selected;
		this.good_pic_path = good_pic_path;
		this.good_description = good_description;
		this.goods_modidfy_seleted = goods_modidfy_seleted;
		this.shoppingCartItemEntity = shoppingCartItemEntity;
	}
	@Override
	public int hashCode() {
		// Each step computes result = 31 * result + h. Here h is 0 for a null field, the field's
		// own hashCode otherwise, and 1231 or 1237 for a true or false flag, which are the same
		// values Boolean.hashCode uses. For example, when cart_Id is null the first step gives 31
		// * 1 + 0 = 31. Int overflow wraps around and still yields a usable hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cart_Id == null) ? 0 : cart_Id.hashCode());
		result = prime
				* result
				+ ((good_description == null) ? 0 : good_description.hashCode());
		result = prime
				* result
				+ ((good_original_price == null) ? 0 : good_original_price
						.hashCode());
		result = prime * result
				+ ((good_pic_path == null) ? 0 : good_pic_path.hashCode());
		result = prime * result
				+ ((good_selling_price == null) ? 0 : good_selling_price.hashCode());
		result = prime
				* result
				+ ((good_target_path == null) ? 0 : good_target_path.hashCode());
		result = prime * result + ((goods_id == null) ? 0 : goods_id.hashCode());
		// Both selection flags take part in the hash. Toggling selection on an object already
		// stored in a HashSet, or used as a HashMap key, leaves it in its old bucket, so later
		// lookups for it miss.
		result = prime * result + (goods_modidfy_seleted ? 1231 : 1237);
		result = prime * result
				+ ((goods_name == null) ? 0 : goods_name.hashCode());
		result = prime * result + (goods_selected ? 1231 : 1237);
		result = prime
				* result
				+ ((shoppingCartItemEntity != null) ? shoppingCartItemEntity.hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same runtime class, so a subclass instance never equals a
		// ShoppingCartGoodsEntity even when every field matches.
		if (getClass() != obj.getClass())
			return false;
		ShoppingCartGoodsEntity other = (ShoppingCartGoodsEntity) obj;
		// Each String field is compared null-safely: two nulls match, a null and a non-null
		// differ, and otherwise String.equals decides. As a result, the prices "10.0" and "10.00"
		// count as different.
		if (cart_Id == null) {
			if (other.cart_Id != null)
				return false;
		} else if (!cart_Id.equals(other.cart_Id))
			return false;
		if (good_description == null) {
			if (other.good_description != null)
				return false;
		} else if (!good_description.equals(other.good_description))
			return false;
		if (good_original_price == null) {
			if (other.good_original_price != null)
				return false;
		} else if (!good_original_price.equals(other.good_original_price))
			return false;
		if (good_pic_path == null) {
			if (other.good_pic_path != null)
				return false;
		} else if (!good_pic_path.equals(other.good_pic_path))
			return false;
		if (good_selling_price == null) {
			if (other.good_selling_price != null)
				return false;
		} else if (!good_selling_price.equals(other.good_selling_price))
			return false;
		if (good_target_path == null) {
			if (other.good_target_path != null)
				return false;
		} else if (!good_target_path.equals(other.good_target_path))
			return false;
		if (goods_id == null) {
			if (other.goods_id != null)
				return false;
		} else if (!goods_id.equals(other.goods_id))
			return false;
		if (goods_modidfy_seleted != other.goods_modidfy_seleted)
			return false;
		if (goods_name == null) {
			if (other.goods_name != null)
				return false;
		} else if (!goods_name.equals(other.goods_name))
			return false;
		if (goods_selected != other.goods_selected)
			return false;
		// The nested item is compared through its own equals, so equality here is only as precise
		// as that type's definition of equality.
		if (shoppingCartItemEntity == null) {
			if (other.shoppingCartItemEntity != null)
				return false;
		} else if (!shoppingCartItemEntity.equals(other.shoppingCartItemEntity))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Lists all eleven fields in declaration order, showing the nested item through its own
		// toString.
		return "ShoppingCartGoodsEntity [goods_id=" + goods_id + ", cart_Id="
				+ cart_Id + ", goods_name=" + goods_name
				+ ", good_target_path=" + good_target_path
				+ ", good_original_price=" + good_original_price
				+ ", good_selling_price=" + good_selling_price
				+ ", goods_selected=" + goods_selected + ", good_pic_path="
				+ good_pic_path + ", good_description=" + good_description
				+ ", goods_modidfy_seleted=" + goods_modidfy_seleted
				+ ", shoppingCartItemEntity=" + shoppingCartItemEntity + "]";
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getCart_Id() {
		return cart_Id;
	}
	public void setCart_Id(String cart_Id) {
		this.cart_Id = cart_Id;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGood_target_path() {
		return good_target_path;
	}
	public void setGood_target_path(String good_target_path) {
		this.good_target_path = good_target_path;
	}
	public String getGood_original_price() {
		return good_original_price;
	}
	public void setGood_original_price(String good_original_price) {
		this.good_original_price = good_original_price;
	}
	public String getGood_selling_price() {
		return good_selling_price;
	}
	public void setGood_selling_price(String good_selling_price) {
		this.good_selling_price = good_selling_price;
	}
	public boolean isGoods_selected() {
		return goods_selected;
	}
	public void setGoods_selected(boolean goods_selected) {
		this.goods_selected = goods_selected;
	}
	public String getGood_pic_path() {
		return good_pic_path;
	}
	public void setGood_pic_path(String good_pic_path) {
		this.good_pic_path = good_pic_path;
	}
	public String getGood_description() {
		return good_description;
	}
	public void setGood_description(String good_description) {
		this.good_description = good_description;
	}
	public boolean isGoods_modidfy_seleted() {
		return goods_modidfy_seleted;
	}
	public void setGoods_modidfy_seleted(boolean goods_modidfy_seleted) {
		this.goods_modidfy_seleted = goods_modidfy_seleted;
	}
	public ShoppingCartItemEntity getShoppingCartItemEntity() {
		return shoppingCartItemEntity;
	}
	public void setShoppingCartItemEntity(
			ShoppingCartItemEntity shoppingCartItemEntity) {
		this.shoppingCartItemEntity = shoppingCartItemEntity;
	}
	/**
	 * Static accessor that returns the serialization constant 1L and needs no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
}
