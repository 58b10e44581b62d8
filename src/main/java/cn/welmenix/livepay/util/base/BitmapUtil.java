/*
 * Decodes an image, from a file path or a stream, at reduced resolution so it roughly fits a
 * target width and height. Both methods read the size in a bounds-only pass, pick a whole sample
 * factor from the larger size ratio, then decode again with ARGB_4444 pixels.
 */
package cn.welmenix.livepay.util.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
	
	public static Bitmap decodeBitmap(Uri fileUri,int width,int height) {
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		BitmapFactory.decodeFile(fileUri.getPath(),options);
		// A 1000x800 image for a 200x200 target gives h=4.0 and w=5.0, so the width wins and
		// inSampleSize is (int)(5.5)=5; a ratio below 0.5 rounds to 0, which the decoder treats as
		// 1.
		double h=( (double)(options.outHeight))/(double)height;
		double w=((double) (options.outWidth)/(double)width);
		if(h>w){
			options.inSampleSize=(int)(h+0.5);
		}else{
			options.inSampleSize=(int) (w+0.5);
		}
		options.inJustDecodeBounds=false;
		// Uses two bytes per pixel instead of four for ARGB_8888, trading colour depth for memory.
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		return BitmapFactory.decodeFile(fileUri.getPath(),options);
	}
	
	/**
	 * The stream must support mark and reset, as asset streams do: the bounds pass reads it, and it
	 * is reset for the second pass.
	 */
	public static Bitmap decodeBitmap(InputStream inputStream,int width,int height) throws IOException {
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		inputStream.mark(Integer.MAX_VALUE);
		BitmapFactory.decodeStream(inputStream, null, options);
		inputStream.reset();
		double h=( (double)(options.outHeight))/(double)height;
		double w=((double) (options.outWidth)/(double)width);
		if(h>w){
			options.inSampleSize=(int)(h+0.5);
		}else{
			options.inSampleSize=(int) (w+0.5);
		}
		options.inJustDecodeBounds=false;
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		return BitmapFactory.decodeStream(inputStream, null, options);
	}
	
}
