package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.basicapi.ui.simpleadapter.recycler.ItemFilter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;

/**
 * Matches thread cells whose thread_id equals threadId; threadId must be non-null or matches
 * throws.
 */
final class ThreadIdFilter implements ItemFilter
{

	final FeedDriversFragment	fragment;
	final String				threadId;

	ThreadIdFilter(FeedDriversFragment fragment, String threadId)
	{
		this.fragment = fragment;
		this.threadId = threadId;
	}

	@Override
	public final boolean matches(SimpleItem item)
	{
		if (item == null || item.getModel() == null)
		{
			return false;
		}
		SimpleModel model = item.getModel();
		if (!(model instanceof MotorThreadCellModel))
		{
			return false;
		}
		MotorThreadCellModel threadCellModel = (MotorThreadCellModel) model;
		return threadId.equals(threadCellModel.thread_id);
	}

}
