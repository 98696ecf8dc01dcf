/*
 * Clears the saved last-played video from a private preferences file.
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;

import com.ss.android.basicapi.application.MainProcessApp;

/**
 * The last video played and the position it reached, kept so playback can go on from there.
 */
public final class VideoPref {
    private static final String PREF_NAME = "video_pref";

    private VideoPref() {
    }

    /** Forgets the last video and its position, e.g. when it could not be played. */
    public static void removeLastVideoIdAndPos() {
        // Uses the application context, so it works without an activity; both keys go in one edit,
        // and apply writes them in the background.
        MainProcessApp.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .remove("last_video_id").remove("last_video_pos").apply();
    }
}
