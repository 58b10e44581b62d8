/*
 * Converts objects to JSON text and back with Jackson, using either one lazily built mapper shared
 * by all callers or, on request, a fresh mapper for that call alone. Each conversion catches any
 * failure and rethrows a plain Exception carrying only the message, so callers lose the original
 * type and cause.
 */
package cn.welmenix.livepay.util.base;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JacksonJsonUtil {
	
	/**
	 * Shared mapper, reused when no new instance is requested.
	 * */
	private static ObjectMapper mapper;
	
	/**
	 * Synchronized so two first callers cannot each build a shared mapper; createNew true returns
	 * an unshared mapper and leaves the shared one as it is, even if still null.
	 */
	public static synchronized ObjectMapper getMapperInstance(boolean createNew){
		if(createNew){
			return new ObjectMapper();
		}else if(mapper == null){
			mapper = new ObjectMapper();
			return mapper;
		}else{
			return mapper;
		}
	}
	
	public static String beanToJson(Object obj) throws Exception{
		String json;
		try{
			ObjectMapper mapper = JacksonJsonUtil.getMapperInstance(false);
			json = mapper.writeValueAsString(obj);
		}catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
		return json;
	}
	
	/**
	 * A null createNew fails when unboxed inside the try and so also comes out as a plain
	 * Exception.
	 */
	public static String beanToJson(Object obj, Boolean createNew) throws Exception{
		String json;
		try{
			ObjectMapper mapper = JacksonJsonUtil.getMapperInstance(createNew);
			json = mapper.writeValueAsString(obj);
		}catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
		return json;
	}
	
	public static <T> T jsonToBean(String json, Class<T> cls) throws Exception{
		
		try{
			ObjectMapper mapper = JacksonJsonUtil.getMapperInstance(false);
			return mapper.readValue(json, cls);
		}catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
		
	}
	
	public static <T> T jsonToBean(String json, Class<T> cls, Boolean createNew) throws Exception{
		
		try{
			ObjectMapper mapper = JacksonJsonUtil.getMapperInstance(createNew);
			return mapper.readValue(json, cls);
		}catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
	}
	
	/**
	 * A TypeReference carries generic types, such as a List of beans, that a bare Class cannot.
	 */
	public static <T> T jsonToBean(String json, TypeReference<T> tpr) throws Exception{
		
		try{
			ObjectMapper mapper = JacksonJsonUtil.getMapperInstance(false);
			return mapper.readValue(json,tpr);
		}catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
	}
	
	public static <T> T jsonToBean(String json, TypeReference<T> tpr, Boolean createNew) throws Exception{
		
		try{
			ObjectMapper mapper = JacksonJsonUtil.getMapperInstance(createNew);
			return mapper.readValue(json,tpr);
		}catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
	}
	
	
}
