/*
 * A clickable text span that opens its link in the in-app browser activity, passing the URL as the
 * intent data, and does nothing for empty or non-HTTP links.
 */
package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.common.util.UrlUtils;

public class HttpURLSpan extends URLSpan {

	public HttpURLSpan(Parcel src) {
		super(src);
	}

	public HttpURLSpan(String url) {
		super(url);
	}

	@Override
	public void onClick(View widget) {
		String url = getURL();
		if(StringUtils.isEmpty(url)) {
			return;
		}
		// Other links do nothing on click, because super.onClick is never called.
		if (UrlUtils.isHttpUrl(url)) {
			Context context = widget.getContext();
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		} 
	}
}
