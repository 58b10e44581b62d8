/*
 * Holds app version update information as five String fields, with an empty constructor, a full
 * constructor taking them in declaration order, and a toString listing them all.
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;

public class VersionUpdateEntity implements Serializable{

	/**
	 * generated serial version ID(自动生成的序列版本号)
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Attribute(属性)
	 */
	public String update_time = null; // update time(更新时间)
	/**
	 * Held as text, so comparing codes as Strings is lexical: "10" sorts before "9", and a numeric
	 * check needs parsing first.
	 */
	public String version_code = null; // version code(version code)
	public String version_name = null; // version name(version name)
	public String version_description = null; // version description(version描述信息)
	public String new_version_apk_name = null; // new version_apk_name
	
	/**
	 * constructor function 1(构造函数1)
	 */
	public VersionUpdateEntity() {}
	
	/**
	 * All five parameters are Strings, so swapping version_code and version_name compiles without
	 * warning.
	 */
	public VersionUpdateEntity(String update_time, String version_code,
			String version_name, String version_description,
			String new_version_apk_name) {
		super();
		this.update_time = update_time;
		this.version_code = version_code;
		this.version_name = version_name;
		this.version_description = version_description;
		this.new_version_apk_name = new_version_apk_name;
	}
	

	@Override
	public String toString() {
		return "VersionUpdateEntity [update_time=" + update_time
				+ ", version_code=" + version_code + ", version_name="
				+ version_name + ", version_description="
				+ version_description + ", new_version_apk_name="
				+ new_version_apk_name + "]";
	}
	
}
