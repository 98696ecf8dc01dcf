/*
 * Holds the video controller, the ListHost and a ScrollListener bound to this helper, which the
 * listener reads to decide when playback moves or stops. play marks the helper started only if a
 * controller is set, and reset clears that flag, releases the controller and sets the position to
 * -1.
 */
package com.ss.android.auto.videoplayer.autovideo.controll;

import android.support.v7.widget.RecyclerView;

import com.ss.android.auto.videosupport.controller.base.XGVideoController;
import com.ss.android.auto.videosupport.controller.list.ListHost;
import com.ss.android.auto.videosupport.model.PlayBean;

public final class ScrollPlayHelper<T extends XGVideoController> {
    T controller;
    ListHost playList;
    /**
     * Created once per helper and tied to it, so it sees later setController and setPlayList
     * changes.
     */
    public RecyclerView.OnScrollListener scrollListener;
    private boolean started;
    private int position;
    /**
     * Replaced by ScrollListener.onScrolled with the list's window location on each scroll.
     */
    int[] location;

    public final void setController(T controll) {
        controller = controll;
    }

    private ScrollPlayHelper(T controll) {
        controller = controll;
        scrollListener = new ScrollListener(this);
    }

    public static ScrollPlayHelper create(XGVideoController controll) {
        return new ScrollPlayHelper(controll);
    }

    public final void setPlayList(ListHost listView) {
        playList = listView;
    }

    public final void reset() {
        started = false;
        if (controller != null) {
            controller.release();
        }
        // -1 marks no position; before any reset or setPosition the value is 0.
        position = -1;
    }

    public final boolean isStarted() {
        return started;
    }

    public final void play(PlayBean videoId) {
        if (controller != null) {
            started = true;
            controller.playVideo(videoId);
        }
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }
}
