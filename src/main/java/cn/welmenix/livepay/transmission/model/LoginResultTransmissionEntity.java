/*
 * Holds the reply of the login call: an error code, an error message and, unlike the list-based
 * replies, a single data object describing the member. That object is a flat set of forty-eight
 * string fields spanning branch and licence details, company contact data, login statistics,
 * member identity and registration details. Every value stays the raw string received, with no
 * parsing or validation. The nested class is Serializable on its own as well as inside the outer
 * reply.
 */
package cn.welmenix.livepay.transmission.model;

import java.io.Serializable;

/**
 * 用户登录返回的接口数据返回对象的声明类
 * 
 */
public class LoginResultTransmissionEntity implements Serializable {
	/**
	 * Held fixed at 1, so Java serialization tolerates added fields by leaving them at their
	 * defaults when reading older data.
	 */
	private static final long serialVersionUID = 1L;// 序列化id

	/**
	 * 错误代码
	 */
	public String errorCode = null;

	/**
	 * 错误描述
	 */
	public String errorMsg = null;

	/**
	 * 数据
	 */
	public LoginResultEntity data = null;

	/**
	 * 空参构造函数
	 */
	public LoginResultTransmissionEntity() {
	}

	/**
	 * 有参数构造函数
	 * 
	 * @param errorCode
	 * @param errorMsg
	 * @param loginData
	 */
	public LoginResultTransmissionEntity(final String errorCode,
			final String errorMsg, final LoginResultEntity loginData) {
		super();

		// The third parameter is named loginData, but it is stored in data, the field readers of
		// this reply use.
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		// Stored by reference. A null loginData leaves data null, so callers check data before
		// reading member fields.
		this.data = loginData;
	}

	/**
	 * 重写覆盖类自带的toString方法
	 * 
	 * @return 类动态数据按照自定义样式转换成字符串的格式
	 */
	@Override
	public String toString() {
		// The nested object prints through its own toString, so this one call expands all
		// forty-eight member fields; a null data prints as null.
		return "LoginResultTransmissionEntity [errorCode=" + errorCode
				+ ", errorMsg=" + errorMsg + ", data=" + data + "]";
	}

	/**
	 * data下的子项
	 * 
	 */
	public static class LoginResultEntity implements Serializable {
		/**
		 * A separate fixed id for the nested class, since Java serializes it under its own class
		 * descriptor even when it is embedded in the outer reply.
		 */
		private static final long serialVersionUID = 1L;// 序列化id

		/**
		 * 分支代码
		 */
		public String branchCode = null;

		/**
		 * 分支ID
		 */
		public String branchId = null;

		/**
		 * 营业执照
		 */
		public String busLicenseId = null;

		/**
		 * 营业执照-有效期
		 */
		public String busLicvaldt = null;

		/**
		 * 经营范围
		 */
		public String businessScope = null;

		/**
		 * 经营类型
		 */
		public String businessType = null;

		/**
		 * 业务模式
		 */
		public String bussinessModel = null;

		/**
		 * 证件代码
		 */
		public String certCode = null;

		/**
		 * 证件类型
		 */
		public String certType = null;

		/**
		 * 城市ID
		 */
		public String cityId = null;

		/**
		 * 点击率
		 */
		public String clickRate = null;

		/**
		 * 公司名称
		 */
		public String companyName = null;

		/**
		 * 公司电话
		 */
		public String companyPhone = null;

		/**
		 * 公司类型
		 */
		public String companyType = null;

		/**
		 * 投诉数
		 */
		public String complaintsNum = null;

		/**
		 * 联系地址
		 */
		public String contactAdd = null;

		/**
		 * 国家Id
		 */
		public String contryId = null;

		/**
		 * 货币单位
		 */
		public String currencyUnit = null;

		/**
		 * 邮箱
		 */
		public String emaile = null;

		/**
		 * 传真
		 */
		public String fax = null;

		/**
		 * 首页
		 */
		public String homePage = null;

		/**
		 * 简介
		 */
		public String introduCtion = null;

		/**
		 * 登录日期
		 */
		public String loginDate = null;

		/**
		 * 登录ip
		 */
		public String loginIp = null;

		/**
		 * 登录次数
		 */
		public String loginNum = null;

		/**
		 * 用户Id
		 */
		public String memberId = null;

		/**
		 * 用户名称
		 */
		public String memberName = null;

		/**
		 * 密码
		 */
		public String memberPwd = null;

