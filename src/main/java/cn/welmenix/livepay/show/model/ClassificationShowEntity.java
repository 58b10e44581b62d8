package cn.welmenix.livepay.show.model;

import java.io.Serializable;

/**
 * 分类条目实体, one first- or second-level category; targetPath holds the category id.
 */
public class ClassificationShowEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String text = null;//分类名称
	private String targetPath = null;//分类id

	public ClassificationShowEntity() {
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}
}
