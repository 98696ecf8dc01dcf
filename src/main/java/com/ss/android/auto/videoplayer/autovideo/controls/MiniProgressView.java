/*
 * A minimal control layer that only shows playback progress in one progress bar and accepts every
 * other player callback without acting on it. createView binds the bar, and updateProgress writes
 * to it.
 */
package com.ss.android.auto.videoplayer.autovideo.controls;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ss.android.auto.playerframework.custom.listener.PlayerControlListener;
import com.ss.android.auto.videosupport.ui.base.BaseControlPresenter;

public final class MiniProgressView extends BaseControlPresenter<PlayerControlListener> {

    private ProgressBar progressBar;

    @Override
    public void setStateFlags(boolean showTop, boolean showBottom) {
        
    }

    @Override
    public void setLocked(boolean visible) {
        
    }

    @Override
    public void setPlaying(boolean includeLarger) {
        
    }

    @Override
    public void updateBuffer(long position, long duration) {
        
    }

    @Override
    public void setScreenMode(int percent) {
        
    }

    @Override
    public void updateProgress(long position, long duration) {
        // Uses the same float ratio as the full controls, so 45000 of 90000 gives 50. The null
        // check means a call before createView, or with a layout that has no such bar, does
        // nothing.
        int progress = (int) (100f * position / duration);
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void showLoading() {
        
    }

    @Override
    public void hideLoading() {
        
    }

    @Override
    public View createView(ViewGroup playerContainer, boolean fullScreen) {
        
        // When fullScreen is true, a new layout is inflated with no parent; when false, the
        // container inside playerContainer is reused. A null result leaves progressBar unbound and
        // is returned as it is.
        View bottomView = null;
        if (fullScreen) {
            bottomView = View.inflate(playerContainer.getContext(), com.ss.android.autoprice.R.layout.video_mini_progress_layout, null);
        } else {
            bottomView = playerContainer.findViewById(com.ss.android.autoprice.R.id.video_control_container);
        }
        if (bottomView != null) {
            view = bottomView;
            progressBar = bottomView.findViewById(com.ss.android.autoprice.R.id.bottom_progress);
        }
        return bottomView;
    }

    @Override
    public void setTitle(String title) {
        
    }

    @Override
    public void setMuted(boolean show) {
        
    }

    @Override
    public void onClick(View v) {

    }
}
