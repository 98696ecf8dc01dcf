/*
 * Creates the feed video controller lazily on first request and tears it down in onDestroy, so
 * callers must get it through getTTVideoController rather than reading the field. Videos are
 * attached to the window's content view.
 */
package com.ss.android.article.base.feature.video;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.VideoControllerHost;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;

import java.util.List;

/**
 * A title-bar activity whose feed lists play videos in place: it makes the feed video controller
 * when first asked, plays over its content view, and releases the player when it goes away. The
 * feed host calls a page without category tabs or badges gets are answered with nothing to do.
 */
public class BaseVideoActivity extends BaseNewMediaActivity implements VideoControllerHost<FeedVideoControl> {

    protected FeedVideoControl mVideoController;

    @Override
    public FeedVideoControl getTTVideoController() {
        if (mVideoController == null) {
            // Made on demand, and made again after releaseController has cleared the field.
            mVideoController = new FeedVideoControl();
        }
        return mVideoController;
    }

    @Override
    public ViewGroup getVideoParent() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    @Override
    public void releaseController() {
        try {
            if (mVideoController != null) {
                // Only a playing video is released; onDetach runs whether or not one was playing.
                if (mVideoController.isPlaying()) {
                    mVideoController.release();
                }
                mVideoController.onDetach();
                // Clearing the field makes the next getTTVideoController build a new controller.
                mVideoController = null;
            }
        } catch (Exception e) {
            // Any failure while tearing down is printed and swallowed, so onDestroy still reaches
            // super.
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases first, before the activity runs its own teardown.
        releaseController();
        super.onDestroy();
    }

    protected int getNightBackgroundRes() {
        // Night mode uses the same background as day unless a subclass overrides this.
        return getDayBackgroundRes();
    }

    public Activity getActivity() {
        return this;
    }

    public void getCurrentList(int type, List<CellRef> result) {
    }

    public void handleCategoryTip(String category, String message, String iconUrl) {
    }

    public void onAppSettingRefreshed() {
    }

    public void setBadge(int type, long timeout) {
    }
}
