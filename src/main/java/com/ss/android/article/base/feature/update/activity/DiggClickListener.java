/*
 * Handles a digg tap on a reply row. The adapter's diggComment must accept it; then an event is
 * logged, the row's digg view animates and is selected, and it shows the reply's count raised by
 * one.
 */
package com.ss.android.article.base.feature.update.activity;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.update.model.Comment2;

final class DiggClickListener
	implements android.view.View.OnClickListener
{
	final UpdateDetailFragment.CommentAdapter host;
	final Comment2 replier;
	final UpdateDetailFragment.CommentViewHolder holder;
	
	DiggClickListener(UpdateDetailFragment.CommentAdapter adapter, Comment2 comment2, UpdateDetailFragment.CommentViewHolder viewholder)
	{
		super();
		host = adapter;
		replier = comment2;
		holder = viewholder;
	}

	@Override
	public final void onClick(View view)
	{
		if (replier == null || replier.user == null)
		{
			return;
		}
		// A false result leaves the reply's count, its flag and the row unchanged.
		if (!host.diggComment(replier))
		{
			return;
		}
		if (holder == null || holder.diggLayout == null || host.fragment.mRootView == null)
		{
			return;
		} else
		{
			host.fragment.onEvent("replier_digg_click");
			holder.diggLayout.onDiggClick();
			// The local count and flag change here so the row shows the digg at once; for example,
			// 4 becomes 5 and is shown through formatCount.
			replier.diggCount = 1 + replier.diggCount;
			replier.userDigg = true;
			holder.diggLayout.setSelected(true);
			holder.diggLayout.setText(ViewUtils.formatCount(replier.diggCount));
			return;
		}
	}
}
