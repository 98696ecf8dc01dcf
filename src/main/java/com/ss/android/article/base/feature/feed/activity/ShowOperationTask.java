/*
 * Shows the operation banner once its image is ready: it sizes the banner view to the subscriber's
 * width and height, makes the banner layout visible, and loads the image into it through
 * FrescoUtils.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.image.FrescoUtils;

final class ShowOperationTask implements Runnable
{

	final OperationImageSubscriber	task;

	ShowOperationTask(OperationImageSubscriber task)
	{
		this.task = task;
	}

	@Override
	public final void run()
	{
		// Skipped when the activity is gone or finishing, or either banner view is missing, so a
		// late load touches no views.
		if (task.fragment.getActivity() != null
				&& !task.fragment.getActivity().isFinishing()
				&& task.fragment.mOperationLayout != null
				&& task.fragment.mOperationMain != null)
		{
			LayoutUtils.setLayoutSize(
					task.fragment.mOperationMain, task.width,
					task.height);

			UiUtils.setVisibilityIfChanged(
					task.fragment.mOperationLayout,
					View.VISIBLE);

			FrescoUtils.loadImageWithAutoPlay(
					task.fragment.mOperationMain,
					task.imageUrl, task.width, task.height,
					true);
		}

	}

}
