/*
 * Acts as the process-wide hub. On creation it records the current network state, builds one
 * instance of each data manager with itself as context, and sets up the image loader. Other code
 * reaches the managers through the getters, and the network broadcast receiver writes fresh
 * connectivity readings back through the setters. It also keeps a registry of activities.
 * applicationTurnOff finishes those activities before ending the process, and the receiver walks
 * the same registry to notify activities of network changes.
 */
package cn.welmenix.livepay.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.util.LogUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class LivePayApplication extends Application{
	/**
	 * Negative and distinct from the ConnectivityManager type constants such as TYPE_MOBILE and
	 * TYPE_WIFI, so it cannot be mistaken for a real network type.
	 */
	public static final int NETWORK_NOT_CONNECTED_TYPE=-101;
	public static final String LIVEPAY_PREFERENCE_FILE_NAME="LivePayPreference";
	public static final String LIVEPAY_TEMP_FILE_NAME="LivePayTemp";
	
	private boolean IS_NETWORK_CONNECTED=false;//记录网络当前状态以备使用
	private boolean IS_WIFI_NETWORK_CONNECTED=false;
	private boolean IS_MOBILE_NETWORK_CONNECTED=false;
	/**
	 * Holds the type of the active network, e.g. ConnectivityManager.TYPE_WIFI, or
	 * NETWORK_NOT_CONNECTED_TYPE when nothing is connected.
	 */
	private int NETWORK_CONNECTED_TYPE=NETWORK_NOT_CONNECTED_TYPE;//-101代表未建立网络连接
	
	private HomePageDataManager homePageDataManager=null;
	private ClassificationDataManager classificationDataManager=null;
	private SearchGoodsDataManager searchGoodsDataManager=null;
	private Activity activity_secret=null;
	/**
	 * Registry of activities; entries stay until removeFromActivities is called for them.
	 */
	private List<Activity> activities=new ArrayList<Activity>();
	private UserInfoManager userManager=null;
	private GoodsDetailsDataManager goodsDetailsDataManager=null;
	private ShoppingCartManager shoppingCartManager=null;
	private ConsigneeAddressManager consigneeInformationManager = null;
	private OrderManager orderManager=null;
	
	SystemInformationManager systemInformationManager=null;
	
	PointManager pointManager=null;
	
	@Override
	public void onCreate() {
		// Network state is read first, so the flags hold a real reading before the managers below
		// are constructed.
		checkNetworkState();
		homePageDataManager=new HomePageDataManager(this);
		classificationDataManager=new ClassificationDataManager(this);
		
		searchGoodsDataManager=new SearchGoodsDataManager(this);
		
		// Any image displayed without its own options is cached in memory and on disk. It shows
		// pic_default while loading, on failure and for an empty URI.
		DisplayImageOptions options = new DisplayImageOptions.Builder()  
		                .cacheInMemory(true)   
		                .cacheOnDisk(true)   
		                .showImageForEmptyUri(R.drawable.pic_default)  
		                .showImageOnFail(R.drawable.pic_default)  
		                .showImageOnLoading(R.drawable.pic_default)  
		                .build();
		// LIFO serves newer display requests before older queued ones. ImageLoader must be
		// initialised before any display call, and it is done here once per process.
		ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(this).
				defaultDisplayImageOptions(options).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
		
		userManager=new UserInfoManager(this);
		shoppingCartManager=new ShoppingCartManager(this);
		
		consigneeInformationManager = new ConsigneeAddressManager(this);
		orderManager=new OrderManager(this);
		
		goodsDetailsDataManager=new GoodsDetailsDataManager(this);
		
		systemInformationManager=new SystemInformationManager(this);
		
		pointManager=new PointManager(this);
		
		
	}
	
	/**
	 * Takes one snapshot of connectivity. If the system service is unavailable, all flags keep
	 * their current values (false and -101 at startup) and only a log line is written.
	 */
	private void checkNetworkState(){
		ConnectivityManager connectMgr=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectMgr!=null){
			NetworkInfo overallInfo=connectMgr.getActiveNetworkInfo();
			NetworkInfo mobNetInfo=connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo=connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Connected means the active network reports isConnected; for example, an active wifi
			// network sets the type to ConnectivityManager.TYPE_WIFI.
			if(overallInfo!=null&&overallInfo.isConnected()){
				IS_NETWORK_CONNECTED=true;
				NETWORK_CONNECTED_TYPE=overallInfo.getType();
			}else{
				IS_NETWORK_CONNECTED=false;
				NETWORK_CONNECTED_TYPE=NETWORK_NOT_CONNECTED_TYPE;
			}
			// The mobile and wifi flags change only when the system returns info for that network
			// type; otherwise they keep their previous value.
			if(mobNetInfo!=null){
				IS_MOBILE_NETWORK_CONNECTED=mobNetInfo.isConnected();
			}
			if(wifiNetInfo!=null){
				IS_WIFI_NETWORK_CONNECTED=wifiNetInfo.isConnected();
			}
		}else{
			LogUtil.test_v("core_test", "Can not access ConnectivityManager!");
		}
	}

	public boolean isIS_NETWORK_CONNECTED() {
		return IS_NETWORK_CONNECTED;
	}

	public void setIS_NETWORK_CONNECTED(boolean iS_NETWORK_CONNECTED) {
		IS_NETWORK_CONNECTED = iS_NETWORK_CONNECTED;
	}

	public boolean isIS_WIFI_NETWORK_CONNECTED() {
		return IS_WIFI_NETWORK_CONNECTED;
	}

	public void setIS_WIFI_NETWORK_CONNECTED(boolean iS_WIFI_NETWORK_CONNECTED) {
		IS_WIFI_NETWORK_CONNECTED = iS_WIFI_NETWORK_CONNECTED;
	}

	public boolean isIS_MOBILE_NETWORK_CONNECTED() {
		return IS_MOBILE_NETWORK_CONNECTED;
	}

	public void setIS_MOBILE_NETWORK_CONNECTED(boolean iS_MOBILE_NETWORK_CONNECTED) {
		IS_MOBILE_NETWORK_CONNECTED = iS_MOBILE_NETWORK_CONNECTED;
	}

	public int getNETWORK_CONNECTED_TYPE() {
		return NETWORK_CONNECTED_TYPE;
	}

	public void setNETWORK_CONNECTED_TYPE(int nETWORK_CONNECTED_TYPE) {
		NETWORK_CONNECTED_TYPE = nETWORK_CONNECTED_TYPE;
	}

	public HomePageDataManager getHomePageDataManager() {
		return homePageDataManager;
	}

	public ClassificationDataManager getClassificationDataManager() {
		return classificationDataManager;
	}

	public UserInfoManager getUserManager() {
		return userManager;
	}
	
	/**
	 * Removes one occurrence only, so an activity added twice stays listed until it is removed
	 * twice.
	 */
	public void removeFromActivities(Activity activity){
		if(activities!=null&&activities.contains(activity)){
			activities.remove(activity);
		}
	}
	
	/**
	 * Null is ignored, but duplicates are not checked, so each call adds another entry.
	 */
	public void addActivities(Activity activity){
		if(activities!=null&&activity!=null){
			activities.add(activity);
		}
	}

	public SearchGoodsDataManager getSearchGoodsDataManager() {
		return searchGoodsDataManager;
	}
	
	/**
	 * Finishes every registered activity that is not already finishing. It then logs the user out
	 * if a user manager exists and ends the process with exit status 0.
	 */
	public void applicationTurnOff(){
		for (Activity activity : activities) {
			if(!activity.isFinishing()){
				activity.finish();
			}
		}
		if(userManager!=null){
			userManager.logout();
		}
		System.exit(0);
		activities.clear();
		activities=null;
	}

	public Activity getActivity_secret() {
		return activity_secret;
	}

	public void setActivity_secret(Activity activity_secret) {
		this.activity_secret = activity_secret;
	}

	public ShoppingCartManager getShoppingCartManager() {
		return shoppingCartManager;
	}

	public ConsigneeAddressManager getConsigneeInformationManager() {
		return consigneeInformationManager;
	}

	public GoodsDetailsDataManager getGoodsDetailsDataManager() {
		return goodsDetailsDataManager;
	}

	public OrderManager getOrderManager() {
		return orderManager;
	}

	public SystemInformationManager getSystemInformationManager() {
		return systemInformationManager;
	}

	public PointManager getPointManager() {
		return pointManager;
	}

	/**
	 * Returns the live registry, not a copy; the network receiver iterates it directly.
	 */
	public List<Activity> getActivities() {
		return activities;
	}
}
