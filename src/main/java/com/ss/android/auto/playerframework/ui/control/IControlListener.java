/*
 * Callbacks the lite control layer sends to its owner, adding screen mode taps, slide seeking and
 * thumbnail scroll events to PlayerControlListener. Taps are reported by the screen mode they
 * happen in, so the owner needs no mode check of its own. A seek slide is reported through
 * onHorizontalSlide calls and closed by onSlideEnd.
 */
package com.ss.android.auto.playerframework.ui.control;

import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;

/**
 * Events of the lite control layer: taps by screen mode, the center icon, horizontal slides to
 * seek and the thumbnail strip.
 */
public interface IControlListener extends PlayerControlListener {

    void onFullScreenModeClick();

    void onSmallScreenModeClick();

    void onFullScreenModeDoubleTap();

    void onSmallScreenModeDoubleTap();

    void onCenterIconClick();

    /**
     * A horizontal slide of moveX pixels over a track of totalDistance pixels, toward the right or
     * the left; fromEdge when it began in the edge zone. currentProgress is the progress when it
     * began.
     */
    void onHorizontalSlide(float moveX, int totalDistance, boolean toRight, boolean fromEdge, int currentProgress);

    /**
     * Only called when a horizontal slide had started.
     */
    void onSlideEnd();

    /**
     * idle is true when the thumbnail strip stopped scrolling.
     */
    void onThumbScrollStateChanged(boolean idle);
}
