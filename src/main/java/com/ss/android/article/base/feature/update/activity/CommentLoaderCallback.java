package com.ss.android.article.base.feature.update.activity;

import com.ss.android.common.task.TaskExecutor;

/**
 * Runs a comment query on the task executor and hands the result back to the fragment.
 */
final class CommentLoaderCallback
	implements TaskExecutor.TaskCallback
{
	final UpdateDetailFragment fragment;
	
	CommentLoaderCallback(UpdateDetailFragment updatedetailfragment)
	{
		super();
		fragment = updatedetailfragment;
	}

	@Override
	public final Object loadComments(Object obj, Object obj1, Object obj2)
	{
		// The second argument must be a CommentQuery, or the cast throws ClassCastException.
		UpdateDetailFragment.CommentQuery query = (UpdateDetailFragment.CommentQuery)obj1;
		return UpdateDetailFragment.getComments(fragment.mActivity, query);
	}

	@Override
	public final void notifyCommentLoaded(Object obj, Object obj1, Object obj2, Object obj3, Object obj4)
	{
		// The last argument is taken as the Boolean result; a null is passed through as is.
		UpdateDetailFragment.CommentQuery query = (UpdateDetailFragment.CommentQuery)obj1;
		Boolean boolean1 = (Boolean)obj4;
		fragment.onCommentLoaded(query, boolean1);
	}
}
