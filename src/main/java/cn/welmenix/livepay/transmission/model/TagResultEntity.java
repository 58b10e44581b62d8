package cn.welmenix.livepay.transmission.model;

/**
 * Unlike the other entities, this class is not Serializable. Writing it with ObjectOutputStream
 * throws NotSerializableException.
 */
public class TagResultEntity {

	/**
	 * Tag and Result of transmission(交易标签或者执行结果)
	 */
	public String tag = null;
	public ResultTransmissionEntity entity = null;
	
}
