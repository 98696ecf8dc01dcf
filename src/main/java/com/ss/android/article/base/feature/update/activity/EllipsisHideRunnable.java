package com.ss.android.article.base.feature.update.activity;

import android.text.Layout;
import android.view.View;

/**
 * After layout, hides comment text that would show almost nothing but an ellipsis.
 */
final class EllipsisHideRunnable
	implements Runnable
{
	final UpdateDetailFragment.CommentAdapter host;
	final UpdateDetailFragment.CommentViewHolder holder;
	
	EllipsisHideRunnable(UpdateDetailFragment.CommentAdapter adapter, UpdateDetailFragment.CommentViewHolder viewholder)
	{
		super();
		host = adapter;
		holder = viewholder;
	}

	@Override
	public final void run()
	{
		Layout layout;
		// Until the view has been laid out there is no layout, and the text stays visible.
		if (holder.verifiedText != null && (layout = holder.verifiedText.getLayout()) != null)
		{
			int i = layout.getLineCount();
			// Hide the text when it has no lines or its last line is cut off within the first two characters
			if (i <= 0 || (layout.getEllipsisCount(i - 1) > 0 && layout.getEllipsisStart(i - 1) < 2))
			{
				// Hidden with GONE, so the text also gives up its space.
				holder.verifiedText.setVisibility(View.GONE);
				return;
			}
		}
	}
}
