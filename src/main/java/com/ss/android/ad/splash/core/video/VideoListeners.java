/*
 * Callbacks for playback progress in milliseconds, size changes, start, pause and completion.
 */
package com.ss.android.ad.splash.core.video;

public interface VideoListeners {

    interface Listener {
        void onProgress(long progressMs);

        void onSizeChanged(int width, int height);

        void onStart();

        void onPause();

        void onComplete();
    }
}
