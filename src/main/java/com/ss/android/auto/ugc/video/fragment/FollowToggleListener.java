/*
 * Toggles following for the id given by a VideoIdCallback: an id already in the subscribe cache is
 * unfollowed and any other id is followed, with the id handed to the fragment as a decimal string.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.auto.ugc.video.callback.VideoIdCallback;
import com.ss.android.newmedia.helper.SubscribeDataManager;

final class FollowToggleListener implements VideoIdCallback {
    
    private final UgcDetailFragment fragment;
    
    FollowToggleListener(UgcDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onVideoId(long videoId) {
        if (SubscribeDataManager.isSubscribed(videoId)) {
            // subscribed => unfollow
            fragment.doUnfollow(Long.toString(videoId));
        } else {
            fragment.doFollow(Long.toString(videoId));
        }
    }
}
