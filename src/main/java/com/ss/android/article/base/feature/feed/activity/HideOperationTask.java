/*
 * Posted to the fragment's handler when the operation image fails to load; it sets the fragment's
 * operation layout to GONE.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.ss.android.basicapi.ui.exposure.UiUtils;

final class HideOperationTask implements Runnable
{

	final OperationImageSubscriber	task;

	HideOperationTask(OperationImageSubscriber task)
	{
		this.task = task;
	}

	@Override
	public final void run()
	{
		UiUtils.setVisibilityIfChanged(
				task.fragment.mOperationLayout, View.GONE);
	}

}
