/*
 * Loads the next page of comments when the list is scrolled to its end, the network is available
 * and the fragment still has more comments.
 */
package com.ss.android.article.base.feature.update.activity;

import android.widget.AbsListView;
import android.widget.ListView;

import com.ss.android.common.util.NetworkUtils2;

final class CommentScrollListener
	implements android.widget.AbsListView.OnScrollListener
{
	final UpdateDetailFragment fragment;
	
	CommentScrollListener(UpdateDetailFragment updatedetailfragment)
	{
		super();
		fragment = updatedetailfragment;
	}

	@Override
	public final void onScroll(AbsListView abslistview, int i, int j, int k)
	{
		// The first visible index plus the visible count reaching the total means the last row is
		// on screen; for example, 10 + 5 >= 15.
		if (i + j >= k)
		{
			if (abslistview instanceof ListView)
			{
				ListView listview = (ListView)abslistview;
				// A list holding only header and footer rows has no comment rows, so nothing
				// loads.
				if (k <= listview.getHeaderViewsCount() + listview.getFooterViewsCount())
				{
					return;
				}
			}
			if (NetworkUtils2.isNetworkAvailable(abslistview.getContext()))
			{
				if (!fragment.mHasMoreComment)
				{
					return;
				}
				fragment.loadMoreComment(false);
				return;
			}
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int i)
	{
	}
}
