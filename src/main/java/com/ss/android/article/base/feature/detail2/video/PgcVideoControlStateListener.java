/*
 * Reacts to control events of the video player on the detail fragment. It shows or hides the pause
 * ad and the end-of-video layouts, and lifts the bottom margins of two views when playback ends.
 * It also forwards play, pause, progress and gesture data to the fragment's reports.
 * onVideoCompleted raises those two margins and onVideoLoaded resets them to 0, so the two methods
 * must stay matched when either one changes.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.PgcVideoDetailControlWithStateWrapper;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.event.EventClick;

final class PgcVideoControlStateListener implements PgcVideoDetailControlWithStateWrapper.ProgressListener {

    final NewVideoDetailFragment fragment;

    PgcVideoControlStateListener(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPauseClicked() {
        Logger.d("onPauseBtnClick");
        // The pause ad appears only in the inline player, only when both the controller and the ad
        // layout exist, and only when no auto-pause is in effect.
        if (fragment.mVideoController == null
                || fragment.mVideoPauseAdLayout == null) {
            return;
        }
        if (fragment.mVideoController.isFullscreen()) {
            return;
        }
        if (fragment.mIsAutoPaused) {
            return;
        }
        // Controls are hidden only if the ad actually showed. VideoPauseAdListener.onClose makes
        // them visible again.
        if (fragment.mVideoPauseAdLayout.show()) {
            if (fragment.mVideoController != null) {
                fragment.mVideoController.setControlsVisible2(false);
            }
        }
    }

    @Override
    public final void onPlayClicked() {
        Logger.d("onPlayBtnClick");
        if (fragment.mVideoPauseAdLayout != null) {
            fragment.mVideoPauseAdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onReplayClicked() {
        Logger.d("onReplayClick");
        // Replay clears every end-of-video layout so none stays over the restarted video. The
        // pause ad is left as it is.
        if (fragment.mVideoCompleteAdLayout != null) {
            fragment.mVideoCompleteAdLayout.setVisibility(View.GONE);
        }
        if (fragment.mVideoCompleteSeriesLayout != null) {
            fragment.mVideoCompleteSeriesLayout.setVisibility(View.GONE);
        }
        if (fragment.mVideoCompleteAuthorLayout != null) {
            fragment.mVideoCompleteAuthorLayout.setVisibility(View.GONE);
        }
        if (fragment.mVideoCompleteCommercialLayout != null) {
            fragment.mVideoCompleteCommercialLayout.setVisibility(View.GONE);
        }
    }

    public final void onShareBtnClick() {
        Logger.d("onShareClick");
    }

    @Override
    public final void onPlayError() {
        Logger.d("onRetryClick");
    }

    @Override
    public final void onVideoLoaded() {
        // A newly loaded video starts with all overlays hidden.
        Logger.d("onStartVideo");
        if (fragment.mVideoPauseAdLayout != null) {
            fragment.mVideoPauseAdLayout.setVisibility(View.GONE);
        }
        if (fragment.mVideoCompleteAdLayout != null) {
            fragment.mVideoCompleteAdLayout.setVisibility(View.GONE);
        }
        if (fragment.mVideoCompleteAuthorLayout != null) {
            fragment.mVideoCompleteAuthorLayout.setVisibility(View.GONE);
        }
        if (fragment.mVideoCompleteCommercialLayout != null) {
            fragment.mVideoCompleteCommercialLayout.setVisibility(View.GONE);
        }
        if (fragment.mVideoCompleteSeriesLayout != null) {
            fragment.mVideoCompleteSeriesLayout.setVisibility(View.GONE);
        }
        // With mShareIconCompleteEnable set the margins are left alone, just as onVideoCompleted
        // then skips its lift.
        if (fragment.mShareIconCompleteEnable) {
            return;
        }
        View view = fragment.findViewById(R.id.a0b);
        View view1 = fragment.findViewById(R.id.a0c);
        ViewGroup.LayoutParams layoutParams;
        // Resetting to 0 undoes the lift from onVideoCompleted. Only views with margin-capable
        // layout params are changed.
        if (view != null) {
            layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = 0;
                view.setLayoutParams(layoutParams);
            }
        }
        if (view1 != null) {
            layoutParams = view1.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = 0;
                view1.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public final void onVideoCompleted() {
        Logger.d("onPlayComplete");
        // No end layout is shown when mShareIconCompleteEnable is set, when there is no
        // controller, or in full screen.
        if (fragment.mShareIconCompleteEnable) {
            return;
        }
        if (fragment.mVideoController == null || fragment.mVideoController.isFullscreen()) {
            return;
        }
        if (fragment.mVideoPauseAdLayout != null) {
            fragment.mVideoPauseAdLayout.setVisibility(View.GONE);
        }
        // End layouts are tried in a fixed order, and the method stops as soon as one shows. The
        // commercial layout is tried only for "ad", the series layout for "car" or "ad", and the
        // author layout for "author", "ad" or "car". For "ad" all three may be tried in turn.
        if (fragment.mVideoCompleteCommercialLayout != null
                && !TextUtils.isEmpty(fragment.mVideoPlayEndStyle)
                && "ad".equals(fragment.mVideoPlayEndStyle)) {
            // prepareEndLayout runs before each show attempt, even when that show then fails.
            fragment.pgcDetailVideoNormalCover.prepareEndLayout();
            if (fragment.mVideoCompleteCommercialLayout.showAd()) {
                return;
            }
        }
        if (fragment.mVideoCompleteSeriesLayout != null
            && !TextUtils.isEmpty(fragment.mVideoPlayEndStyle)
            && ("car".equals(fragment.mVideoPlayEndStyle) || "ad".equals(fragment.mVideoPlayEndStyle))) {
                fragment.pgcDetailVideoNormalCover.prepareEndLayout();
                if (fragment.mVideoCompleteSeriesLayout.showAd()) {
                    return;
                }
        }
        if (fragment.mVideoCompleteAuthorLayout != null
            && !TextUtils.isEmpty(fragment.mVideoPlayEndStyle) && ("author".equals(fragment.mVideoPlayEndStyle)
                || "ad".equals(fragment.mVideoPlayEndStyle) || "car".equals(fragment.mVideoPlayEndStyle))) {
            fragment.pgcDetailVideoNormalCover.prepareEndLayout();
            if (fragment.mVideoCompleteAuthorLayout.showAndReport()) {
                return;
            }
        }

        // The generic ad layout is used only when there is no end style. If it fails to show, the
        // method ends without lifting the views. If it shows, the margin step below still runs.
        if (fragment.mVideoCompleteAdLayout != null
                && TextUtils.isEmpty(fragment.mVideoPlayEndStyle)) {
            if (!fragment.mVideoCompleteAdLayout.showAndReport()) {
                return;
            }
        }

        // Reached when no styled layout showed, or when the generic ad layout showed or is absent.
        View view = fragment.findViewById(R.id.a0b);
        View view1 = fragment.findViewById(R.id.a0c);
        // space is half the portrait video width minus 26 dp and 84 dp. For example, with space 10
        // px and a 19 px margin, both views get a 9 px bottom margin, while space 25 px leaves
        // them unchanged.
        int space = fragment.mVideoWidthInPort / 2 - LayoutUtils.dpToPx(26.0F) - LayoutUtils
                .dpToPx(84.0F);
        int margin = LayoutUtils.dpToPx(19.0F);
        // only lift both views when the free space is smaller than the margin
        if (space >= margin) {
            return;
        }
        ViewGroup.LayoutParams layoutParams;
        if (view != null) {
            layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = margin - space;
                view.setLayoutParams(layoutParams);
            }
        }
        if (view1 != null) {
            layoutParams = view1.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = margin - space;
                view1.setLayoutParams(layoutParams);
            }
        }
    }

    public final void onBuffering() {
        // Sends a play/pause report with false. onFullscreenEnter below passes true to the same
        // report.
        fragment.videoPlayAndPauseClkEventReport(false);
    }

    public final void onFullscreenEnter() {
        fragment.videoPlayAndPauseClkEventReport(true);
    }

    @Override
    public final void onProgressChanged(long current, long play) {
        if (fragment.mArticle == null) {
            return;
        }
        // Integer division by 1000 truncates both points. For example, current 15900 and play
        // 42300 report 15 and 42. Nothing is sent without an article.
        new EventClick().obj_id("video_play_slice")
                .log_pb(fragment.mArticle.mLogPb)
                .page_id(fragment.getPageId())
                .enter_from(fragment.mEnterFrom)
                .addSingleParam(
                        "start_point",
                        String.valueOf(current / 1000))
                .addSingleParam("end_point",
                        String.valueOf(play / 1000))
                .group_id("" + fragment.mArticle.mGroupId).report();
    }

    @Override
    public final void onGestureDown(long present) {
        // Passes the gesture position straight to the fragment's touch-up report.
        fragment.videoPlayTouchUpEventReport(present);
    }

    @Override
    public void onVideoReleased() {
        // The frame cover returns only for cover style 1 and only when a normal cover exists.
        if (fragment.videoFrameCoverStyle.intValue() == 1 && fragment.pgcDetailVideoNormalCover != null) {
            fragment.pgcDetailVideoNormalCover.showFrameCover();
        }
    }

    @Override
    public final void onBufferingStart() {
    }

    @Override
    public final void onBufferingEnd() {
    }

    @Override
    public final void onFullScreenClicked() {
    }
}
