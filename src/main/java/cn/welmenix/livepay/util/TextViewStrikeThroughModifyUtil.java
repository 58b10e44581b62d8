/*
 * Adds a strike-through line to a TextView's text.
 */
package cn.welmenix.livepay.util;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * TextView Strike Through Modify
 */
public class TextViewStrikeThroughModifyUtil {
	
	/**
	 * SetStrikeThrough
	 */
	public static void setStrikeThrough(TextView textView){
		// OR-ing into the current flags keeps settings already on the paint while adding the line.
		textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
	}
	
}
