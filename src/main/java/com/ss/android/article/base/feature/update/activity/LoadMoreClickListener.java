/*
 * Requests the next page of comments when the load-more view is tapped, but only if the fragment
 * has a comment loader.
 */
package com.ss.android.article.base.feature.update.activity;

import android.view.View;

final class LoadMoreClickListener
	implements android.view.View.OnClickListener
{
	final UpdateDetailFragment fragment;
	
	LoadMoreClickListener(UpdateDetailFragment updatedetailfragment)
	{
		super();
		fragment = updatedetailfragment;
	}

	@Override
	public final void onClick(View view)
	{
		if (fragment.mCommentLoader != null)
		{
			// Hides the empty footer while the page loads.
			fragment.mEmptyFooter.setVisibility(View.GONE);
			// The query starts at the fragment's mOffset and is stored in mQuery before execute,
			// so the fragment holds the query now in flight.
			fragment.mQuery = new UpdateDetailFragment.CommentQuery(fragment.mUpdateItemId, fragment.mOffset, true);
			fragment.mCommentLoader.execute(fragment.mUpdateItemId, fragment.mQuery, null, null);
		}
	}
}
