package cn.welmenix.livepay.util.base;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Reads the window size and converts between dp and px from the display metrics of the given
 * activity. A dp is 1/160 inch at the display's logical density, so the X and Y conversions use the
 * same factor, DisplayMetrics.density; results are rounded to the nearest int.
 */
public class WindowSystemUtil {
	
	private static DisplayMetrics getDisplayMetrics(Activity activity){
		DisplayMetrics displayMetrics=new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics;
	}
	
	/**
	 * 获取屏幕宽度(px)
	 */
	public static int getWindowWidth(Activity activity){
		return getDisplayMetrics(activity).widthPixels;
	}
	
	/**
	 * 获取屏幕高度(px)
	 */
	public static int getWindowHeight(Activity activity){
		return getDisplayMetrics(activity).heightPixels;
	}
	
	/**
	 * 横向dp转px
	 */
	public static int getPixelX(Activity activity,float dpX){
		return (int)(dpX*getDisplayMetrics(activity).density+0.5f);
	}
	
	/**
	 * 纵向dp转px
	 */
	public static int getPixelY(Activity activity,float dpY){
		return (int)(dpY*getDisplayMetrics(activity).density+0.5f);
	}
	
	/**
	 * 横向px转dp
	 */
	public static int getDipX(Activity activity,float pxX){
		return (int)(pxX/getDisplayMetrics(activity).density+0.5f);
	}
	
	/**
	 * 纵向px转dp
	 */
	public static int getDipY(Activity activity,float pxY){
		return (int)(pxY/getDisplayMetrics(activity).density+0.5f);
	}
	
}
