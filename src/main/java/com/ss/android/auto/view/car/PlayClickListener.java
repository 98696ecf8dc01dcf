/*
 * Starts playback of the fragment's header video when its play area is clicked. The click reads
 * the fragment's container, video model, sizes and controller, and creates the controller on first
 * use. It lays the player over the container and sets the media UI's thumbnail, size and title. It
 * then plays a PlayBean built from the model and tells a ConcernDetailActivity host that media has
 * started.
 */
package com.ss.android.auto.view.car;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.auto.videosupport.model.PlayBean;
import com.ss.android.auto.videosupport.player.PlayTypes;
import com.ss.android.auto.videosupport.ui.VideoUiDelegate;

final class PlayClickListener implements View.OnClickListener {
    final CarVideoHeaderFragment fragment;

    PlayClickListener(CarVideoHeaderFragment carVideoHeaderFragment) {
        this.fragment = carVideoHeaderFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Without a container or a video model there is nothing to attach or play, so the click is
        // ignored.
        if (this.fragment.container == null || this.fragment.videoModel == null) {
            return;
        }
        if (this.fragment.videoControl == null) {
            // The next statement dereferences videoControl, so this helper must leave it non-null.
            CarVideoHeaderFragment.obtainVideoControl(this.fragment);
        }
        // Nothing to do when this video is already the one being played
        if (this.fragment.videoControl.isCurrentSource(this.fragment.videoModel.vid)) {
            return;
        }
        this.fragment.videoControl.attach(this.fragment.getActivity());
        // The player is placed at the play container's current top with the header's width and
        // height; the casts below require getMediaUi to return a VideoUiDelegate, or they throw
        // ClassCastException.
        this.fragment.videoControl.attachLayout(this.fragment.container, this.fragment.getActivity(), this.fragment.videoWidth, this.fragment.videoHeight, this.fragment.playContainer.getTop(), 0);
        ((VideoUiDelegate) this.fragment.videoControl.getMediaUi()).showThumbnail(this.fragment.videoModel.cover, this.fragment.videoWidth, this.fragment.videoHeight);
        ((VideoUiDelegate) this.fragment.videoControl.getMediaUi()).setLayerSize(this.fragment.videoWidth, this.fragment.videoHeight);
        ((VideoUiDelegate) this.fragment.videoControl.getMediaUi()).setTitle(this.fragment.videoModel.title);
        PlayBean build = new PlayBean.Builder().playType(PlayTypes.DEFAULT).playMode(4).sp(0).videoID(this.fragment.videoModel.vid).itemId(0).category(this.fragment.videoModel.category).adId(0).logoType("").isMuteStatus(false).auth("").ptoken("").build();
        this.fragment.videoControl.playVideo(build);
        FragmentActivity activity = this.fragment.getActivity();
        // Only this host activity type is notified; with any other host the video just plays.
        if (activity instanceof ConcernDetailActivity) {
            ((ConcernDetailActivity) activity).onStartMedia(2);
        }
    }
}
