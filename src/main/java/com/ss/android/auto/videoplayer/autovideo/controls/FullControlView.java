/*
 * Drives a video control layer made of a top bar with a title, a bottom bar with a seek bar and
 * time labels, a thin progress bar, a central play control, and two panels that show while the
 * seek bar is dragged. createView binds every widget and listener and must run first, because
 * several methods use the fields without null checks. The player pushes progress, buffering and
 * loading into the update and visibility methods. The state set by showLoading and hideLoading
 * then decides what a tap on the play control requests. Seek and touch events go back to the
 * player through ControlSeekListener and ControlTouchListener.
 */
package com.ss.android.auto.videoplayer.autovideo.controls;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ss.android.auto.playerframework.custom.listener.PlayerControlListener;
import com.ss.android.auto.videosupport.ui.base.BaseControlPresenter;
import com.ss.android.auto.videosupport.utils.TimeUtils;
import com.bytedance.common.utility.ViewUtils;

/**
 * 控制层：顶部栏、底部栏、进度条与播放控制
 */
public final class FullControlView extends BaseControlPresenter<PlayerControlListener> {

    /**
     * These are the two values of state, and onClick treats any value other than STATE_PLAY as
     * paused.
     */
    private static final int STATE_PAUSE = 0;
    private static final int STATE_PLAY = 1;

    // top view
    private View topBar;
    private TextView titleText;

    private ImageView fullscreenButton;
    private SeekBar seekBar;
    private TextView currentTime;
    private TextView totalTime;
    private RelativeLayout bottomLayout;
    private ProgressBar bottomProgress;
    private RelativeLayout controlLayout;
    private ImageView playIcon;

    private View centerPanel;
    private View sidePanel;
    private TextView timeText;
    private TextView tipText;

    /**
     * 当前状态：（初始）PAUSE，showLoading 时为 PAUSE，hideLoading 时为 PLAY
     */
    private int state = STATE_PAUSE;

    /**
     * True shows the top bar; false sets it GONE, so it takes no space.
     */
    @Override
    public void setMuted(boolean show) {
        com.bytedance.common.utility.ViewUtils.setVisibility(topBar, show ? View.VISIBLE : View.GONE);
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
     * Resets the layer for new playback: both bars, both time labels and timeText go to zero, and
     * tipText is emptied. The top bar and play control are hidden, and the thin bar replaces the
     * bottom bar. The play drawable is set but state is left as it was, so taps still follow the
     * last loading call.
     */
    @Override
    public void setPlaying(boolean fullScreen) {
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        bottomProgress.setProgress(0);
        bottomProgress.setSecondaryProgress(0);
        currentTime.setText("00:00");
        totalTime.setText("00:00");
        setMuted(false);
        setLocked(false);
        setStateFlags(false, false);

        new com.ss.android.skin.image.ImageRequestBuilder().target(playIcon).drawable(com.ss.android.autoprice.R.drawable.ic_video_state_play).apply();

        timeText.setText("00:00/00:00");
        tipText.setText("");
    }

    @Override
    public void updateBuffer(long position, long duration) {
        if (currentTime != null) {
            currentTime.setText(TimeUtils.formatTime(position));
        }
        // timeText shows the formatted position and duration joined by a slash.
        timeText.setText(new StringBuilder().append(TimeUtils.formatTime(position)).append("/").append(TimeUtils.formatTime(duration)).toString());
    }

    @Override
    public void updateProgress(long position, long duration) {
        // The math is done in float, so the fraction is kept until the cast truncates it: 30000 of
        // 120000 gives 25. A duration of 0 gives Infinity, which casts to Integer.MAX_VALUE, or
        // NaN when position is also 0, which casts to 0.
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
        com.bytedance.common.utility.ViewUtils.setText(titleText, title);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        // While dragging, the time panels replace the play control; onStopTrackingTouch hides the
        // panels but does not bring controlLayout back, leaving that to setLocked.
        ViewUtils.setVisibility(centerPanel, View.VISIBLE);
        ViewUtils.setVisibility(sidePanel, View.VISIBLE);
        ViewUtils.setVisibility(controlLayout, View.GONE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        ViewUtils.setVisibility(centerPanel, View.GONE);
        ViewUtils.setVisibility(sidePanel, View.GONE);
    }

    @Override
    public View createView(ViewGroup playerContainer, boolean fullScreen) {

        // When fullScreen is true, a fresh layout is inflated with no parent; when false, the
        // container already inside playerContainer is reused. If this gives null, nothing is bound
        // and null is returned.
        View bottomView = null;
        if (fullScreen) {
            bottomView = View.inflate(playerContainer.getContext(), com.ss.android.autoprice.R.layout.video_full_control_layout, null);
        } else {
            bottomView = playerContainer.findViewById(com.ss.android.autoprice.R.id.video_control_container);
        }
        if (bottomView != null) {
            view = bottomView;
            controlLayout = bottomView.findViewById(com.ss.android.autoprice.R.id.control_layout);
            playIcon = bottomView.findViewById(com.ss.android.autoprice.R.id.play_icon);
            bottomLayout = bottomView.findViewById(com.ss.android.autoprice.R.id.bottom_layout);
            currentTime = bottomView.findViewById(com.ss.android.autoprice.R.id.current_time);
            seekBar = bottomView.findViewById(com.ss.android.autoprice.R.id.seek_bar);
            fullscreenButton = bottomView.findViewById(com.ss.android.autoprice.R.id.fullscreen_button);
            totalTime = bottomView.findViewById(com.ss.android.autoprice.R.id.total_time);
            titleText = bottomView.findViewById(com.ss.android.autoprice.R.id.title_text);
            topBar = bottomView.findViewById(com.ss.android.autoprice.R.id.top_bar);

            // Touches that reach the root clear loading through ControlTouchListener, while the
            // play control and the full-screen button send their taps to onClick.
            view.setOnTouchListener(new ControlTouchListener(this));
            controlLayout.setOnClickListener(this);
            fullscreenButton.setOnClickListener(this);
            seekBar.setOnSeekBarChangeListener(new ControlSeekListener(this));

            bottomProgress = bottomView.findViewById(com.ss.android.autoprice.R.id.bottom_progress);
            centerPanel = bottomView.findViewById(com.ss.android.autoprice.R.id.center_panel);
            sidePanel = bottomView.findViewById(com.ss.android.autoprice.R.id.side_panel);
            timeText = bottomView.findViewById(com.ss.android.autoprice.R.id.time_text);
            tipText = bottomView.findViewById(com.ss.android.autoprice.R.id.tip_text);
        }
        return bottomView;
    }

    /**
     * After super runs, a tap on the play control calls onFullScreenClicked once hideLoading has
     * run, and onPlayClicked otherwise. The full-screen button calls onTapAction. Each call is
     * skipped when there is no player.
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
        }
    }

}
