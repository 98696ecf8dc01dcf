/*
 * Event object carrying a single int status, fixed when it is constructed.
 */
package com.ss.android.article.base.feature.detail2.event;

/**
 * Posted when the full-screen picture preview comes back to the front (0) or is paused (1).
 */
public class ThumbPreviewStatusEvent {
    public final int status;

    public ThumbPreviewStatusEvent(int status) {
        this.status = status;
    }
}
