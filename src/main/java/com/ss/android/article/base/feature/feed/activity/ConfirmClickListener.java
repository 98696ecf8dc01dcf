/*
 * Routes the confirm button's click to DislikeDialog.confirmDislike, which hides the dialog and
 * reports the selected reasons.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener
{

	private final DislikeDialog	dialog;

	ConfirmClickListener(DislikeDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.confirmDislike();
	}

}
