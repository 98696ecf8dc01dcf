/*
 * Plays a video in a feed list in normal mode. It combines a stats PlayHelper, an optional
 * SlideOutHelper for a floating view, and a ScrollPlayHelper that holds the playing list position.
 * reportAdEvent installs a feed-mode event callback and stores its id in startTime, which
 * setAdInfo and the read-duration records reuse. On release it records play duration, notifies the
 * play, autoplay, ad and play-once listeners in that order, and resets the scroll position for
 * autoplay; onDetach records duration again and clears per-item settings. The mute choice is
 * applied to audio and saved under "k_video_mute".
 */
package com.ss.android.auto.videoplayer.autovideo.controll.busniess;

import android.view.View;

import com.ss.android.auto.playerframework.model.ReleaseCacheFlagBean;
import com.ss.android.auto.videoplayer.autovideo.ad.AdVideoInfo;
import com.ss.android.auto.videoplayer.autovideo.controll.ScrollPlayHelper;
import com.ss.android.auto.videoplayer.autovideo.event.AdPlayListener;
import com.ss.android.auto.videoplayer.autovideo.event.VideoEventCallback;
import com.ss.android.auto.videoplayer.autovideo.event.VideoPlayListener;
import com.ss.android.auto.videoplayer.autovideo.view.callback.CoverClickListener;
import com.ss.android.auto.videoplayer.autovideo.feed.cover.callback.CoverController;
import com.ss.android.auto.videosupport.common.VideoConfig;
import com.ss.android.auto.videosupport.controller.base.FullVideoController;
import com.ss.android.auto.videosupport.controller.base.PlayHelper;
import com.ss.android.auto.videosupport.controller.base.SlideOutHelper;
import com.ss.android.auto.videosupport.player.VideoDefinitionUtils;
import com.ss.android.auto.videosupport.model.PlayBean;
import com.ss.android.readscore.ReadDurationHelper;
import com.ss.ttvideoengine.d.f;
import com.ss.ttvideoengine.d.h;

public class FeedVideoControl extends FullVideoController implements CoverController, CoverClickListener {

	protected VideoPlayListener playerListener;
	private PlayHelper statsHelper = PlayHelper.create(this);
	private SlideOutHelper floatingHelper;
	private ScrollPlayHelper scrollHelper;
	private VideoEventCallback.Listener adEventHelper;
	private int positionType;
	/**
	 * While true, the floating view is ignored by getSlideOutMode and checkSlideOut; onDetach sets
	 * it back to false.
	 */
	private boolean isMuteSuppressed;
	private boolean isMuted;

	public final void setMuteSuppressed(boolean isMuteSuppressed) {
		this.isMuteSuppressed = isMuteSuppressed;
	}

	/**
	 * Keeps the flag and the audio in step: muted means audio is disabled.
	 */
	public final void setMuted(boolean muted) {
		this.isMuted = muted;
		setAudioEnabled(!muted);
	}

	public final boolean isMuted() {
		return isMuted;
	}

	/**
	 * The stored value decides how selectVideoInfo picks a definition.
	 */
	public final void setOrientation(int orientation) {
		this.positionType = orientation;
	}

	public final void setScrollHelper(ScrollPlayHelper helper) {
		this.scrollHelper = helper;
	}

	public final void setPlayerListener(VideoPlayListener listener) {
		this.playerListener = listener;
	}

	@Override
	protected final f selectVideoInfo(h item) {
		// Only positionType 3 picks the default definition from the item's map; 1, 2 and any other
		// value fall through to the base choice.
		switch (positionType) {
			case 1:
				break;
			case 2:
				break;
			case 3:
				return VideoDefinitionUtils.selectDefaultDefinition(VideoDefinitionUtils.buildDefinitionMap(item));
			default:
				break;
		}
		return super.selectVideoInfo(item);
	}

	@Override
	protected final boolean isLoopPlay() {
		// setNotLoop(true) forces a single play; otherwise the base class decides. onDetach clears
		// the flag.
		if (isNotLoop) {
			return false;
		}
		return super.isLoopPlay();
	}

