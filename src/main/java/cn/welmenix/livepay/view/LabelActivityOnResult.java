/*
 * Lets a content fragment of SubLabelActivity receive results that arrive in the activity.
 */
package cn.welmenix.livepay.view;

import android.content.Intent;

/**
 * SubLabelActivity的内容Fragment实现此接口以收到onActivityResult的数据。
 */
public interface LabelActivityOnResult {

	/**
	 * Takes the same arguments as Activity.onActivityResult.
	 */
	void onResult(int requestCode, int resultCode, Intent data);
}
