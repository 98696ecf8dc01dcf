/*
 * Text link on the detail page, holding its title, the title of the page it opens and that page's
 * URL. Absent keys give "".
 */
package com.ss.android.article.base.feature.detail.model;

import org.json.JSONObject;

public class DetailTextLink {
	public String mTitle;
	public String mWebTitle;
	public String mWebUrl;

	public void extractFields(JSONObject object) {
		if (null == object) {
			return;
		}
		mTitle = object.optString("title");
		mWebTitle = object.optString("web_title");
		mWebUrl = object.optString("web_url");
	}
}
