/*
 * Opens the article's profile page through the router. A plain view click and the title bar's
 * avatar callback both end in onUserAvatarClick().
 */
package com.ss.android.article.base.feature.detail2.view;

import android.view.View;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.auto.router.SchemaRouter;

/**
 * The title bar's 进入主页 and author avatar: both open the article's media page, as the page's
 * media_account link does.
 */
final class MediaProfileClickListener implements View.OnClickListener, DetailTitleBar.UserAvatarClickListener {

	final NewDetailActivity activity;

	MediaProfileClickListener(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		onUserAvatarClick();
	}

	@Override
	public final void onUserAvatarClick() {
		// The link carries the article detail's mMediaId as its media_id parameter and goes to
		// SchemaRouter with both extra arguments null.
		UrlBuilder urlBuilder = new UrlBuilder("sslocal://profile");
		urlBuilder.addParam("media_id", activity.getArticleDetail().mMediaId);
		SchemaRouter.open(activity, urlBuilder.toString(), null, null);
	}
}
