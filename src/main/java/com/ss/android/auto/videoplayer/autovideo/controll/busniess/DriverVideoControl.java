/*
 * Plays a driver video as a normal, non-looping controller that tracks in isForeground whether it
 * was last prepared (true) or completed (false). The definition is the default picked from the
 * item's definition map, and the resolution index is always SuperHigh. Every touch event goes to a
 * DoubleClickListener, while drag and swipe gestures do nothing. On a switch to a network that is
 * neither wifi nor none, a playing video is refreshed.
 */
package com.ss.android.auto.videoplayer.autovideo.controll.busniess;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.auto.playerframework.custom.listener.TouchEventListener;
import com.ss.android.auto.videosupport.controller.base.NormalVideoController;
import com.ss.android.auto.videosupport.player.VideoDefinitionUtils;
import com.ss.android.auto.videosupport.ui.VideoUiCore;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.d.f;
import com.ss.ttvideoengine.d.h;

public class DriverVideoControl extends NormalVideoController<VideoUiCore> implements TouchEventListener {

	private DoubleClickListener doubleClickListener;

	/**
	 * Set true by onPrepared and false by onCompletion, before either method's UI checks, so it
	 * changes even after the UI is released.
	 */
	public boolean isForeground = false;
	public void onPrepared() {
		isForeground = true;
		if (isUiReleased()) {
			return;
		}
		// Only a paused player is resumed; any other state is left as it is.
		if (isPaused()) {
			resumePlay();
		}
	}

	public void onCompletion() {
		isForeground = false;
		if (isUiReleased()) {
			return;
		}
		if (isPlaying()) {
			onFullScreenClicked();
		}
	}

	@Override
	protected final boolean isLoopPlay() {
		return false;
	}

	@Override
	protected final f selectVideoInfo(h item) {
		return VideoDefinitionUtils.selectDefaultDefinition(VideoDefinitionUtils.buildDefinitionMap(item));
	}

	public final void setDoubleClickListener(DoubleClickListener doubleClickListener) {
		this.doubleClickListener = doubleClickListener;
	}

	@Override
	public final void onTouchEvent(MotionEvent event) {
		// Every touch event is forwarded, not only double taps.
		if (doubleClickListener != null) {
			doubleClickListener.onVideoDoubleClick(event);
		}
	}

	@Override
	public void onConnectivityChanged(Context context, Intent intent) {
		if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
			NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(context);

			// For example, moving to mobile data while playing refreshes the player, while moving
			// to wifi, losing the network, or having no media UI does nothing.
			if (mediaUi != null
					&& type != NetworkUtils.NetworkType.WIFI && type != NetworkUtils.NetworkType.NONE) {
				if (isPlaying()) {
					refreshPlayer();
				}
			}
		}
	}

	@Override
	public final int getResolutionIndex() {
		return Resolution.SuperHigh.getIndex();
	}

	/**
	 * The drag, swipe and gesture-down hooks are empty, so these gestures have no effect in this
	 * controller.
	 */
	@Override
	public final void onDragMove(float dX, float dY) {
	}

	@Override
	public final void onSwipeAdjust(float percent, int gestureType) {
	}

	@Override
	public final void onGestureDown() {
	}

	@Override
	public final void onSwipeEnd(float dX, int gestureType, boolean landscape, boolean fromRecycler, int position) {
	}

	@Override
	protected final void onPlayFinished(boolean isLooping) {
		super.onPlayFinished(isLooping);
		// After a finish while not marked foreground, a video that still reports playing toggles
		// fullscreen.
		if (!isForeground && isPlaying()) {
			onFullScreenClicked();
		}
	}

	public interface DoubleClickListener {
		void onVideoDoubleClick(MotionEvent event);
	}
}
