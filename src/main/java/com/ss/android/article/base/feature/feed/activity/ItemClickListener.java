/*
 * Forwards a tap on a cell of the dislike dialog's grid to DislikeDialog.toggleWord, with the
 * adapter it was built with, so the tapped reason flips between selected and unselected.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener
{

	private final DislikeDialog	dialog;
	private final DislikeDialog.FilterAdapter	adapter;

	ItemClickListener(DislikeDialog dialog, DislikeDialog.FilterAdapter adapter)
	{
		this.dialog = dialog;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long rowId)
	{
		dialog.toggleWord(adapter, view, position);
	}

}
