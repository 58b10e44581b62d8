/*
 * Loads an image from the app's assets on a new background thread and shrinks it toward a target
 * size through BitmapUtil. The result is handed back with post so the view is changed on its own
 * thread. One variant fills an ImageView; the other places the image above a TextView's text. Each
 * call starts its own thread.
 */
package cn.welmenix.livepay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmenix.livepay.util.base.BitmapUtil;

import java.io.IOException;
import java.io.InputStream;

public class AsyncSetViewSrcUtil{
	
	public static void setSrc(final ImageView imageView,
			final String pic_path,
			final Context context,
			final int target_width,
			final int target_height){
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					
					InputStream inputStream = context.getResources().getAssets().open(pic_path);
					// Declared final outside the inner try so the posted Runnable can capture it
					// after the stream is closed.
					final Bitmap bitmap;
					try {
						bitmap = BitmapUtil.decodeBitmap(inputStream, target_width, target_height);
					} finally {
						// Closing in finally releases the asset stream even when decoding throws;
						// that IOException then reaches the outer catch and nothing is posted.
						inputStream.close();
					}
					
					
					
					imageView.post(new Runnable() {
						
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);	
						}
					});
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
		
	}
	
	public static void setSrc(final TextView textView,
			final String pic_path,
			final Context context,
			final int target_width,
			final int target_height){
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				Bitmap bitmap = null;
					
				try {
					InputStream inputStream = context.getResources().getAssets().open(pic_path);
					try {
						bitmap = BitmapUtil.decodeBitmap(inputStream, target_width, target_height);
					} finally {
						inputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				final Drawable drawable = new BitmapDrawable(
						context.getResources(), bitmap);
				
				// setCompoundDrawables draws with the drawable's existing bounds, so they are set
				// here to the target size.
				drawable.setBounds(
						0,0,
						target_width , target_height);
				
				textView.post(new Runnable() {
					
					@Override
					public void run() {
						
						// Only the top slot is filled; the null arguments leave the other three
						// sides empty.
						textView.setCompoundDrawables(
								null, drawable, null, null);
						
					}
				});
		
			}
		}).start();
		
	}
	
	
	
}
