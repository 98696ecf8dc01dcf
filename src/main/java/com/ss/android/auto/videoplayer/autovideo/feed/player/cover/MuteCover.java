/*
 * Shows a mute toggle icon over the player. createView reads the player's current mute state,
 * draws the matching volume icon and registers this presenter as the icon's click listener.
 * onClick flips the local flag, redraws the icon and pushes the new state to the player. The empty
 * overrides ignore playback, progress and screen-mode callbacks, including an outside setMuted, so
 * isMuted changes only through the icon or createView.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.cover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ss.android.auto.videoplayer.autovideo.feed.cover.callback.CoverController;
import com.ss.android.auto.videosupport.ui.base.BaseControlPresenter;
import com.ss.android.autoprice.R;
import com.ss.android.skin.tint.ImageTintBuilder;

public final class MuteCover extends BaseControlPresenter<CoverController> {
    private ImageView muteIcon;
    private boolean isMuted;

    @Override
    protected final View createView(ViewGroup group, boolean attachToRoot) {
        // With attachToRoot true, a fresh unattached view is inflated from cover_mute; otherwise
        // the existing mute_cover view is looked up inside group and may be null.
        final View root = attachToRoot ?
                View.inflate(group.getContext(), R.layout.cover_mute, null) :
                group.findViewById(R.id.mute_cover);

        // Without a player, isMuted keeps its previous value, which is false on first use.
        if (this.player != null) {
            isMuted = player.isMuted();
            player.setMuted(isMuted);
        }

        if (root != null) {
            this.muteIcon = root.findViewById(R.id.mute_icon);
            this.muteIcon.setOnClickListener(this);

            new ImageTintBuilder().with(this.muteIcon).drawable(isMuted ? R.drawable.ic_volume_off : R.drawable.ic_volume_on).apply();
        }
        return root;
    }

    @Override
    public final void onClick(View v) {
        if (v == this.muteIcon) {
            // The local flag is the source of truth; the player only receives the new value and is
            // not asked for it again.
            this.isMuted = !this.isMuted;

            new ImageTintBuilder().with(this.muteIcon).drawable(isMuted ? R.drawable.ic_volume_off : R.drawable.ic_volume_on).apply();
            if (this.player != null) {
                this.player.setMuted(this.isMuted);
            }
        }
    }

    @Override public final void setScreenMode(int playbackState) {}
    @Override public final void setPlaying(boolean playing) {}
    @Override public final void setMuted(boolean muted) {}
    @Override public final void hideLoading() {}
    @Override public final void setLocked(boolean visible) {}
    @Override public final void setStateFlags(boolean isPlaying, boolean isBuffering) {}
    @Override public final void updateProgress(long currentPosition, long playableDuration) {}
    @Override public final void updateBuffer(long currentPosition, long playableDuration) {}
    @Override public final void showLoading() {}
    @Override public final void setTitle(String url) {}
}
