/*
 * Stops the pull-to-refresh spinner once the web page reports full load progress; any progress
 * below 100 is ignored.
 */
package com.ss.android.article.common;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ProgressChromeClient extends WebChromeClient {
	final PullToRefreshBase<?> webView;
	ProgressChromeClient(PullToRefreshBase<?> webView) {
		super();
		this.webView = webView;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100)
			webView.onRefreshComplete();
	}
}
