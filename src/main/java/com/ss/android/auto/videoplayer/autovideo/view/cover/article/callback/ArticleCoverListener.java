package com.ss.android.auto.videoplayer.autovideo.view.cover.article.callback;

/**
 * Marks a controller that serves the cover of the article detail video.
 */
public interface ArticleCoverListener {
}
