/*
 * Calls UpdateDetailFragment.report when the view it is attached to is clicked.
 */
package com.ss.android.article.base.feature.update.activity;

import android.view.View;

final class ReportClickListener
	implements android.view.View.OnClickListener
{
	final UpdateDetailFragment fragment;
	
	ReportClickListener(UpdateDetailFragment updatedetailfragment)
	{
		super();
		fragment = updatedetailfragment;
	}

	@Override
	public final void onClick(View view)
	{
		fragment.report();
	}
}
