package cn.welmenix.livepay.show.model;

import java.io.Serializable;

/**
 * 商品简要信息实体, one goods entry in the special offers grid and the search result list. Every
 * value is an unparsed String and may be null.
 */
public class GoodSketchShowEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String text = null;//商品名称
	private String picPath = null;//商品图片路径
	private String defaultPic = null;//默认图片
	private String targetPath = null;//商品详情地址
	private String sellingPrice = null;//商品销售价
	private String originalPrice = null;//商品原价
	private String desGoods = null;//商品描述

	public GoodSketchShowEntity() {
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getDefaultPic() {
		return defaultPic;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}

	public String getSellingPrice() {
		return sellingPrice;
	}

	public void setSellingPrice(String sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getDesGoods() {
		return desGoods;
	}

	public void setDesGoods(String desGoods) {
		this.desGoods = desGoods;
	}
}
