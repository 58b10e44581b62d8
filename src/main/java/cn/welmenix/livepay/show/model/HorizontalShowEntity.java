package cn.welmenix.livepay.show.model;

import java.io.Serializable;

/**
 * 横向列表条目实体, one entry of the home page's horizontal lists (shortcut trades and recommended
 * goods). defaultPic holds a drawable resource id as a decimal string.
 */
public class HorizontalShowEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String text = null;//显示文字
	private String picPath = null;//图片路径
	private String defaultPic = null;//默认图片资源id
	private String targetPath = null;//跳转目标

	public HorizontalShowEntity() {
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

	public void setDefaultPic(String defaultPic) {
		this.defaultPic = defaultPic;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}
}
