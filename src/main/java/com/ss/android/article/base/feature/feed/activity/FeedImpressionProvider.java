/*
 * Supplies the feed fragment's recorded impressions when the impression system packs them.
 * Foreground packs take consumeItems, other packs take getItems, and null is returned while the
 * fragment has no impression manager.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.impression.OnPackImpressionsListener;
import com.ss.android.impression.Impression;

import java.util.List;

/**
 * Provide feed impression by manager
 */
final class FeedImpressionProvider implements OnPackImpressionsListener
{

	final FeedFragment	fragment;

	FeedImpressionProvider(FeedFragment feedDriversFragment)
	{
		fragment = feedDriversFragment;
	}

	@Override
	public final List<Impression> onPackImpressions(long now,
			boolean foreground)
	{
		if (fragment.mImpressionManager != null)
		{
			if (foreground)
			{
				return fragment.mImpressionManager.consumeItems();
			}
			return fragment.mImpressionManager.getItems();
		}
		return null;
	}

}
