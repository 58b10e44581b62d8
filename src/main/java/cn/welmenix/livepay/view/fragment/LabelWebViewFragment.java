/*
 * Shows a web page in a ProgressWebView: onCreateView inflates the layout, turns on JavaScript and
 * storage settings and loads the URL taken from the host activity's intent, and onKeyDownOccur
 * lets the host route the back key into the page's history.
 */
package cn.welmenix.livepay.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.view.LabelActivityOnKeyDown;
import cn.welmenix.livepay.view.ProgressWebView;

@SuppressLint("SetJavaScriptEnabled")
public class LabelWebViewFragment extends Fragment  implements LabelActivityOnKeyDown {
	
	ProgressWebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.label_webview, null);
		webView=(ProgressWebView)view.findViewById(R.id.webView_show);
		ini();
		setListener();
		return view;
	}
	
	private void ini() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAppCacheEnabled(true);
        String url = getActivity().getIntent().getStringExtra("url");
        webView.loadUrl(url);
		}

	private void setListener() {
	}
	@Override
	public boolean onKeyDownOccur(int keycode, KeyEvent event) {
		// Returns true only when the back key was spent on a history step; any other key, or back
		// with no history left, returns false so the host can handle it.
		boolean handled = false;
		if (keycode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		}
		return handled;
	}
}
