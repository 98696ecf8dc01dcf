/*
 * A playback control layer with a play button container, a bottom bar holding the time labels, a
 * seek bar and a fullscreen button, and a slim progress bar. createView binds the views and
 * registers this as their click listener. The player framework then pushes state through
 * showLoading, hideLoading, updateProgress, setScreenMode, setStateFlags and setPlaying.
 * playState, set by the loading methods, decides how onClick routes a tap on the play container.
 * Seek bar events are relayed to the same player callback through SeekBarListener.
 */
package com.ss.android.auto.videoplayer.autovideo.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ss.android.auto.playerframework.ui.callback.ControlLayerCallback;
import com.ss.android.auto.videosupport.ui.base.BaseControlPresenter;
import com.ss.android.auto.videosupport.utils.TimeUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;

public final class PlaybackControlView extends BaseControlPresenter<ControlLayerCallback> {
    private RelativeLayout bottomBar;
    private TextView currentTimeView;
    private TextView durationView;
    private ImageView fullscreenButton;
    // 0 after showLoading, 1 after hideLoading; decides what a tap on the play container does
    private int playState = 0;
    private ImageView playIcon;
    private RelativeLayout playContainer;
    private ProgressBar progressBar;
    private SeekBar seekBar;

    @Override
    public final void setMuted(boolean playing) {
    }

    @Override
    public final void setTitle(String title) {
    }

    @Override
    public final void showLoading() {
        if (this.playIcon != null) {
            this.playIcon.setImageResource(R.drawable.afl);
        }
        this.playState = 0;
    }

    @Override
    public final void hideLoading() {
        if (this.playIcon != null) {
            this.playIcon.setImageResource(R.drawable.afj);
        }
        this.playState = 1;
    }

    @Override
    public final void updateBuffer(long currentTime, long duration) {
        if (this.currentTimeView != null) {
            this.currentTimeView.setText(TimeUtils.formatTime(currentTime));
        }
    }

    @Override
    public final void setScreenMode(int percent) {
        if (this.seekBar != null) {
            this.seekBar.setSecondaryProgress(percent);
        }
        if (this.progressBar != null) {
            this.progressBar.setSecondaryProgress(percent);
        }
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        if (v == this.playContainer) {
            // playState 1, set by hideLoading, sends the tap to onFullScreenClicked. Any other
            // value sends it to onPlayClicked.
            if (this.playState == 1) {
                if (this.player != null) {
                    this.player.onFullScreenClicked();
                }
            } else if (this.player != null) {
                this.player.onPlayClicked();
            }
        } else if (v == this.fullscreenButton) {
            if (this.player != null) {
                this.player.onTapAction();
            }
        } else if (v == this.view && this.player != null) {
            this.player.onLoadingChanged(false);
        }
    }

    @Override
    public final void updateProgress(long currentTime, long duration) {
        // progress in percent of the duration
        int progress = (int) ((100.0f * ((float) currentTime)) / ((float) duration));
        // Requires createView to have bound a view, because these fields are used without null
        // checks.
        this.progressBar.setProgress(progress);
        this.seekBar.setProgress(progress);
        this.currentTimeView.setText(TimeUtils.formatTime(currentTime));
        this.durationView.setText(TimeUtils.formatTime(duration));
    }

    @Override
    public final void setStateFlags(boolean controlsVisible, boolean seekBarVisible) {
        // Exactly one of the bottom bar and the slim progress bar is visible: the bottom bar when
        // controlsVisible is true, the slim bar otherwise.
        ViewUtils.setVisibility(this.bottomBar, controlsVisible ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(this.progressBar, !controlsVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setLocked(boolean isVisible) {
        ViewUtils.setVisibility(this.playContainer, isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setPlaying(boolean fromFullscreen) {
        this.seekBar.setProgress(0);
        this.seekBar.setSecondaryProgress(0);
        this.progressBar.setProgress(0);
        this.progressBar.setSecondaryProgress(0);
        this.currentTimeView.setText("00:00");
        this.durationView.setText("00:00");
        setLocked(false);
        setStateFlags(false, false);
        this.playIcon.setImageResource(R.drawable.afj);
    }

    @Override
    public final View createView(ViewGroup parent, boolean fromXml) {
        View v;
        if (fromXml) {
            v = View.inflate(parent.getContext(), R.layout.pn, null);
        } else {
            v = parent.findViewById(R.id.c4);
        }
        // If no view is found, nothing is bound and this.view keeps its earlier value.
        if (v != null) {
            this.view = v;
            this.view.setOnClickListener(this);
            this.playContainer = (RelativeLayout) v.findViewById(R.id.amw);
            this.playIcon = (ImageView) v.findViewById(R.id.amx);
            this.bottomBar = (RelativeLayout) v.findViewById(R.id.aml);
            this.currentTimeView = (TextView) v.findViewById(R.id.amn);
            this.seekBar = (SeekBar) v.findViewById(R.id.amo);
            this.fullscreenButton = (ImageView) v.findViewById(R.id.amr);
            this.durationView = (TextView) v.findViewById(R.id.amq);
            this.playContainer.setOnClickListener(this);
            this.fullscreenButton.setOnClickListener(this);
            // The listener keeps a reference to this view and reads player at event time, so a
            // player attached later is still reached.
            this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
            this.progressBar = (ProgressBar) v.findViewById(R.id.l2);
        }
        return v;
    }
}
