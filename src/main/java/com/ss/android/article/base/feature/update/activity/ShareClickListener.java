package com.ss.android.article.base.feature.update.activity;

import android.view.View;

/**
 * Loads the activity's item again from its source (the error view's retry).
 */
final class ShareClickListener
	implements android.view.View.OnClickListener
{
	final UpdateDetailActivity activity;
	
	ShareClickListener(UpdateDetailActivity updatedetailactivity)
	{
		super();
		activity = updatedetailactivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Reads updateItemSource at click time, so a later change to it is picked up.
		activity.loadItem(activity.updateItemSource);
	}
}