	@Override
	protected final void setDefinition(String definition, boolean fromUser) {
		super.setDefinition(definition, fromUser);
		if (statsHelper != null) {
			statsHelper.setCacheKey(definition);
		}
	}

	public final void reportAdEvent(long id, String logExtra, long value, String refer, String enterFrom, String groupSource, String adId) {
		// startTime holds the id passed here, and it is the key later used for read-duration
		// records and setAdInfo.
		startTime = id;
		VideoEventCallback callback = new FeedVideoCallback(this);
		callback.setGroupInfo(id, logExtra);
		callback.enableFeedMode();
		callback.setEventParams(id, value, refer, enterFrom, groupSource, adId, logExtra);
		callback.setPlayEvent(id, logExtra, adId);
		callback.setListener(adEventHelper);
		callback.setOverEvent(id, logExtra, adId);
		callback.setBreakEvent(id, logExtra, adId);
		setEventCallback(callback);
	}

	/**
	 * Puts the ad's id and log extra on the play events that reportAdEvent set up; a disabled
	 * info, or one given before reportAdEvent, changes nothing.
	 */
	public final void setAdInfo(AdVideoInfo info) {
		if (info != null && info.isEnabled() && eventListener != null) {
			eventListener.setPlayEvent(startTime, info.getLogExtra(), String.valueOf(info.getAdId()));
		}
	}

	private AdPlayListener adHelper;
	private Runnable completeRunnable;

	@Override
	protected final int getMode() {
		return modeNormal;
	}

	private long startTime;

	public final void setPlayListener(PlayListener listener) {
		this.playListener = listener;
	}

	@Override
	protected final void onVideoReleased(boolean fromUser) {
		if (isFullscreen()) {
			onReset();
		}
		// The duration is read before the base release runs, and it is 0 without a player.
		long duration = player == null ? 0 : player.getDuration();
		String key = videoId;
		// The play duration for this item is added under startTime and the video id; onDetach adds
		// it again the same way.
		ReadDurationHelper.getInstance().addDuration(startTime, key, getPlayDuration());
		super.onVideoReleased(fromUser);

		if (playerListener != null) {
			int sourceType = getSourceType();
			int progress = getProgressPercent();
			playerListener.onVideoRelease(sourceType, progress, duration);
		}
		// For an autoplayed video the scroll position goes back to -1, the same value
		// getPlayingPosition gives when nothing is tracked.
		if (isAutoPlay) {
			if (scrollHelper != null) {
				scrollHelper.setPosition(-1);
			}
			if (autoPlayCallback != null) {
				autoPlayCallback.onAutoPlayRelease();
			}
		}

		if (adHelper != null) {
			adHelper.onPlayDuration(duration);
			adHelper.onRelease();
		}
		// The play listener is told on every release, after the ad listener.
		if (playListener != null) {
			playListener.onPlay();
		}
	}

	private boolean isAutoPlay;
	private AutoPlayCallback autoPlayCallback;

	/**
	 * Told when an autoplayed video is released.
	 */
	public interface AutoPlayCallback {
		void onAutoPlayRelease();
	}

	public final void setAutoPlay(boolean play) {
		isAutoPlay = play;
	}

	public final void setAutoPlayCallback(AutoPlayCallback callback) {
		autoPlayCallback = callback;
	}

	@Override
	protected final void doReleasePlayer(int state, ReleaseCacheFlagBean releaseFlag) {
		// Reporting needs a player that is neither released nor in error plus an ad listener; the
		// base release runs in every case.
		if (!isReleased() && !isErrorOccurred()) {
			if (adHelper != null) {
				long duration = player == null ? 0 : player.getDuration();
				int sourceType = getSourceType();
				int progress = getProgressPercent();
				if (adHelper != null) {
					adHelper.onPlayDuration(duration);
				}
				if (playerListener != null) {
					playerListener.onPlayerRelease(sourceType, progress, duration);
				}
			}
		}

		super.doReleasePlayer(state, releaseFlag);
	}

	private PlayListener playListener;

