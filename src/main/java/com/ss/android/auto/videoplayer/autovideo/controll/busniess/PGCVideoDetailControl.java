package com.ss.android.auto.videoplayer.autovideo.controll.busniess;

import com.ss.android.auto.playerframework.ui.control.IControlListener;
import com.ss.android.auto.videoplayer.autovideo.event.VideoEventCallback;
import com.ss.android.auto.videosupport.controller.base.FullVideoController;
import com.ss.android.auto.videosupport.controller.base.NormalVideoController;
import com.ss.android.auto.videosupport.controller.base.PlayHelper;
import com.ss.android.auto.videosupport.player.VideoEnginePlayer;
import com.ss.android.auto.videosupport.model.ThumbModel;
import com.ss.android.readscore.ReadDurationHelper;
import com.ss.ttvideoengine.d.h;

import java.util.List;

/**
 * Compact detail controller; it records read time, keeps play stats and restores playback after
 * fullscreen completion.
 */
public class PGCVideoDetailControl extends FullVideoController implements IControlListener {

	private boolean needResume;
	private PlayHelper statsHelper = PlayHelper.create(this);
	private Runnable completeRunnable;

	/**
	 * Whether the next prepare goes back to fullscreen, as it does after a video completed in
	 * fullscreen.
	 */
	public final void setAutoResume(boolean autoResume) {
		this.needResume = autoResume;
	}

	public final void onPrepared() {
		if (isUiReleased()) {
			return;
		}
		if (isErrorOccurred()) {
			return;
		}
		if (isPlayCompleted()) {
			return;
		}
		if (isPaused()) {
			resumePlay();
		}
		// needResume is set when completion leaves fullscreen; the next prepare taps play once and
		// then clears it.
		if (needResume) {
			onTapAction();
			needResume = false;
		}
		scheduleAutoHide();
	}

	public final void onCompletion() {
		if (isUiReleased()) {
			return;
		}
		if (isErrorOccurred()) {
			return;
		}
		if (isPlayCompleted()) {
			return;
		}
		if (isFullscreen()) {
			onReset();
			needResume = true;
		}

		if (isPlaying()) {
			// Fullscreen is entered only while the activity exists and is not finishing.
			if (getActivity() != null && !getActivity().isFinishing()) {
				onFullScreenClicked();
			}
		}
	}

	public final void releaseVideo() {
		if (isUiReleased()) {
			return;
		}
		// The cached play and video info is dropped so the next load fetches it fresh instead of
		// reusing a stale copy.
		prepareRunnable = null;
		videoInfo = null;
		doReleasePlayer(1, releaseFlag);
	}

	@Override
	public void onPlayError() {
		super.onPlayError();
		if (completeRunnable != null) {
			completeRunnable.run();
		}
	}

	@Override
	protected void onVideoReleased(boolean releaseAll) {
		if (isFullscreen()) {
			onReset();
		}

		String key = videoId;
		// groupId is set by reportAdEvent and stays 0 until that is called.
		ReadDurationHelper.getInstance().addDuration(groupId, key, getPlayDuration());
		super.onVideoReleased(releaseAll);
	}

	public final void setCompleteRunnable(Runnable runnable) {
		this.completeRunnable = runnable;
	}

	private long groupId;

	public final void reportAdEvent(String logExtra, long id, long value, String refer, String enterFrom, String groupSource, String adId, String rawAdData, String hostName) {
		groupId = id;
		VideoEventCallback callback = new PGCVideoDetailCallback(this);
		callback.setGroupInfo(id, logExtra);
		callback.setDetailEventParams(id, value, refer, enterFrom, groupSource, adId, rawAdData, hostName, logExtra);
		callback.setPlayEvent(id, logExtra, adId);
		callback.setOverEvent(id, logExtra, adId);
		callback.setBreakEvent(id, logExtra, adId);
		setEventCallback(callback);
	}

	@Override
	protected final void setDefinition(String definition, boolean fromUser) {
		super.setDefinition(definition, fromUser);
		if (statsHelper != null) {
			statsHelper.setCacheKey(definition);
		}
	}

	public final void setPlayer(VideoEnginePlayer player) {
		if (statsHelper != null) {
			statsHelper.attachPlayer(player);
		}
	}

	@Override
	protected final int getMode() {
		return modeCompact;
	}

	public final void onVideoInfo(String id, h item) {
		if (statsHelper != null) {
			statsHelper.loadVideoInfo(id, item);
		}
	}

	@Override
	protected void onPlayFinished(boolean isLooping) {
		super.onPlayFinished(isLooping);
		if (isLoopPlay() && isPlaying()) {
			onFullScreenClicked();
		}
	}

	public final void loadVideo(String id, long time, String from, String enterFrom) {
		if (statsHelper != null) {
			statsHelper.playTransVideo(id, time, from, enterFrom);
		}
	}

	public final void showThumbs(List<ThumbModel> infoList) {
		// Thumbs are set on the UI thread through uiHandler.
		uiHandler.post(() -> mediaUi.setThumbs(infoList, duration));
	}

	@Override
	public void onGestureDown() {
		super.onGestureDown();
	}

	/**
	 * The lite controls (LiteControlPresenter, pn.xml) on the page: #amw and #amm while playing
	 * pause, while paused play, as the play container of PlaybackControlView does on the same
	 * layout; a double tap takes the same path as a click.
	 */
	@Override
	public final void onFullScreenModeClick() {
		onFullScreenClicked();
	}

	@Override
	public final void onSmallScreenModeClick() {
		onPlayClicked();
	}

	@Override
	public final void onFullScreenModeDoubleTap() {
		onFullScreenClicked();
	}

	@Override
	public final void onSmallScreenModeDoubleTap() {
		onPlayClicked();
	}

	// #amr: fullscreen, as PlaybackControlView's button on the same view.
	@Override
	public final void onCenterIconClick() {
		onTapAction();
	}

	// Slides seek and their end applies the seek, as PlayerTouchListener's swipes do.
	@Override
	public final void onHorizontalSlide(float moveX, int totalDistance, boolean toRight, boolean fromEdge, int currentProgress) {
		onSwipeEnd(moveX, totalDistance, toRight, fromEdge, currentProgress);
	}

	@Override
	public final void onSlideEnd() {
		onGestureDown();
	}

	// The controls hide by themselves only while the thumb strip is idle, as ScrollStateReporter.
	@Override
	public final void onThumbScrollStateChanged(boolean idle) {
		setAutoHideEnabled(idle);
	}
}
