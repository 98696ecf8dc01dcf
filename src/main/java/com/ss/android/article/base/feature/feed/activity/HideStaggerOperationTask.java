/*
 * Posted to the stagger fragment's handler when its operation image fails to load; it sets that
 * fragment's operation layout to GONE.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.ss.android.basicapi.ui.exposure.UiUtils;

final class HideStaggerOperationTask implements Runnable
{

	final StaggerOperationImageSubscriber	task;

	HideStaggerOperationTask(StaggerOperationImageSubscriber task)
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
