package cn.welmenix.livepay.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Every call fetches the library's singleton, which must be configured with init() first or it
 * throws.
 */
public class ImageLoadingUtil {
	private static ImageLoader imageLoader =null;
	
	/**
	 * 加载图片  
	 * @param uri
	 * @param imageLoadingListener
	 */
	public static void loadBitMap(String uri , ImageLoadingListener imageLoadingListener){
		// loadImage binds to no view; the result arrives only through the listener.
		imageLoader =ImageLoader.getInstance();
		imageLoader.loadImage(uri, imageLoadingListener);
	}
	
	/**
	 * 加载图片 必须传递  ImageView
	 * @param uri
	 * @param img
	 */
	public static void loadBitMap(String uri , ImageView img) {
		imageLoader =ImageLoader.getInstance();
		// Uses the loader's default display options.
		imageLoader.displayImage(uri, img);
	}
	
	/**
	 *  加载图片 提供 DisplayImageOptions
	 * @param uri
	 * @param img
	 * @param options 
	 */
	public static void loadBitMap(String uri , ImageView img, DisplayImageOptions options ){
		imageLoader =ImageLoader.getInstance();
		imageLoader.displayImage(uri, img, options);
	}

}
