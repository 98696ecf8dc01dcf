/*
 * Asks CommentPostDialog to refresh its send state after every edit of the watched text; the
 * before-change and on-change callbacks do nothing.
 */
package com.ss.android.article.base.feature.update.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher
	implements TextWatcher
{
	final CommentPostDialog owner;
	
	CommentTextWatcher(CommentPostDialog commentpostdialog)
	{
		super();
		owner = commentpostdialog;
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
		owner.refreshSendState();
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}
}
