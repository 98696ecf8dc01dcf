/*
 * Follows the user whose id is delivered to onVideoId, through the detail fragment's doFollow,
 * unless SubscribeDataManager already lists that id as subscribed.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.auto.ugc.video.callback.VideoIdCallback;
import com.ss.android.newmedia.helper.SubscribeDataManager;

final class FollowCallback implements VideoIdCallback {
    final UgcDetailFragmentV2 fragment;

    FollowCallback(UgcDetailFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVideoId(long id) {
        // The check stops a repeat follow request for an id that is already subscribed.
        if (!SubscribeDataManager.isSubscribed(id)) {
            this.fragment.doFollow(Long.toString(id));
        }

    }
}
