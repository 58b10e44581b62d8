/*
 * Holds one ObjectMapper, built once at class load, that every getInstance call returns.
 */
package cn.welmenix.livepay.util;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JacksonMapper{
	
	private static ObjectMapper mapper;
	
	static{
		mapper = new ObjectMapper();
	}
	
	private JacksonMapper(){}
	
	public static ObjectMapper getInstance(){return mapper;}
	
}
