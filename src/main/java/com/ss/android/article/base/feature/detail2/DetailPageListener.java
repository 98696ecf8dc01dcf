package com.ss.android.article.base.feature.detail2;

/**
 * Listener of a detail page that a video controller hands its page events to; IVideoController
 * keeps one through getDetailPageListener and setDetailPageListener.
 */
public interface DetailPageListener {
}
