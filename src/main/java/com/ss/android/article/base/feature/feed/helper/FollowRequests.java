/*
 * Queues a background network task for a media id. It picks FollowTask or UnfollowTask based on
 * the subscription state stored locally for userId.
 */
package com.ss.android.article.base.feature.feed.helper;

import android.text.TextUtils;

import com.ss.android.common.util.TaskExecutor;
import com.ss.android.newmedia.helper.SubscribeDataManager;

public final class FollowRequests {
	public static void submitFollowAction(String mediaId, String userId) {
		// An empty or null mediaId submits nothing. Otherwise both ids must be decimal longs, or
		// parseLong throws here on the caller's thread.
		if (!TextUtils.isEmpty(mediaId)) {
			long mediaIdLong = Long.parseLong(mediaId);
			if (SubscribeDataManager.isSubscribed(Long.parseLong(userId))) {
				TaskExecutor.getInstance().submit(new FollowTask(mediaIdLong, userId));
			} else {
				TaskExecutor.getInstance().submit(new UnfollowTask(mediaIdLong, userId));
			}
		}
	}
}
