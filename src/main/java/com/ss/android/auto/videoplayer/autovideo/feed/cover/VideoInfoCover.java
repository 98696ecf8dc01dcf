/*
 * Shows and hides the layers of a video cover in response to player callbacks: loading, error,
 * buffering, poster, cover image, mask and play button. It also turns clicks on its controls into
 * player calls. createView binds the child views and registers this presenter as their click
 * listener. setMetadata stores the title and video size, which setStatus and createView later
 * reuse for the poster image. The static toastShown flag is shared by every instance.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.cover;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.auto.playerframework.custom.listener.StatusListener;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.auto.videosupport.ui.base.PlaybackControlPresenter;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.image.FrescoUtils;
import com.ss.android.autoprice.R;

public class VideoInfoCover<T extends StatusListener> extends PlaybackControlPresenter<T> {

    /**
     * Static, so the toast in applySource appears only once across all instances while the class
     * stays loaded.
     */
    protected static boolean toastShown = false;

    private View loadingView;
    private LinearLayout errorLayout;
    private LinearLayout bufferingLayout;
    private RelativeLayout replayLayout;
    private TextView actionText;

    private SimpleDraweeView posterImage;
    private SimpleDraweeView coverImage;
    private View playButton;
    private View maskView;

    @Override
    public final void prepareControls() {

    }

    @Override
    public void applySource(com.ss.ttvideoengine.d.h source, boolean changed) {
        if (!toastShown) {
            ToastUtils.showToastText(getContext2(), getContext2().getString(R.string.a51));
            toastShown = true;
        }
    }

    @Override
    public final void setStatus(int status) {
        // Every status starts by showing loadingView and hiding the error and buffering layouts; a
        // status other than 1, 2 or 3 changes nothing else.
        ViewUtils.setVisibility(loadingView, View.VISIBLE);
        ViewUtils.setVisibility(errorLayout, View.GONE);
        ViewUtils.setVisibility(bufferingLayout, View.GONE);
        switch (status) {
            case 1:
                ViewUtils.setVisibility(maskView, View.GONE);
                // The cover image loads only when coverUrl is non-empty and both currentPosition
                // and bufferPercent are positive; those two values are passed to loadImage as they
                // stand.
                if (!TextUtils.isEmpty(coverUrl) && currentPosition > 0 && bufferPercent > 0) {
                    ViewUtils.setVisibility(coverImage, View.VISIBLE);
                    ViewUtils.setVisibility(playButton, View.GONE);
                    FrescoUtils.loadImage(coverImage, coverUrl, currentPosition, bufferPercent);
                }
                if (!TextUtils.isEmpty(title) && videoWidth > 0 && videoHeight > 0) {
                    ViewUtils.setVisibility(posterImage, View.VISIBLE);
                    ViewUtils.setVisibility(playButton, View.GONE);
                    FrescoUtils.loadImage(posterImage, title, videoWidth, videoHeight);
                }
                // The play button ends hidden for status 1 whether or not either image loaded.
                ViewUtils.setVisibility(playButton, View.GONE);
                break;
            case 2:
                ViewUtils.setVisibility(maskView, View.GONE);
                ViewUtils.setVisibility(coverImage, View.GONE);
                ViewUtils.setVisibility(posterImage, View.GONE);
                ViewUtils.setVisibility(playButton, View.GONE);
                break;
            // Status 3 shows the mask alone over the hidden images.
            case 3:
                ViewUtils.setVisibility(maskView, View.VISIBLE);
                ViewUtils.setVisibility(coverImage, View.GONE);
                ViewUtils.setVisibility(posterImage, View.GONE);
                ViewUtils.setVisibility(playButton, View.GONE);
                break;
        }
    }

    @Override
    public final void setMetadata(String title, int videoWidth, int videoHeight) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // Repeating the same title and size does nothing, so the poster is not reloaded.
        if (title.equals(this.title) && videoWidth == this.videoWidth && videoHeight == this.videoHeight) {
            return;
        }

        // The values are stored before the poster check, so createView can size the poster from
        // them when the view is built later.
        this.title = title;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;

        if (posterImage == null) {
            return;
        }

        // A non-positive size keeps the stored values but leaves the poster untouched.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        // A poster without layout params gets new FrameLayout params of the video size; otherwise
        // its existing params are resized.
        if (posterImage.getLayoutParams() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(videoWidth, videoHeight);
            posterImage.setLayoutParams(params);
        } else {
            LayoutUtils.setLayoutSize(posterImage, videoWidth, videoHeight);
        }

        if (!TextUtils.isEmpty(title)) {
            FrescoUtils.loadImage(posterImage, title, videoWidth, videoHeight);
        }
        ViewUtils.setVisibility(posterImage, View.VISIBLE);
        ViewUtils.setVisibility(playButton, View.GONE);
    }

    @Override
    public final void hideLoading() {
        // hideAllViews also removes the poster, cover image, mask and play button, leaving the
        // error and buffering layouts as they were.
        ViewUtils.setVisibility(loadingView, View.GONE);
        hideAllViews();
    }

    @Override
    public final void setMuted(boolean mute) {
        super.setMuted(mute);
        // The play button is visible exactly while muted.
        if (mute) {
            ViewUtils.setVisibility(playButton, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(playButton, View.GONE);
        }
    }


    private void hideAllViews() {
        ViewUtils.setVisibility(posterImage, View.GONE);
        ViewUtils.setVisibility(playButton, View.GONE);
        ViewUtils.setVisibility(maskView, View.GONE);
        ViewUtils.setVisibility(coverImage, View.GONE);
    }

    @Override
    public final void showMessage(int what, String message) {
        // what and message are ignored; only the error layout is shown.
        ViewUtils.setVisibility(loadingView, View.GONE);
        ViewUtils.setVisibility(errorLayout, View.VISIBLE);
        ViewUtils.setVisibility(bufferingLayout, View.GONE);
    }

    @Override
    public final void showLoading() {
        // The buffering layout is what appears here, while loadingView is hidden.
        ViewUtils.setVisibility(loadingView, View.GONE);
        ViewUtils.setVisibility(errorLayout, View.GONE);
        ViewUtils.setVisibility(bufferingLayout, View.VISIBLE);
    }

    @Override
    public final void onReset() {
        // Only the buffering layout is hidden; the other layers keep their state.
        ViewUtils.setVisibility(bufferingLayout, View.GONE);
    }

    @Override
    public final void setPlaying(boolean vr) {
        // The argument is ignored; playing shows loadingView and clears every other layer.
        ViewUtils.setVisibility(errorLayout, View.GONE);
        ViewUtils.setVisibility(bufferingLayout, View.GONE);
        ViewUtils.setVisibility(loadingView, View.VISIBLE);
        hideAllViews();
    }

    @Override
    public final View createView(ViewGroup parent, boolean reInflate) {
        View view;

        if (reInflate) {
            view = View.inflate(parent.getContext(), R.layout.rg, null);
        } else {
            view = parent.findViewById(R.id.c5);
        }

        if (view != null) {

            loadingView = view.findViewById(R.id.amy);
            // This presenter handles clicks on loadingView, errorLayout, replayLayout, actionText
            // and playButton; bufferingLayout gets no listener.
            loadingView.setOnClickListener(this);

            errorLayout = (LinearLayout) view.findViewById(R.id.an2);
            errorLayout.setOnClickListener(this);

            bufferingLayout = (LinearLayout) view.findViewById(R.id.an4);

            replayLayout = (RelativeLayout) view.findViewById(R.id.a0b);
            replayLayout.setOnClickListener(this);

            actionText = (TextView) view.findViewById(R.id.an3);
            actionText.setOnClickListener(this);

            coverImage = (SimpleDraweeView) view.findViewById(R.id.an0);
            posterImage = (SimpleDraweeView) view.findViewById(R.id.ac_);

            playButton = view.findViewById(R.id.adu);

            maskView = view.findViewById(R.id.amz);

            playButton.setOnClickListener(this);

            // A size set through setMetadata before the view existed is applied to the poster now.
            if (videoWidth != 0 && videoHeight != 0) {
                ViewUtils.setLayoutSize(posterImage, videoWidth, videoHeight);
            }

        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // The superclass sees every click first; clicks on loadingView and errorLayout get nothing
        // more, and each branch below calls the player only when one is attached.
        super.onClick(view);
        if (view == replayLayout) {
            if (hasPlayer()) {
                player.onBufferingStart();
            }
        } else if (view == actionText) {
            if (hasPlayer()) {
                player.onPlayCompleted();
            }
        } else if (view == playButton) {
            if (hasPlayer()) {
                player.onBufferingEnd();
            }
        }
    }
}
