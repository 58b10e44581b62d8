/*
 * Asks the package manager for this app's own package record and reports either its numeric
 * version code or a display version string. When the lookup throws, the error goes to the
 * development log and the starting default is returned.
 */
package cn.welmenix.livepay.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.welmenix.livepay.R;

public class AppVersionUtil {
	
	public static int getVersionCode(Context context){
		
		// Stays 0 if the lookup fails.
		int versionCode = 0;
		
		try{
			
			// 获取packagemanager的实例
			PackageManager pm = context.getPackageManager();
			
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = pm.getPackageInfo(
					context.getPackageName(), 0);
			
			versionCode = packInfo.versionCode;
			
		} catch (PackageManager.NameNotFoundException ex){
			LogUtil.test_e("NameNotFoundException", "" + ex.getMessage());
		}
		
		return versionCode;
		
	}
	
	public static String getVersionName(Context context){
		
		String versionName = "" ;
		
		try{
			
			// 获取packagemanager的实例
			PackageManager pm = context.getPackageManager();
			
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = pm.getPackageInfo(
					context.getPackageName(), 0);
			
			// Prepends a string resource to the raw version name; a failed lookup leaves the empty
			// string.
			versionName = context.getString(R.string.version_name_prefix)
						+ packInfo.versionName;
			
		} catch (PackageManager.NameNotFoundException ex){
			LogUtil.test_e("NameNotFoundException", "" + ex.getMessage());
		}
		
		return versionName;
		
	}
	
}
