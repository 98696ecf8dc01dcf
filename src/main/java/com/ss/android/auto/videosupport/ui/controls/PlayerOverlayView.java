/*
 * Status overlay drawn over the video. It holds a container with a thumbnail, cover image, play
 * button, mask and loading icon, plus a retry layout, a completion view, an error panel and a
 * traffic tip. createView looks these views up once and registers this class as their click
 * listener. Each state method then shows and hides a fixed set of them, and setStatus reads the
 * coverUrl, title, videoWidth and videoHeight values that setMetadata stores in the base
 * presenter. Clicks become StatusListener callbacks on player, but only when hasPlayer reports
 * one.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.auto.playerframework.custom.listener.ModeListener;
import com.ss.android.auto.playerframework.custom.listener.StatusListener;
import com.ss.android.auto.videosupport.controller.base.FullVideoController;
import com.ss.android.auto.videosupport.ui.base.PlaybackControlPresenter;
import com.ss.android.auto.videosupport.ui.view.DefaultCompleteView;
import com.ss.android.auto.videosupport.ui.view.DefaultTrafficTipView;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.image.FrescoUtils;
import com.ss.ttvideoengine.d.h;

public class PlayerOverlayView extends PlaybackControlPresenter<StatusListener> {

    private RelativeLayout container;
    private LinearLayout retryLayout;
    private SimpleDraweeView thumbImage;
    private SimpleDraweeView coverImage;
    private View playButton;
    private View bufferMask;
    private View loadingIcon;
    private LinearLayout errorPanel;
    private RelativeLayout replayButton;
    private RelativeLayout closeButton;
    private DefaultTrafficTipView trafficTip;
    private TextView titleText;
    private DefaultCompleteView completeView;

    @Override
    public View createView(ViewGroup parent, boolean isTinyUi) {
        View content = null;
        // A tiny UI inflates its own copy of the layout without a parent; otherwise the views must
        // already exist inside parent. If nothing is found, null is returned and none of the
        // fields are set.
        if (isTinyUi) {
            content = View.inflate(parent.getContext(), R.layout.po, null);
        } else {
            content = parent.findViewById(R.id.c5);
        }
        if (content != null) {
            this.container = (RelativeLayout) content.findViewById(R.id.amy);
            this.retryLayout = (LinearLayout) content.findViewById(R.id.an2);

            this.completeView = (DefaultCompleteView) content.findViewById(R.id.an4);
            // The completion view, and below it the error panel, get listeners that consume every
            // touch so taps do not reach the views behind them.
            completeView.setOnTouchListener(new CompleteTouchConsumer(this));
            completeView.primaryButton.setOnClickListener(this);
            completeView.secondaryButton.setOnClickListener(this);

            this.titleText = (TextView) content.findViewById(R.id.an3);
            titleText.setOnClickListener(this);

            this.thumbImage = (SimpleDraweeView) content.findViewById(R.id.an0);
            this.coverImage = (SimpleDraweeView) content.findViewById(R.id.ac_);
            this.playButton = content.findViewById(R.id.adu);
            this.bufferMask = content.findViewById(R.id.an1);
            this.loadingIcon = content.findViewById(R.id.amz);
            this.playButton.setOnClickListener(this);

            this.errorPanel = (LinearLayout) content.findViewById(R.id.an5);
            errorPanel.setOnTouchListener(new ControlTouchConsumer(this));
            this.replayButton = (RelativeLayout) content.findViewById(R.id.app);
            this.replayButton.setOnClickListener(this);
            this.closeButton = (RelativeLayout) content.findViewById(R.id.apr);
            closeButton.setOnClickListener(this);

            this.trafficTip = (DefaultTrafficTipView) content.findViewById(R.id.an6);
            this.trafficTip.tipContainer.setOnClickListener(this);
        }
        return content;
    }

    @Override
    public void onReset() {
        // Hides the container and every cover view. The retry layout, error panel, completion view
        // and traffic tip keep their current visibility.
        ViewUtils.setVisibility(container, View.GONE);
        hideCoverViews();
    }

    @Override
    public void showLoading() {
        // Shows only the error panel, hiding the container, the retry layout and the completion
        // view.
        ViewUtils.setVisibility(container, View.GONE);
        ViewUtils.setVisibility(retryLayout, View.GONE);
        ViewUtils.setVisibility(errorPanel, View.VISIBLE);
        ViewUtils.setVisibility(completeView, View.GONE);
    }

    @Override
    public void prepareControls() {
        // Reached through VideoUiBase.hideVideoInfo; only the traffic tip is hidden.
        ViewUtils.setVisibility(trafficTip, View.GONE);
    }

    @Override
    public void applySource(h model, boolean resume) {
        String prompt = null;
        int cicadaIcon;
        // Nothing happens without a context, a model or a non-empty model.i. A missing tip or one
        // already visible also stops here, so repeated calls neither rebuild the text nor notify
        // the listener twice.
        if (this.getContext2() != null && model != null && !CollectionUtils.isEmpty(model.i)) {
            if (this.trafficTip == null) {
                return;
            }

            if (this.trafficTip.getVisibility() == View.VISIBLE) {
                return;
            }

            // video size in MB, rounded up
            cicadaIcon = (int) Math.ceil((double) model.i.get(0).q * 1.0D / 1048576.0D);
            // With q = 5,000,000 the division gives about 4.77, and ceil makes cicadaIcon 5. With
            // resume, the prompt joins string a56, that number, a44 and a43; without it, only a56
            // and a43.
            if (resume) {
                prompt = this.getContext2().getResources().getString(R.string.a56) + cicadaIcon +
                        this.getContext2().getResources().getString(R.string.a44) +
                        this.getContext2().getResources().getString(R.string.a43);
            } else {
                prompt = this.getContext2().getResources().getString(R.string.a56) +
                        this.getContext2().getResources().getString(R.string.a43);
            }

            // The tip is shown with the prompt as its title and its secondary text hidden. A
            // player that also implements ModeListener is then told through onModeChanged.
            ViewUtils.setVisibility(this.trafficTip, View.VISIBLE);
            this.trafficTip.tipTitle.setText(prompt);
            ViewUtils.setVisibility(this.trafficTip.tipText, View.GONE);
            if (this.hasPlayer() && this.player instanceof ModeListener) {
                ((ModeListener) this.player).onModeChanged();
            }
        }
    }

    @Override
    public void setStatus(int targetState) {
        // Every code, including unknown ones, first shows the container and hides the retry
        // layout, completion view and error panel. The default case then leaves the cover views
        // untouched.
        ViewUtils.setVisibility(container, View.VISIBLE);
        ViewUtils.setVisibility(retryLayout, View.GONE);
        ViewUtils.setVisibility(completeView, View.GONE);
        ViewUtils.setVisibility(errorPanel, View.GONE);

        switch (targetState) {
            // Code 1 shows the thumbnail only when coverUrl is non-empty, sized to the overlay
            // view's current size. It shows the cover image from title at the video size, with the
            // play button hidden and the mask shown.
            case 1:
                ViewUtils.setVisibility(loadingIcon, View.GONE);
                if (!TextUtils.isEmpty(coverUrl)) {
                    ViewUtils.setVisibility(thumbImage, View.VISIBLE);
                    ViewUtils.setLayoutSize(thumbImage, view.getWidth(), view.getHeight());
                    FrescoUtils.loadImage(thumbImage, coverUrl, view.getWidth(), view.getHeight());
                }

                if (!TextUtils.isEmpty(title)) {
                    ViewUtils.setVisibility(coverImage, View.VISIBLE);
                    ViewUtils.setVisibility(playButton, View.GONE);
                    ViewUtils.setVisibility(bufferMask, View.VISIBLE);
                    ViewUtils.setLayoutSize(coverImage, videoWidth, videoHeight);
                    FrescoUtils.loadImage(coverImage, title, videoWidth, videoHeight);
                }
                break;
            // Code 2 hides every cover view except the mask. Code 3 does the same but also shows
            // the loading icon.
            case 2:
                ViewUtils.setVisibility(loadingIcon, View.GONE);
                ViewUtils.setVisibility(thumbImage, View.GONE);
                ViewUtils.setVisibility(coverImage, View.GONE);
                ViewUtils.setVisibility(playButton, View.GONE);
                ViewUtils.setVisibility(bufferMask, View.VISIBLE);
                break;
            case 3:
                ViewUtils.setVisibility(loadingIcon, View.VISIBLE);
                ViewUtils.setVisibility(thumbImage, View.GONE);
                ViewUtils.setVisibility(coverImage, View.GONE);
                ViewUtils.setVisibility(playButton, View.GONE);
                ViewUtils.setVisibility(bufferMask, View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(int what, String message) {
        // Shows only the retry layout; this is the path VideoUiBase.onSeekStart reaches.
        ViewUtils.setVisibility(container, View.GONE);
        ViewUtils.setVisibility(retryLayout, View.VISIBLE);
        ViewUtils.setVisibility(completeView, View.GONE);
        ViewUtils.setVisibility(errorPanel, View.GONE);
    }

    @Override
    public void hideLoading() {
        // Hides the completion view and error panel only, leaving the container and retry layout
        // as they are.
        ViewUtils.setVisibility(completeView, View.GONE);
        ViewUtils.setVisibility(errorPanel, View.GONE);
    }

    @Override
    public void setMetadata(String coverUrl, int videoWidth, int videoHeight) {
        super.setMetadata(coverUrl, videoWidth, videoHeight);

        if (coverImage == null) {
            return;
        }

        // The cover and play button appear, with the mask hidden, only when title is non-empty and
        // both sizes are positive. With a 0 x 720 size, the cover views keep their current state.
        if (!TextUtils.isEmpty(title) && this.videoWidth > 0 && this.videoHeight > 0) {
            ViewUtils.setVisibility(coverImage, View.VISIBLE);
            ViewUtils.setVisibility(playButton, View.VISIBLE);
            ViewUtils.setVisibility(bufferMask, View.GONE);
            ViewUtils.setLayoutSize(coverImage, this.videoWidth, this.videoHeight);
            FrescoUtils.loadImage(coverImage, title, this.videoWidth, this.videoHeight);
        }
    }

    @Override
    public void setPlaying(boolean removePanel) {
        // Shows the bare container, with the retry layout, completion view, error panel and every
        // cover view hidden, whatever the flag.
        ViewUtils.setVisibility(retryLayout, View.GONE);
        ViewUtils.setVisibility(completeView, View.GONE);
        ViewUtils.setVisibility(errorPanel, View.GONE);
        ViewUtils.setVisibility(container, View.VISIBLE);
        hideCoverViews();
    }

    private void hideCoverViews() {
        ViewUtils.setVisibility(coverImage, View.GONE);
        ViewUtils.setVisibility(playButton, View.GONE);
        ViewUtils.setVisibility(bufferMask, View.GONE);
        ViewUtils.setVisibility(loadingIcon, View.GONE);
        ViewUtils.setVisibility(thumbImage, View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first. The primary or close button maps to onBufferingStart, the
        // title to onPlayCompleted, and the secondary or replay button to onPlayError.
        if (v == completeView.primaryButton || v == closeButton) {
            if (hasPlayer()) {
                player.onBufferingStart();
            }
        } else if (v == titleText) {
            if (hasPlayer()) {
                player.onPlayCompleted();
            }
        } else if (v == trafficTip.tipContainer) {
            if (hasPlayer()) {
                player.onPlayerReady();
            }
            // The static flag is set even when no player is attached.
            FullVideoController.mobileDataPrompted = true;
        } else if (v == completeView.secondaryButton || v == replayButton) {
            if (hasPlayer()) {
                player.onPlayError();
            }
        } else if (v == playButton) {
            if (hasPlayer()) {
                // The overlay switches to cover state 1 before the player is told, and neither
                // happens without a player.
                setStatus(1);
                player.onBufferingEnd();
            }
        }
    }

    public DefaultTrafficTipView getTrafficTip() {
        return trafficTip;
    }

    /**
     * Replacing the tip here does not register this class on the new tip's container the way
     * createView does. onClick still compares against the new container.
     */
    public void setTrafficTip(DefaultTrafficTipView trafficTip) {
        this.trafficTip = trafficTip;
    }
}
