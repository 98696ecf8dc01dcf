/*
 * Watches the load of the feed's operation banner image and returns to the fragment's handler with
 * the outcome: a finished load posts ShowOperationTask, a failure posts HideOperationTask. Width,
 * height and URL are kept so the show task can size and load the banner.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

final class OperationImageSubscriber extends
		BaseDataSubscriber<Void>
{

	final FeedDriversFragment	fragment;
	final int					width;
	final int					height;
	final String				imageUrl;

	OperationImageSubscriber(FeedDriversFragment fragment, int width,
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

		fragment.mHandler.post(new ShowOperationTask(
				this));
	}

	@Override
	protected final void onFailureImpl(DataSource<Void> dataSource)
	{
		fragment.mHandler.post(new HideOperationTask(
				this));
	}

}
