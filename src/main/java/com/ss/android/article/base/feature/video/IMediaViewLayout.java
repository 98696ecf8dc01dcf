/*
 * Groups the control flag type used with a video controller's media view.
 */
package com.ss.android.article.base.feature.video;

/**
 * The media view layout of a video controller; its control flags are passed to
 * IVideoController.initMediaView.
 */
public interface IMediaViewLayout {

    enum CtrlFlag {
    }
}
