/*
 * Exposes a single accessor for the video controller owned by the hosting screen.
 */
package com.ss.android.article.base.feature.video;

/**
 * A screen that owns the video controller of the feed it shows; its fragments reach the player
 * through it.
 */
public interface IVideoControllerContext {
    IVideoController getVideoController();
}
