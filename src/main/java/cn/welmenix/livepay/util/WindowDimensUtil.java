/*
 * Binds one Activity to an instance and forwards each window size query and unit conversion to
 * WindowSystemUtil with that Activity. The constructor is private, so getInstances is the only way
 * in, and each call builds a new instance.
 */
package cn.welmenix.livepay.util;

import android.app.Activity;

import cn.welmenix.livepay.util.base.WindowSystemUtil;

public class WindowDimensUtil {
	
	/**
	 * Set only by getInstances and passed on unchanged by every method.
	 */
	private Activity activity = null;
	
	private WindowDimensUtil(){
		
	}
	
	public int getWindowWidth(){
		
		return WindowSystemUtil
				.getWindowWidth(activity);
		
	}
	
	public int getWindowHeight(){
		
		return WindowSystemUtil
				.getWindowHeight(activity);
		
	}
	
	public int getPixelX(float dpX){
		return WindowSystemUtil
				.getPixelX(activity,dpX);
	}
	
	public int getPixelY(float dpY){
		return WindowSystemUtil.
				getPixelY(activity, dpY);
	}
	
	public int getDipY(float pxY){
		return WindowSystemUtil
				.getDipY(activity, pxY);
	}
	
	public int getDipX(float pxX){
		return WindowSystemUtil
				.getDipX(activity, pxX);
	}
	
	public static WindowDimensUtil getInstances(Activity activity){
		
		WindowDimensUtil windowDemens =
				new WindowDimensUtil();
		
		windowDemens.activity = activity;
		
		return windowDemens;
		
	}
	
}
