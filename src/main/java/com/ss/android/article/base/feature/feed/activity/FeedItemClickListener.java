/*
 * Passes each recycler item click, with its holder, position and view id, straight to
 * FeedFragment.handleClick, so all click handling stays in the fragment.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class FeedItemClickListener extends SimpleRecyclerAdapter.ItemEventListener
{

	final FeedFragment	fragment;

	FeedItemClickListener(FeedFragment feedDriversFragment)
	{
		fragment = feedDriversFragment;
	}

	@Override
	public final void onItemClick(RecyclerView.ViewHolder holder, int position,
			int id)
	{
		fragment.handleClick(holder, position, id);
	}

}
