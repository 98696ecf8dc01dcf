/*
 * Watches the load of the stagger feed's operation banner image and returns to the fragment's
 * handler with the outcome. A finished load posts ShowStaggerOperationTask and a failure posts
 * HideStaggerOperationTask. Width, height and URL are kept for the show task.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

final class StaggerOperationImageSubscriber extends
		BaseDataSubscriber<Void>
{

	final FeedDriversStaggerFragment	fragment;
	final int							width;
	final int							height;
	final String						imageUrl;

	StaggerOperationImageSubscriber(FeedDriversStaggerFragment fragment, int width,
			int height, String imageUrl)
	{
		super();
		this.fragment = fragment;
		this.width = width;
		this.height = height;
		this.imageUrl = imageUrl;
	}

	@Override
	protected final void onNewResultImpl(DataSource<Void> dataSource)
	{
		// Results that are not yet finished are ignored, so the banner is shown only once.
		if (!dataSource.isFinished())
		{
			return;
		}

		fragment.mHandler.post(new ShowStaggerOperationTask(
				this));
	}

	@Override
	protected final void onFailureImpl(DataSource<Void> dataSource)
	{
		fragment.mHandler.post(new HideStaggerOperationTask(
				this));
	}

}
