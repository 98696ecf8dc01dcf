/*
 * Forwards a click on the view it is attached to to UpdateDetailActivity.onBackBtnClick, on the
 * activity it was built with.
 */
package com.ss.android.article.base.feature.update.activity;

import android.view.View;

final class BackClickListener
	implements android.view.View.OnClickListener
{
	final UpdateDetailActivity activity;
	
	BackClickListener(UpdateDetailActivity updatedetailactivity)
	{
		super();
		activity = updatedetailactivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.onBackBtnClick();
	}
}
