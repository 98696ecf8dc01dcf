/*
 * Bridges a slide tap to the row's own click handling. The tapped index is stored on the item
 * first, then the row is clicked.
 */
package com.ss.android.auto.ugc.video.item;

import com.ss.android.common.view.banner.callback.OnBannerClickListener;

final class ActivityBannerClickListener implements OnBannerClickListener
{

	final ActivityBannerItem adapter;
	final ActivityBannerItem.ViewHolder holder;

	ActivityBannerClickListener(ActivityBannerItem item, ActivityBannerItem.ViewHolder viewHolder)
	{
		super();
		this.adapter = item;
		this.holder = viewHolder;
	}

	@Override
	public final void onBannerClick(int position)
	{
		this.adapter.setSubPos(position);
		// Fires the listener that bindView set on itemView, and that listener can then read the
		// index stored just before.
		this.holder.itemView.performClick();
	}
}
