/*
 * Drives the player's loading and error overlays. createView finds both layouts and wires the
 * retry button. setStatus shows the loading layout with a spinning icon and a cover image,
 * hideLoading and setPlaying hide it, and showMessage replaces it with the error layout. Both
 * images load from the inherited title value, used as the image URL, and are sized to videoWidth
 * by videoHeight, so no image appears while title is empty.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.cover;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.auto.playerframework.custom.listener.StatusListener;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.auto.videosupport.ui.base.PlaybackControlPresenter;
import com.ss.android.image.FrescoUtils;
import com.ss.android.autoprice.R;
import com.ss.ttvideoengine.d.h;

public final class StatusCover extends PlaybackControlPresenter<StatusListener> {
    private ImageView loadingIcon;
    /**
     * Loaded once, on the first setStatus with a non-empty title, and reused afterwards.
     */
    private Animation rotateAnimation;
    private ImageView retryButton;
    private SimpleDraweeView coverImage, errorImage;
    private RelativeLayout loadingLayout, errorLayout;

    @Override public final void applySource(h videoInfo, boolean forceReset) {
    }

    @Override
    public final void setStatus(int playbackState) {
        // Switching to loading always hides any earlier error first.
        ViewUtils.setVisibility(errorLayout, View.GONE);
        ViewUtils.setVisibility(loadingLayout, View.VISIBLE);
        
        // With an empty title the loading layout still shows, but the icon does not spin and no
        // cover image loads.
        if (!TextUtils.isEmpty(title)) {
            if (rotateAnimation == null) {
                rotateAnimation = AnimationUtils.loadAnimation(getContext2(), R.anim.rotate_loading);
            }
            // Resetting and clearing before starting makes the spin restart from the beginning
            // even if it was already running.
            rotateAnimation.reset();

            loadingIcon.clearAnimation();
            loadingIcon.startAnimation(rotateAnimation);

            ViewUtils.setLayoutSize(coverImage, videoWidth, videoHeight);
            FrescoUtils.loadImage(coverImage, title, videoWidth, videoHeight);
        }
    }

    @Override
    public final void hideLoading() {
        ViewUtils.setVisibility(loadingLayout, View.GONE);

        // rotateAnimation is non-null only after a setStatus that also used loadingIcon, so this
        // guard covers loadingIcon as well.
        if (this.rotateAnimation != null) {
            this.rotateAnimation.reset();
            this.loadingIcon.clearAnimation();
        }
    }

    @Override
    public final void onReset() {

    }

    @Override
    public final void showMessage(int type, String message) {
        // Hiding loading first stops the spinner, so after this call the error layout is visible
        // and the loading layout is not.
        hideLoading();

        ViewUtils.setVisibility(errorLayout, View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            ViewUtils.setLayoutSize(errorImage, videoWidth, videoHeight);
            FrescoUtils.loadImage(errorImage, title, videoWidth, videoHeight);
        }
    }

    @Override
    public final void showLoading() {

    }

    @Override
    public final void setPlaying(boolean visible) {
        // Playback starting hides the loading layout but neither clears the animation nor touches
        // the error layout.
        ViewUtils.setVisibility(loadingLayout, View.GONE);
    }

    @Override
    protected final View createView(ViewGroup group, boolean attachToRoot) {
        // With attachToRoot true, cover_status is inflated unattached; otherwise status_cover is
        // looked up in group, and a null result leaves every view field unset.
        final View root = attachToRoot ?
                View.inflate(group.getContext(), R.layout.cover_status, null) :
                group.findViewById(R.id.status_cover);

        if (root != null) {
            this.loadingLayout = root.findViewById(R.id.loading_layout);
            this.coverImage = root.findViewById(R.id.cover_image);
            this.loadingIcon = root.findViewById(R.id.loading_icon);

            this.errorLayout = root.findViewById(R.id.error_layout);
            this.retryButton = root.findViewById(R.id.retry_button);
            this.errorImage = root.findViewById(R.id.error_image);

            this.retryButton.setOnClickListener(this);
        }
        return root;
    }
    
    @Override
    public final void onClick(View v) {
        // Only the retry button reacts, and only when a player is set.
        if (v == retryButton && this.player != null) {
            this.player.onPlayCompleted();
        }
    }

    @Override
    public final void prepareControls() {

    }
}
