/*
 * Runs a comment query for UpdateDetailFragment through TaskExecutor. In the background it calls
 * getComments with the fragment's activity and the query. On completion it passes the query and
 * the Boolean result to the fragment's onCommentLoaded.
 */
package com.ss.android.article.base.feature.update.activity;

import com.ss.android.common.task.TaskExecutor;

final class CommentLoaderCallback
	implements TaskExecutor.TaskCallback<Long, UpdateDetailFragment.CommentQuery, Void, Void, Boolean>
{
	final UpdateDetailFragment fragment;
	
	CommentLoaderCallback(UpdateDetailFragment updatedetailfragment)
	{
		super();
		fragment = updatedetailfragment;
	}

	@Override
	public final Boolean doInBackground(Long obj, UpdateDetailFragment.CommentQuery query, Void obj2)
	{
		return UpdateDetailFragment.getComments(fragment.mActivity, query);
	}

	@Override
	public final void onPostExecute(Long obj, UpdateDetailFragment.CommentQuery query, Void obj2, Void obj3, Boolean boolean1)
	{
		// The result is passed on as is, null included.
		fragment.onCommentLoaded(query, boolean1);
	}
}
