/*
 * Handles a tap on the feed's operation banner: it opens the schema of the operation model stored
 * under key "3010", then logs the click through the fragment.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.article.base.feature.operation.OperationManager;
import com.ss.android.article.base.feature.operation.OperationModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.UrlBuilder;

final class FragmentOperationClickListener implements View.OnClickListener
{

	final FeedDriversFragment	fragment;

	FragmentOperationClickListener(FeedDriversFragment feedDriverFragment)
	{
		fragment = feedDriverFragment;
	}

	@Override
	public final void onClick(View v)
	{
		OperationModel model = OperationManager.getInstance().getModel(
				"3010");
		// Nothing happens when no model is stored, its schema is empty, or the fragment has no
		// activity; the click is logged only after the router call.
		if (model != null && !TextUtils.isEmpty(model.schema))
		{
			UrlBuilder builder = new UrlBuilder(model.schema);
			// 打开运营位的schema
			if (fragment.getActivity() != null)
			{
				SchemaRouter.open(fragment.getActivity(),
						builder.build(), null, null);
				fragment.eventV3OpClick();
			}
		}
	}

}