	@Override
	protected final void onPlayFinished(boolean isLooping) {
		super.onPlayFinished(isLooping);
		// Completion is reported only when a scroll helper exists and has started; otherwise a
		// finish reports nothing.
		if (scrollHelper != null && scrollHelper.isStarted()) {
			if (playerListener != null) {
				playerListener.onVideoComplete();
			}
			if (adHelper != null) {
				adHelper.onComplete();
			}
		}
	}

	@Override
	public final void onDetach() {
		ReadDurationHelper.getInstance().addDuration(startTime, videoId, getPlayDuration());
		if (statsHelper != null) {
			// The stats cache key goes back to "720p" for the next video.
			statsHelper.setCacheKey("720p");
		}
		super.onDetach();
		if (floatingHelper != null) {
			floatingHelper.reset();
		}
		if (scrollHelper != null) {
			scrollHelper.reset();
		}
		// Per-item settings are cleared, so a reused controller starts looping by default with no
		// ad helpers and no mute suppression.
		completeRunnable = null;
		isNotLoop = false;
		adHelper = null;
		adEventHelper = null;
		isMuteSuppressed = false;
	}

	// The floating view's state wins unless it is unset (-1); then the scroll position is used.
	public final int getSlideOutMode() {
		if (floatingHelper != null && !isMuteSuppressed) {
			int mode = floatingHelper.getSlideState();
			if (mode != -1) {
				return mode;
			}
		}

		// For example, floating state 2 returns 2; a floating state of -1 with scroll position 5
		// returns 5; with neither helper the result is -1.
		if (scrollHelper != null) {
			return scrollHelper.getPosition();
		}
		return -1;
	}

	public final void checkSlideOut(boolean enabled) {
		if (floatingHelper != null && !isMuteSuppressed) {
			floatingHelper.setSlideEnabled(enabled);
		}
	}

	public final void bindStatsPlayer() {
		if (statsHelper != null) {
			statsHelper.bindPlayer();
		}
	}

	public final void setPlayBean(PlayBean bean) {
		if (scrollHelper != null) {
			scrollHelper.play(bean);
		}
	}

	/**
	 * Replaces any earlier floating helper and returns this controller so calls can be chained.
	 */
	public final FeedVideoControl attachFloatingView(View view, int position, int width, int height) {
		this.floatingHelper = SlideOutHelper.create(this, view, position, width, height);
		return this;
	}

	public final FeedVideoControl detachFloatingView() {
		this.floatingHelper = null;
		return this;
	}

	public final void setProgress(int progress) {
		if (scrollHelper != null) {
			scrollHelper.setPosition(progress);
		}
	}

	/**
	 * The list position of the item playing, as setProgress gave it; -1 without a scroll helper.
	 */
	public final int getPlayingPosition() {
		return scrollHelper != null ? scrollHelper.getPosition() : -1;
	}

	@Override
	public final void onActionClick() {
		if (completeRunnable != null) {
			completeRunnable.run();
		}
	}

	public final void setCompleteRunnable(Runnable runnable) {
		this.completeRunnable = runnable;
	}

	private boolean isNotLoop;

	public final void setNotLoop(boolean isNotLoop) {
		this.isNotLoop = isNotLoop;
	}

	public final void setAdListener(AdPlayListener helper) {
		this.adHelper = helper;
	}

	@Override
	public final boolean isLocked() {
		// Returns the saved mute flag, so the value last passed to setControlsVisible comes back
		// here.
		VideoConfig.getInstance();
		return VideoConfig.getBoolean("k_video_mute");
	}

	@Override
	public final void setControlsVisible(boolean mute) {
		// The argument is applied as the mute state and then saved under the same key that
		// isLocked reads.
		setMuted(mute);
		VideoConfig.getInstance();
		VideoConfig.putValue("k_video_mute", Boolean.valueOf(mute));
	}

	@Override
	public final void onPlayError() {
		// A play error here only notifies the end listener; the base onPlayError is not called.
		if (endListener != null) {
			endListener.onEnd();
		}
	}

	private EndListener endListener;

	public final void setEndListener(EndListener listener) {
		this.endListener = listener;
	}

	public final String getVideoId() {
		return videoId;
	}

	public interface EndListener {

		void onEnd();
	}

	public interface PlayListener {

		void onPlay();
	}
}
