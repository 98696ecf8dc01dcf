/*
 * Drives a compact video in an article detail page and runs two runnables supplied by the host:
 * the pause runnable after a play error, and the complete runnable on every render start. Both are
 * cleared on detach, so a detached controller runs neither. reportAdEvent installs a
 * PGCArticleDetailCallback built for this controller as the event callback.
 */
package com.ss.android.auto.videoplayer.autovideo.controll.busniess;

import com.ss.android.auto.videoplayer.autovideo.event.VideoEventCallback;
import com.ss.android.auto.videoplayer.autovideo.view.cover.article.callback.ArticleCoverListener;
import com.ss.android.auto.videosupport.controller.base.FullVideoController;

public class PGCArticleDetailControl extends FullVideoController implements ArticleCoverListener {

	@Override
	public final void onPlayError() {
		super.onPlayError();
		if (pauseRunnable != null) {
			pauseRunnable.run();
		}
	}

	@Override
	protected final int getMode() {
		return modeCompact;
	}

	@Override
	protected final void onRenderStart() {
		super.onRenderStart();
		// Runs on every render start, not only the first one, as long as a runnable is set.
		if (completeRunnable != null) {
			completeRunnable.run();
		}
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		pauseRunnable = null;
		completeRunnable = null;
	}

	@Override
	protected final void onVideoReleased(boolean byUser) {
		// Fullscreen is left before the base release runs.
		if (isFullscreen()) {
			onReset();
		}

		super.onVideoReleased(byUser);
	}

	public final void reportAdEvent(long id, String logExtra, long value, String refer, String enterFrom, String groupSource, String adId) {
		VideoEventCallback callback = new PGCArticleDetailCallback(this);
		callback.setGroupInfo(id, logExtra);
		callback.setEventParams(id, value, refer, enterFrom, groupSource, adId, logExtra);
		callback.setPlayEvent(id, logExtra, adId);
		callback.setOverEvent(id, logExtra, adId);
		callback.setBreakEvent(id, logExtra, adId);
		setEventCallback(callback);
	}

	private Runnable pauseRunnable;
	private Runnable completeRunnable;

	public final void setPauseRunnable(Runnable runnable) {
		this.pauseRunnable = runnable;
	}

	public final void setCompleteRunnable(Runnable runnable) {
		this.completeRunnable = runnable;
	}
}
