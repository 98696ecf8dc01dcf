/*
 * A cover layer for a video player that switches between two panels. The top container holds a
 * cover image, a background image and a loading view. The info container holds an avatar or
 * initial, a name and an action button. createView binds the child views through bindViews. After
 * that, the player framework drives the layer through setStatus, showLoading, hideLoading,
 * showMessage, setPlaying, applySource and onReset, each of which shows one panel and hides the
 * other. Taps on the action button are forwarded to the attached listener's onActionClick.
 * setMetadata and setUserInfo fill the images and texts from inherited fields and caller data.
 */
package com.ss.android.auto.videoplayer.autovideo.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.auto.videoplayer.autovideo.view.callback.CoverClickListener;
import com.ss.android.auto.videosupport.ui.base.PlaybackControlPresenter;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.image.FrescoUtils;
import com.ss.ttvideoengine.d.h;

public class CoverView extends PlaybackControlPresenter<CoverClickListener> {
    private SimpleDraweeView avatarImage;
    private TextView avatarInitial;
    private SimpleDraweeView backgroundImage;
    private SimpleDraweeView coverImage;
    /**
     * Read by FullCoverView after bindViews to attach its own click listener.
     */
    protected RelativeLayout infoContainer;
    private View loadingView;
    protected RelativeLayout topContainer;
    private TextView actionButton;
    private TextView titleView;

    @Override
    protected final View createView(ViewGroup parent, boolean fromXml) {
        View view;
        // When fromXml is true, a new layout is inflated with no parent, and the parent only
        // supplies the context. Otherwise an existing child is looked up inside parent, which may
        // be null. bindViews tolerates a null view.
        if (fromXml) {
            view = View.inflate(parent.getContext(), R.layout.q1, null);
        } else {
            view = parent.findViewById(R.id.c5);
        }
        bindViews(view);
        return view;
    }

    protected void bindViews(View view) {
        if (view != null) {
            this.topContainer = (RelativeLayout) view.findViewById(R.id.amy);
            this.coverImage = (SimpleDraweeView) view.findViewById(R.id.an0);
            this.backgroundImage = (SimpleDraweeView) view.findViewById(R.id.ac_);
            this.loadingView = view.findViewById(R.id.amz);
            this.infoContainer = (RelativeLayout) view.findViewById(R.id.ao9);
            this.avatarImage = (SimpleDraweeView) view.findViewById(R.id.ao_);
            this.avatarInitial = (TextView) view.findViewById(R.id.aoa);
            this.titleView = (TextView) view.findViewById(R.id.aob);
            this.actionButton = (TextView) view.findViewById(R.id.aoc);
            // Only the action button is wired to onClick here. Subclasses can wire further views.
            this.actionButton.setOnClickListener(this);
        }
    }

    @Override
    public final void applySource(h source, boolean playing) {
        // Shows the info panel whatever source or playing flag is passed.
        ViewUtils.setVisibility(this.infoContainer, View.VISIBLE);
    }

    @Override
    public final void prepareControls() {
        ViewUtils.setVisibility(this.infoContainer, View.GONE);
    }

