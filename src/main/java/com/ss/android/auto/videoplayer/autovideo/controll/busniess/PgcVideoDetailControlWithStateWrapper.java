/*
 * Extends the PGC video detail controller so that player and control events are reported to a
 * ProgressListener and a PlayStateListener. lastProgress holds the last known player position:
 * each play-state update refreshes it, and reportProgressIfChanged reports jumps before seeks,
 * releases and fullscreen toggles. seekProgress, set by setSeekProgress, is a position to seek to
 * when playback finishes; release and play errors clear it. Seeking is always allowed.
 */
package com.ss.android.auto.videoplayer.autovideo.controll.busniess;

import android.widget.SeekBar;

import com.ss.android.auto.playerframework.model.ReleaseCacheFlagBean;
import com.ss.android.auto.playerframework.custom.listener.ModeListener;
import com.ss.android.auto.videosupport.model.PlayBean;

public class PgcVideoDetailControlWithStateWrapper extends PGCVideoDetailControl implements ModeListener {

	/**
	 * Refreshed on every play-state update and reset to 0 when playback finishes.
	 */
	private long lastProgress;
	/**
	 * 0 means no seek after finish.
	 */
	private long seekProgress;
	public final void setProgressListener(ProgressListener listener) {
		this.progressListener = listener;
	}

	@Override
	protected final void onVideoReleased(boolean releaseAll) {
		if (isFullscreen()) {
			onReset();
		}
		super.onVideoReleased(releaseAll);
		seekProgress = 0;
		// The listener hears about releases only when releaseAll is false.
		if (!releaseAll && progressListener != null) {
			progressListener.onVideoReleased();
		}
		reportProgressIfChanged();
	}

	@Override
	public final void onReplayClicked() {
		super.onReplayClicked();
		if (progressListener != null) {
			progressListener.onReplayClicked();
		}
	}

	@Override
	public final void onPauseClicked() {
		super.onPauseClicked();
		if (progressListener != null) {
			progressListener.onPauseClicked();
		}
	}

	@Override
	public final void onPlayError() {
		super.onPlayError();
		if (progressListener != null) {
			progressListener.onPlayError();
		}
	}

	@Override
	public final void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
	}

	@Override
	public final void onGestureDown() {
		super.onGestureDown();
		if (progressListener != null) {
			progressListener.onGestureDown(lastSeekPosition);
		}
	}

	@Override
	public final void onSwipeEnd(float dX, int gestureType, boolean landscape, boolean fromRecycler, int position) {
		super.onSwipeEnd(dX, gestureType, landscape, fromRecycler, position);
	}

	@Override
	protected final void updatePlayState() {
		super.updatePlayState();

		if (player == null) {
			return;
		}

		long progress = player.getCurrentPosition();
		// Because this runs on every state update, reportProgressIfChanged catches only jumps
		// since the last update, such as seeks.
		lastProgress = progress;
	}

	public final void setStateListener(PlayStateListener listener) {
		this.stateListener = listener;
	}

	private ProgressListener progressListener;

	private PlayStateListener stateListener;

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		super.onStopTrackingTouch(seekBar);
		if (mediaUi != null) {
			mediaUi.onSeekBarReleased(seekBar);
		}
	}

	@Override
	public final void onBufferingStart() {
		super.onBufferingStart();
		if (progressListener != null) {
			progressListener.onBufferingStart();
		}
	}

	@Override
	public final void onBufferingEnd() {
		super.onBufferingEnd();
		if (progressListener != null) {
			progressListener.onBufferingEnd();
		}
	}

	@Override
	protected final void seekTo(long position, int source) {
		// Reported before the base seek, so the comparison uses the position from before the seek.
		reportProgressIfChanged();

		super.seekTo(position, source);

		if (mediaUi != null) {
			// Only sources 0 and 1 move the UI's seek position; other sources leave the UI
			// position unchanged here.
			if (source == 0 || source == 1) {
				mediaUi.seekTo(position);
				mediaUi.setCurrentPosition(position);
			}

			if (isPlaying()) {
				scheduleAutoHide();
			} else {
				cancelAutoHide();
			}
		}
	}

	@Override
	protected final boolean isSeekable() {
		return true;
	}

	@Override
	protected final void onPlayFinished(boolean isLooping) {
		super.onPlayFinished(isLooping);
		// For example, after setSeekProgress(30000) a finish seeks to 30000 with source 1, which
		// also moves the UI.
		if (seekProgress != 0) {
			seekTo(seekProgress, 1);
		}

		if (progressListener != null) {
			progressListener.onVideoCompleted();
		}
		// Reset so the next change is measured from 0.
		lastProgress = 0;
	}

	@Override
	public final void onModeChanged() {
		if (stateListener != null) {
			stateListener.onModeChanged();
		}
	}

	@Override
	public final void onPlayerReady() {
		super.onPlayerReady();
		if (stateListener != null) {
			stateListener.onPlayerReady();
		}
	}

	@Override
	protected final void doReleasePlayer(int state, ReleaseCacheFlagBean releaseFlag) {
		reportProgressIfChanged();
		super.doReleasePlayer(state, releaseFlag);
	}

	@Override
	public final void onFullScreenClicked() {
		super.onFullScreenClicked();
		reportProgressIfChanged();
		if (progressListener != null) {
			progressListener.onFullScreenClicked();
		}
	}

	@Override
	public final void onPlayClicked() {
		super.onPlayClicked();
		if (progressListener != null) {
			progressListener.onPlayClicked();
		}
	}

	// Reports the position change only when it moved by more than 500 ms.
	private void reportProgressIfChanged() {
		if (player == null) {
			return;
		}
		long firstVideoPosition = player.getCurrentPosition();

		// With lastProgress 1000, position 1600 reports (1000, 1600) and stores 1600, while 1400
		// reports nothing; the second argument is the new position.
		if (Math.abs(firstVideoPosition - lastProgress) > 500) {
			if (progressListener != null) {
				progressListener.onProgressChanged(lastProgress, firstVideoPosition);
			}
			lastProgress = firstVideoPosition;
		}
	}

	@Override
	protected final void handlePlayError(com.ss.ttvideoengine.h.b info) {
		super.handlePlayError(info);
		// Cleared so that a later finish does not seek after an error.
		seekProgress = 0;
	}

	@Override
	protected final void prepareVideo(boolean autoPlay, boolean resume, PlayBean bean, boolean byUser) {
		super.prepareVideo(autoPlay, resume, bean, byUser);
		if (progressListener != null) {
			progressListener.onVideoLoaded();
		}
	}

	@Override
	public final void onTapAction() {
		super.onTapAction();
		if (stateListener != null) {
			// A tap reports true here and a reset reports false.
			stateListener.onPlayStateChanged(true);
		}
	}

	@Override
	public final void onReset() {
		super.onReset();
		if (stateListener != null) {
			stateListener.onPlayStateChanged(false);
		}
	}

	public final void setSeekProgress(long position) {
		this.seekProgress = position;
	}

	public interface ProgressListener {

		void onProgressChanged(long progress, long duration);

		void onFullScreenClicked();

		void onGestureDown(long position);

		void onPlayClicked();

		void onPauseClicked();

		void onReplayClicked();

		void onBufferingStart();

		void onPlayError();

		void onBufferingEnd();

		void onVideoReleased();

		void onVideoLoaded();

		void onVideoCompleted();
	}

	public interface PlayStateListener {
		void onModeChanged();
		void onPlayStateChanged(boolean isPlaying);
		void onPlayerReady();
	}
}