		/**
		 * 用户类型代码
		 */
		public String memberTypeCd = null;

		/**
		 * 移动电话
		 */
		public String mobilePhone = null;

		/**
		 * 个人证件代码
		 */
		public String perCertCode = null;

		/**
		 * 个人证件类型
		 */
		public String perCertType = null;

		/**
		 * 图片id
		 */
		public String pictureId = null;

		/**
		 * 邮政编码
		 */
		public String postCd = null;

		/**
		 * 省ID
		 */
		public String provinceId = null;

		/**
		 * 真实姓名
		 */
		public String realName = null;

		/**
		 * 注册资金
		 */
		public String regCapital = null;

		/**
		 * 注册城市
		 */
		public String regCity = null;

		/**
		 * 注册日期
		 */
		public String regDate = null;

		/**
		 * 注册人
		 */
		public String regPerson = null;

		/**
		 * 注册年份
		 */
		public String regYear = null;

		/**
		 * 报告数量
		 */
		public String reportNum = null;

		/**
		 * 服务邮箱
		 */
		public String servicrMaile = null;

		/**
		 * 性别
		 */
		public String sex = null;

		/**
		 * 备用_01
		 */
		public String standbyO1 = null;

		/**
		 * 电话号码
		 */
		public String telNum = null;

		/**
		 * 网站地址
		 */
		public String urlAdd = null;

		/**
		 * 用户序列号
		 */
		public String userSerialNum = null;

		/**
		 * 空参的构造函数
		 */
		public LoginResultEntity() {
		}

		/**
		 * 有参构造函数
		 * 
		 * @param branchCode
		 * @param branchId
		 * @param busLicenseId
		 * @param busLicvaldt
		 * @param businessScope
		 * @param businessType
		 * @param bussinessModel
		 * @param certCode
		 * @param certType
		 * @param cityId
		 * @param clickRate
		 * @param companyName
		 * @param companyPhone
		 * @param companyType
		 * @param complaintsNum
		 * @param contactAdd
		 * @param contryId
		 * @param currencyUnit
		 * @param emaile
		 * @param fax
		 * @param homePage
		 * @param introduCtion
		 * @param loginDate
		 * @param loginIp
		 * @param loginNum
		 * @param memberId
		 * @param memberName
		 * @param memberPwd
		 * @param memberTypeCd
		 * @param mobilePhone
		 * @param perCertCode
		 * @param perCertType
		 * @param pictureId
		 * @param postCd
		 * @param provinceId
		 * @param realName
		 * @param regCapital
		 * @param regCity
		 * @param regDate
		 * @param regPerson
		 * @param regYear
		 * @param reportNum
		 * @param servicrMaile
		 * @param sex
		 * @param standbyO1
		 * @param telNum
		 * @param urlAdd
		 * @param userSerialNum
		 */
		public LoginResultEntity(final String branchCode,
				final String branchId, final String busLicenseId,
				final String busLicvaldt, final String businessScope,
				final String businessType, final String bussinessModel,
				final String certCode, final String certType,
				final String cityId, final String clickRate,
				final String companyName, final String companyPhone,
				final String companyType, final String complaintsNum,
				final String contactAdd, final String contryId,
				final String currencyUnit, final String emaile,
				final String fax, final String homePage,
				final String introduCtion, final String loginDate,
				final String loginIp, final String loginNum,
				final String memberId, final String memberName,
				final String memberPwd, final String memberTypeCd,
				final String mobilePhone, final String perCertCode,
				final String perCertType, final String pictureId,
				final String postCd, final String provinceId,
				final String realName, final String regCapital,
				final String regCity, final String regDate,
				final String regPerson, final String regYear,
				final String reportNum, final String servicrMaile,
				final String sex, final String standbyO1,
				final String telNum, final String urlAdd,
				final String userSerialNum) {
			// Forty-eight positional String parameters in field declaration order. The compiler
			// cannot catch two values passed in swapped positions, so callers should follow the
			// assignment list below.
			super();

			this.branchCode = branchCode;
			this.branchId = branchId;
			this.busLicenseId = busLicenseId;
			this.busLicvaldt = busLicvaldt;
			this.businessScope = businessScope;
			// businessType and bussinessModel are different fields despite their similar names.
			// Renaming either changes its serialized name, and previously serialized data then no
			// longer fills it.
			this.businessType = businessType;
			this.bussinessModel = bussinessModel;
			this.certCode = certCode;
			this.certType = certType;
			this.cityId = cityId;
			// clickRate, complaintsNum, loginNum and reportNum are strings. "10".compareTo("9") is
			// negative, so comparing them without parsing gives the wrong order.
			this.clickRate = clickRate;
			this.companyName = companyName;
			this.companyPhone = companyPhone;
			this.companyType = companyType;
			this.complaintsNum = complaintsNum;
			this.contactAdd = contactAdd;
			this.contryId = contryId;
			this.currencyUnit = currencyUnit;
			this.emaile = emaile;
			this.fax = fax;
			this.homePage = homePage;
			this.introduCtion = introduCtion;
			// loginDate is stored as received and never parsed here, so any date logic must
			// convert it first.
			this.loginDate = loginDate;
			this.loginIp = loginIp;
			this.loginNum = loginNum;
			// memberId and memberName are plain strings. They stay null when absent, since both
			// the field initializers and the no-argument constructor leave them null.
			this.memberId = memberId;
			this.memberName = memberName;
			this.memberPwd = memberPwd;
			this.memberTypeCd = memberTypeCd;
			// mobilePhone, telNum and companyPhone are separate strings; none is normalized or
			// preferred here.
			this.mobilePhone = mobilePhone;
			this.perCertCode = perCertCode;
			this.perCertType = perCertType;
			this.pictureId = pictureId;
			this.postCd = postCd;
			this.provinceId = provinceId;
			this.realName = realName;
			// regCapital is text, so arithmetic on it needs explicit parsing, which throws
			// NumberFormatException on empty or non-numeric values.
			this.regCapital = regCapital;
			this.regCity = regCity;
			this.regDate = regDate;
			this.regPerson = regPerson;
			this.regYear = regYear;
			this.reportNum = reportNum;
			this.servicrMaile = servicrMaile;
			this.sex = sex;
			this.standbyO1 = standbyO1;
			this.telNum = telNum;
			this.urlAdd = urlAdd;
			// userSerialNum is the last of the forty-eight assignments. Adding a field means
			// extending the parameter list, this block and toString together.
			this.userSerialNum = userSerialNum;
		}