    @Override
    public final void setStatus(int state) {
        // Every status starts by showing the top panel and hiding the info panel. Then state 1
        // loads the cover and background images, 2 hides all three children, and 3 shows only the
        // loading view. Any other value leaves the children as they were.
        ViewUtils.setVisibility(this.topContainer, View.VISIBLE);
        ViewUtils.setVisibility(this.infoContainer, View.GONE);
        switch (state) {
            case 1:
                ViewUtils.setVisibility(this.loadingView, View.GONE);
                if (!TextUtils.isEmpty(this.coverUrl)) {
                    ViewUtils.setVisibility(this.coverImage, View.VISIBLE);
                    // The cover is sized to this layer's current view size. Before layout,
                    // getWidth and getHeight return 0.
                    ViewUtils.setLayoutSize(this.coverImage, this.view.getWidth(), this.view.getHeight());
                    FrescoUtils.loadImage(this.coverImage, this.coverUrl, this.view.getWidth(), this.view.getHeight());
                }
                if (!TextUtils.isEmpty(this.title)) {
                    ViewUtils.setVisibility(this.backgroundImage, View.VISIBLE);
                    // The background image is laid out and decoded at the video size, for example
                    // 1280 by 720, and loaded from the inherited title field.
                    ViewUtils.setLayoutSize(this.backgroundImage, this.videoWidth, this.videoHeight);
                    FrescoUtils.loadImage(this.backgroundImage, this.title, this.videoWidth, this.videoHeight);
                    return;
                }
                return;
            case 2:
                ViewUtils.setVisibility(this.loadingView, View.GONE);
                ViewUtils.setVisibility(this.coverImage, View.GONE);
                ViewUtils.setVisibility(this.backgroundImage, View.GONE);
                return;
            case 3:
                ViewUtils.setVisibility(this.loadingView, View.VISIBLE);
                ViewUtils.setVisibility(this.coverImage, View.GONE);
                ViewUtils.setVisibility(this.backgroundImage, View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onReset() {
        ViewUtils.setVisibility(this.topContainer, View.GONE);
        hideImages();
    }

    private void hideImages() {
        ViewUtils.setVisibility(this.backgroundImage, View.GONE);
        ViewUtils.setVisibility(this.loadingView, View.GONE);
        ViewUtils.setVisibility(this.coverImage, View.GONE);
    }

    @Override
    public final void showMessage(int errorCode, String itemId) {
        ViewUtils.setVisibility(this.topContainer, View.GONE);
        ViewUtils.setVisibility(this.infoContainer, View.VISIBLE);
    }

    @Override
    public final void showLoading() {
        ViewUtils.setVisibility(this.topContainer, View.GONE);
        ViewUtils.setVisibility(this.infoContainer, View.VISIBLE);
    }

    @Override
    public final void hideLoading() {
        // Only hides the info panel. The top panel stays hidden until setStatus or setPlaying
        // shows it again.
        ViewUtils.setVisibility(this.infoContainer, View.GONE);
    }

    @Override
    public final void setPlaying(boolean fromFullscreen) {
        ViewUtils.setVisibility(this.topContainer, View.VISIBLE);
        ViewUtils.setVisibility(this.infoContainer, View.GONE);
        hideImages();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Before a listener is attached, player is null, and a tap on the action button then gets
        // only the superclass handling.
        if (v == this.actionButton && this.player != null) {
            this.player.onActionClick();
        }
    }

    @Override
    public final void setMetadata(String title, int videoWidth, int videoHeight) {
        super.setMetadata(title, videoWidth, videoHeight);
        // The checks read the inherited fields after super.setMetadata has run, not the
        // parameters. The image loads only when the view is bound, the title is non-empty and both
        // sizes are positive. Otherwise the background is left as it was.
        if (this.backgroundImage != null && !TextUtils.isEmpty(this.title) && this.videoWidth > 0 && this.videoHeight > 0) {
            ViewUtils.setVisibility(this.backgroundImage, View.VISIBLE);
            ViewUtils.setLayoutSize(this.backgroundImage, this.videoWidth, this.videoHeight);
            FrescoUtils.loadImage(this.backgroundImage, this.title, this.videoWidth, this.videoHeight);
        }
    }

    public final void setUserInfo(String avatarUrl, String userName, String actionText) {
        String initial;
        // All four info views must be bound. If any of them is null, the whole call does nothing.
        if (this.avatarImage != null && this.avatarInitial != null && this.actionButton != null && this.titleView != null) {
            if (!TextUtils.isEmpty(avatarUrl)) {
                ViewUtils.setVisibility(this.avatarImage, View.VISIBLE);
                ViewUtils.setVisibility(this.avatarInitial, View.GONE);
                FrescoUtils.loadImage(this.avatarImage, avatarUrl);
            } else {
                // without an avatar the first letter of the name is shown instead
                ViewUtils.setVisibility(this.avatarImage, View.GONE);
                ViewUtils.setVisibility(this.avatarInitial, View.VISIBLE);
                // For example, "abc" gives "a", while a null or empty name gives empty text.
                if (userName != null && userName.length() > 0) {
                    initial = userName.substring(0, 1);
                } else {
                    initial = "";
                }
                this.avatarInitial.setText(initial);
            }
            // The name label is replaced only by a non-empty name, so an earlier name stays
            // otherwise.
            if (!TextUtils.isEmpty(userName)) {
                this.titleView.setText(userName);
            }
            if (!TextUtils.isEmpty(actionText)) {
                this.actionButton.setText(actionText);
            } else {
                // With no action text, the button falls back to a string resource label.
                this.actionButton.setText(getContext2().getString(R.string.a40));
            }
        }
    }
}
