/*
 * Drives a compact video in a concern page header and turns its playback callbacks into
 * ConcernHeaderListener events. Setting the listener also registers this controller as its own
 * playback listener. After that, prepare becomes onPlay, buffering updates report position and
 * duration, and each progress callback reports a slide kind.
 */
package com.ss.android.auto.videoplayer.autovideo.controll.busniess;

import android.widget.SeekBar;

import com.ss.android.auto.videosupport.controller.base.FullVideoController;
import com.ss.android.auto.videosupport.event.PlaybackEventListener;

public class ConcernHeaderControl extends FullVideoController implements PlaybackEventListener {

	/**
	 * Set when a seek bar touch ends, and read and cleared by the next onProgress.
	 */
	private boolean isSlidingByTouch = false;

	public final void setConcernHeaderListener(ConcernHeaderListener listener) {
		this.listener = listener;
		// This controller receives playback callbacks only from this point on, so the header
		// listener hears nothing until this setter runs.
		setPlaybackListener(this);
	}

	private ConcernHeaderListener listener;

	@Override
	protected final int getMode() {
		return modeCompact;
	}

	@Override
	public final void onProgress(long currentPosition, long lastProgress, long lastSeekPosition, int percent) {
		if (listener != null) {
			// If the last touch ended on the seek bar, the slide is reported as "slide_progress",
			// otherwise as "slide_screen"; the flag then resets, so it applies to one progress
			// callback only.
			listener.onSlide(videoId, isSlidingByTouch ? "slide_progress" : "slide_screen");
		}
		isSlidingByTouch = false;
	}

	@Override
	public final void onPrepared() {
		if (listener != null) {
			listener.onPlay();
		}
	}

	@Override
	public final void onVideoUrlResolved(String url) {
	}

	@Override
	public final void onBufferingUpdate(long videoPosition, int bufferPercentage) {
		// Reports the buffered video position, not the buffer percentage, together with the
		// controller's duration field.
		if (listener != null) {
			listener.onProgress(videoId, videoPosition, duration);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		isSlidingByTouch = true;
		super.onStopTrackingTouch(seekBar);
	}

	@Override
	public final void onError(String error) {
	}

	@Override
	public final void onCompletion() {
	}

	public interface ConcernHeaderListener {

		void onProgress(String id, long progress, long duration);

		void onSlide(String id, String type);

		void onPlay();
	}
}
