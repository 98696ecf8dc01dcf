/*
 * Reads every saved tracking record on a background executor, then hands the list to the main
 * thread as a PostTracksTask, which starts one send task per record.
 */
package com.ss.android.ad.splash.core.track;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

final class LoadTracksTask implements Runnable {

    final TrackSenderImpl sender;

    LoadTracksTask(TrackSenderImpl sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        final List<Track> tracks = sender.trackDao.loadTracks();
        //noinspection ConstantConditions
        new Handler(Looper.getMainLooper()).post(new PostTracksTask(this, tracks));
    }
}
