/*
 * Forwards tagged messages to the Android log at debug, verbose, error or info level only while
 * developing is true; otherwise each call does nothing.
 */
package cn.welmenix.livepay.util;

import android.util.Log;

public class LogUtil {
	
	private static boolean developing = true;
	
	public static void test_d(String tag, String msg){
		if(developing){
			Log.d(tag, msg);
		}
	}
	
	public static void test_v(String tag, String msg){
		if(developing){
			Log.v(tag, msg);
			
		}
	}
	
	public static void test_e(String tag, String msg){
		if(developing){
			Log.e(tag, msg);
			
		}
	}
	
	public static void test_i(String tag, String msg){
		if(developing){
			Log.i(tag, msg);
			
		}
	}
	
}