		/**
		 * 重写覆盖类自带的toString方法
		 * 
		 * @return 类动态数据按照自定义样式转换成字符串的格式
		 */
		@Override
		public String toString() {
			// Concatenates all forty-eight fields in declaration order, each rendered as its raw
			// value or null, with no truncation.
			return "LoginResultEntity [branchCode=" + branchCode
					+ ", branchId=" + branchId + ", busLicenseId="
					+ busLicenseId + ", busLicvaldt=" + busLicvaldt
					+ ", businessScope=" + businessScope + ", businessType="
					+ businessType + ", bussinessModel=" + bussinessModel
					+ ", certCode=" + certCode + ", certType=" + certType
					+ ", cityId=" + cityId + ", clickRate=" + clickRate
					+ ", companyName=" + companyName + ", companyPhone="
					+ companyPhone + ", companyType=" + companyType
					+ ", complaintsNum=" + complaintsNum + ", contactAdd="
					+ contactAdd + ", contryId=" + contryId
					+ ", currencyUnit=" + currencyUnit + ", emaile=" + emaile
					+ ", fax=" + fax + ", homePage=" + homePage
					+ ", introduCtion=" + introduCtion + ", loginDate="
					+ loginDate + ", loginIp=" + loginIp + ", loginNum="
					+ loginNum + ", memberId=" + memberId + ", memberName="
					+ memberName + ", memberPwd=" + memberPwd
					+ ", memberTypeCd=" + memberTypeCd + ", mobilePhone="
					+ mobilePhone + ", perCertCode=" + perCertCode
					+ ", perCertType=" + perCertType + ", pictureId="
					+ pictureId + ", postCd=" + postCd + ", provinceId="
					+ provinceId + ", realName=" + realName + ", regCapital="
					+ regCapital + ", regCity=" + regCity + ", regDate="
					+ regDate + ", regPerson=" + regPerson + ", regYear="
					+ regYear + ", reportNum=" + reportNum + ", servicrMaile="
					+ servicrMaile + ", sex=" + sex + ", standbyO1="
					+ standbyO1 + ", telNum=" + telNum + ", urlAdd=" + urlAdd
					+ ", userSerialNum=" + userSerialNum + "]";
		}

	}

}
