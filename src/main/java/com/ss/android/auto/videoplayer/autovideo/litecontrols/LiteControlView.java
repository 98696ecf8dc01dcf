/*
 * A reduced control layer with a seek bar, time labels, a thin progress bar, a play control, and
 * full-screen and next buttons, but no title, top bar or drag panels. createView binds the widgets
 * and must run first. The player pushes progress and loading state in, and the state field set by
 * showLoading and hideLoading decides what a tap on the play control asks for. Unlike
 * FullControlView, the root itself is a click target, and seek bar events go out through
 * LiteSeekListener.
 */
package com.ss.android.auto.videoplayer.autovideo.litecontrols;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ss.android.auto.videoplayer.autovideo.ui.layer.litecontrols.listener.LiteControlListener;
import com.ss.android.auto.videosupport.ui.base.BaseControlPresenter;
import com.ss.android.auto.videosupport.utils.TimeUtils;
import com.bytedance.common.utility.ViewUtils;

public class LiteControlView extends BaseControlPresenter<LiteControlListener> {

    private static final int STATE_PAUSE = 0;
    private static final int STATE_PLAY = 1;

    private ImageView fullscreenButton;
    private ImageView nextButton;
    private SeekBar seekBar;
    private TextView currentTime;
    private TextView totalTime;
    private RelativeLayout bottomLayout;
    private ProgressBar bottomProgress;
    private RelativeLayout controlLayout;
    private ImageView playIcon;
    /**
     * 当前状态：（初始）PAUSE，showLoading 时为 PAUSE，hideLoading 时为 PLAY
     */
    private int state = STATE_PAUSE;

    @Override
    public void setMuted(boolean show) {
        // ignore
    }

    /**
     * True shows the bottom bar and hides the thin progress bar; false does the reverse.
     */
    @Override
    public void setStateFlags(boolean hidePanel, boolean releaseMode) {
        ViewUtils.setVisibility(bottomLayout, hidePanel ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(bottomProgress, !hidePanel ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLocked(boolean visible) {
        ViewUtils.setVisibility(controlLayout, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets both bars and both time labels to zero, hides the play control, and shows the thin
     * bar in place of the bottom bar. It sets the play drawable without touching state, and the
     * widgets must already be bound by createView.
     */
    @Override
    public void setPlaying(boolean fullScreen) {
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        bottomProgress.setProgress(0);
        bottomProgress.setSecondaryProgress(0);
        currentTime.setText("00:00");
        totalTime.setText("00:00");
        setLocked(false);
        setStateFlags(false, false);
        new com.ss.android.skin.image.ImageRequestBuilder().target(playIcon).drawable(com.ss.android.autoprice.R.drawable.ic_video_state_play).apply();
    }

    @Override
    public void updateBuffer(long position, long duration) {
        // Only the current time is shown here; total time changes only in updateProgress and
        // setPlaying.
        if (currentTime != null) {
            currentTime.setText(TimeUtils.formatTime(position));
        }
    }

    @Override
    public void updateProgress(long position, long duration) {
        // The math is done in float, so the fraction is kept until the cast truncates it: 10000 of
        // 30000 gives 33. A duration of 0 gives Infinity, which casts to Integer.MAX_VALUE, or NaN
        // when position is also 0, which casts to 0.
        int progress = (int) (100f * position / duration);
        bottomProgress.setProgress(progress);
        seekBar.setProgress(progress);
        currentTime.setText(TimeUtils.formatTime(position));
        totalTime.setText(TimeUtils.formatTime(duration));
    }

    /**
     * Puts percent into the secondary progress of both bars and skips any bar that is not bound.
     */
    @Override
    public void setScreenMode(int percent) {
        if (seekBar != null) {
            seekBar.setSecondaryProgress(percent);
        }
        if (bottomProgress != null) {
            bottomProgress.setSecondaryProgress(percent);
        }
    }

    /**
     * Sets the pause drawable and the paused state, so the next tap on the play control calls
     * onPlayClicked.
     */
    @Override
    public void showLoading() {
        if (playIcon != null) {
            new com.ss.android.skin.image.ImageRequestBuilder().target(playIcon).drawable(com.ss.android.autoprice.R.drawable.ic_video_state_pause).apply();
        }
        state = STATE_PAUSE;
    }

    /**
     * Sets the play drawable and the playing state, so the next tap on the play control calls
     * onFullScreenClicked.
     */
    @Override
    public void hideLoading() {
        if (playIcon != null) {
            new com.ss.android.skin.image.ImageRequestBuilder().target(playIcon).drawable(com.ss.android.autoprice.R.drawable.ic_video_state_play).apply();
        }
        state = STATE_PLAY;
    }

    @Override
    public void setTitle(String title) {
        // ignore
    }

    @Override
    public View createView(ViewGroup playerContainer, boolean fullScreen) {

        // When fullScreen is true, a fresh layout is inflated with no parent; when false, the
        // container already in playerContainer is reused. If this gives null, nothing is bound and
        // null is returned.
        View bottomView = null;
        if (fullScreen) {
            bottomView = View.inflate(playerContainer.getContext(), com.ss.android.autoprice.R.layout.video_lite_control_layout, null);
        } else {
            bottomView = playerContainer.findViewById(com.ss.android.autoprice.R.id.video_control_container);
        }
        if (bottomView != null) {
            view = bottomView;
            // Taps on the root itself reach onClick, which calls onLoadingChanged(false); this
            // takes the place of the touch listener that FullControlView uses.
            view.setOnClickListener(this);

            controlLayout = bottomView.findViewById(com.ss.android.autoprice.R.id.control_layout);
            playIcon = bottomView.findViewById(com.ss.android.autoprice.R.id.play_icon);
            bottomLayout = bottomView.findViewById(com.ss.android.autoprice.R.id.bottom_layout);
            currentTime = bottomView.findViewById(com.ss.android.autoprice.R.id.current_time);
            seekBar = bottomView.findViewById(com.ss.android.autoprice.R.id.seek_bar);
            fullscreenButton = bottomView.findViewById(com.ss.android.autoprice.R.id.fullscreen_button);
            totalTime = bottomView.findViewById(com.ss.android.autoprice.R.id.total_time);

            nextButton = bottomView.findViewById(com.ss.android.autoprice.R.id.next_button);

            controlLayout.setOnClickListener(this);
            fullscreenButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            seekBar.setOnSeekBarChangeListener(new LiteSeekListener(this));

            bottomProgress = bottomView.findViewById(com.ss.android.autoprice.R.id.bottom_progress);
        }
        return bottomView;
    }

    /**
     * After super runs, the tapped view decides the player call: the play control goes by state,
     * the full-screen button calls onTapAction, the root calls onLoadingChanged(false), and the
     * next button calls onNextClicked. Each call is skipped when no player is attached.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == controlLayout) {
            if (state == STATE_PLAY) {
                if (player != null) {
                    player.onFullScreenClicked();
                }
            } else {
                if (player != null) {
                    player.onPlayClicked();
                }
            }
        } else if (view == fullscreenButton) {
            if (player != null) {
                player.onTapAction();
            }
        } else if (view == this.view) {
            if (player != null) {
                player.onLoadingChanged(false);
            }
        } else if (view == nextButton) {
            if (player != null) {
                player.onNextClicked();
            }
        }
    }
}
