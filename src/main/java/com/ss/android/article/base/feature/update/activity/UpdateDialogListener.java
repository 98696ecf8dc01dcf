/*
 * Ties a dialog's state to CommentPostDialog: showing restores the draft, dismissing calls
 * onDialogDismissed, and cancelling does nothing here.
 */
package com.ss.android.article.base.feature.update.activity;

import android.content.DialogInterface;

import com.ss.android.dialog.DialogStateListener;

final class UpdateDialogListener implements DialogStateListener
{
	final CommentPostDialog owner;
	
	UpdateDialogListener(CommentPostDialog commentpostdialog)
	{
		super();
		owner = commentpostdialog;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface)
	{
	}

	@Override
	public final void onDismiss(DialogInterface dialoginterface)
	{
		owner.onDialogDismissed();
	}

	@Override
	public final void onShow(DialogInterface dialoginterface)
	{
		// Runs on every show, not only the first.
		owner.restoreDraft();
	}
}
