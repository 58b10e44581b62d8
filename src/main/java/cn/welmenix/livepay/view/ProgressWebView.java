/*
 * A WebView that overlays a horizontal ProgressBar, 6px high and full width, at its top-left. The
 * bar follows the page's load progress and is hidden once the progress reaches 100.
 */
package cn.welmenix.livepay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView，页面内的链接在本视图中打开。
 */
public class ProgressWebView extends WebView {

	private ProgressBar progressBar = null;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// WebView lays out its child views with AbsoluteLayout params, so the bar is placed at
		// x=0, y=0.
		addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 6, 0, 0));
		// With a WebViewClient set, links load in this view instead of being handed to another
		// app.
		setWebViewClient(new WebViewClient());
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// Progress runs from 0 to 100. The next load reports values below 100 again, so
				// the bar shows again.
				progressBar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
			}
		});
	}
}
