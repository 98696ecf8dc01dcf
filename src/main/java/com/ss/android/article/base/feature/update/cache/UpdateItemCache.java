/*
 * Keeps a process-wide map from item id to FeedState holding digg and comment counters. mergeItem
 * creates an entry on first sight; after that it only raises the counts and can only turn the digg
 * flag on.
 */
package com.ss.android.article.base.feature.update.cache;

import com.ss.android.article.common.entity.state.FeedState;

import java.util.HashMap;

public final class UpdateItemCache {
	private static UpdateItemCache instance = new UpdateItemCache();

	private UpdateItemCache() {

	}

	public static UpdateItemCache getInstance() {
		return instance;
	}

	/**
	 * FeedState fields are reused: total is the digg count, visible the user's digg flag, index
	 * the comment count.
	 */
	public HashMap<Long, FeedState> items = new HashMap<Long, FeedState>();

	/**
	 * Stored total 10 merged with 8 stays 10, and a stored true digg flag is never cleared by
	 * false.
	 */
	public final void mergeItem(long itemId, boolean userDigg, int diggCount, int commentCount) {
		FeedState feedState = items.get(itemId);
		if (feedState == null) {
			feedState = new FeedState(itemId);
			feedState.total = diggCount;
			feedState.visible = userDigg;
			feedState.index = commentCount;
			feedState.selected = false;
			items.put(itemId, feedState);
		} else {
			boolean changed = false;
			if (!feedState.visible && userDigg) {
				feedState.visible = true;
				changed = true;
			}
			if (feedState.total < diggCount) {
				feedState.total = diggCount;
				changed = true;
			}
			if (feedState.index < commentCount) {
				feedState.index = commentCount;
				changed = true;
			}
			if (changed) {
				items.put(itemId, feedState);
			}
		}
	}
}
