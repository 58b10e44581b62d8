package cn.welmenix.livepay.biz.i;

import android.net.Uri;

import com.loopj.android.http.RequestParams;

/**
 * System-level requests: the new release check and the feedback submission.
 */
public interface DataServiceofSystemI {

    Uri isNewReleaseExist();

    void submitSuggestion(DataReadyCallBack dataReadyCallBack, RequestParams params);
}
