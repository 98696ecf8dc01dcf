/*
 * Adds one abstract hook to VideoEventCallback, which every concrete mobile-data callback must
 * implement; it takes no arguments and returns nothing.
 */
package com.ss.android.auto.videoplayer.autovideo.callback;

import com.ss.android.auto.videoplayer.autovideo.event.VideoEventCallback;

/**
 * Event callback of a video that may play on mobile data: the controller calls it when the network
 * turns to mobile data while the video plays, so that its control can prompt the user.
 */
public abstract class MobileDataCallback extends VideoEventCallback {

    public abstract void onMobileDataDecision();
}
