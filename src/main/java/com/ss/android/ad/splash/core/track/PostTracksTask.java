/*
 * Runs on the main thread with the records loaded by LoadTracksTask and starts a SendTrackTask on
 * the shared executor for each one.
 */
package com.ss.android.ad.splash.core.track;

import com.ss.android.ad.splash.core.SplashAdHolder;
import com.ss.android.ad.splash.core.SplashAdSettings;
import com.bytedance.common.utility.collection.CollectionUtils;

import java.util.List;

final class PostTracksTask implements Runnable {

    final LoadTracksTask loader;
    final List tracks;

    PostTracksTask(LoadTracksTask loader, List tracks) {
        this.loader = loader;
        this.tracks = tracks;
    }

    @Override
    public void run() {
        // The uid is read at resend time, so saved URLs get the current uid rather than the one
        // from their first attempt.
        final String uid = SplashAdHolder.getInstance().getUid();
        TrackSenderImpl sender = loader.sender;
        List trackList = tracks;
        if (!CollectionUtils.isEmpty(trackList)) {
            for (Track track : (List<Track>) trackList) {
                sender.new SendTrackTask(track, uid).executeOnExecutor(SplashAdSettings.getExecutor(), new Void[0]);
            }
        }
    }
}
