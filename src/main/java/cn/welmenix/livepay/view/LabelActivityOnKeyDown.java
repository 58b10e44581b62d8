/*
 * Lets a content fragment of SubLabelActivity handle a key press before the activity does.
 */
package cn.welmenix.livepay.view;

import android.view.KeyEvent;

/**
 * SubLabelActivity的内容Fragment实现此接口以处理按键，返回true表示已处理。
 */
public interface LabelActivityOnKeyDown {

	/**
	 * true means the key has been handled.
	 */
	boolean onKeyDownOccur(int keyCode, KeyEvent event);
}
