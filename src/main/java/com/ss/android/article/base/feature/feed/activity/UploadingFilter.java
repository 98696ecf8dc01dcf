/*
 * Item filter for the feed's recycler list that matches only items whose model is a
 * MotorThreadCellModel with upload_status equal to 1. Null items, items without a model, and every
 * other model type do not match.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.basicapi.ui.simpleadapter.recycler.ItemFilter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;

final class UploadingFilter implements ItemFilter
{

	final FeedDriversFragment	fragment;

	UploadingFilter(FeedDriversFragment feedDriversFragment)
	{
		fragment = feedDriversFragment;
	}

	@Override
	public final boolean matches(SimpleItem item)
	{
		if (item == null)
		{
			return false;
		}
		SimpleModel model = item.getModel();
		if (model == null || !(model instanceof MotorThreadCellModel))
		{
			return false;
		}
		MotorThreadCellModel threadCellModel = (MotorThreadCellModel) model;
		if (threadCellModel.upload_status == 1)
		{
			return true;
		}
		return false;
	}

}
