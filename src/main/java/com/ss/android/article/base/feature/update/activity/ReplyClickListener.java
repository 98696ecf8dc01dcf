/*
 * Passes a click on the view it is attached to on to CommentPostDialog.onPostClicked.
 */
package com.ss.android.article.base.feature.update.activity;

import android.view.View;

final class ReplyClickListener
	implements android.view.View.OnClickListener
{
	final CommentPostDialog owner;

	
	ReplyClickListener(CommentPostDialog commentpostdialog)
	{
		super();
		owner = commentpostdialog;
	}

	@Override
	public final void onClick(View view)
	{
		owner.onPostClicked();
	}
}
