/*
 * An overlay that tells single taps from double taps on the video and maps them to player calls.
 * createView attaches a DoubleTapListener, which forwards double taps to the player and schedules
 * a delayed single-tap action. PauseDelayConsumer then runs onReset unless the interceptor returns
 * true. showLoading and hideLoading switch the state that onReset reads.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.cover;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ss.android.auto.playerframework.custom.listener.TouchEventListener;
import com.ss.android.auto.videosupport.ui.controls.NoOpOverlayView;
import com.ss.android.autoprice.R;

public final class DoubleTapCover extends NoOpOverlayView<TouchEventListener> {
    private static final int STATE_LOADING = 0;
    private static final int STATE_PAUSE = 1;

    private ImageView iconView;
    private int state = STATE_LOADING;
    /**
     * Holds the pending single-tap timers so a detected double tap can cancel them.
     */
    io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Set on each touch down by DoubleTapListener; true stops the following up from scheduling a
     * single-tap timer.
     */
    boolean doubleTapped = false;
    /**
     * When set and returning true, the delayed single-tap action is skipped.
     */
    Interceptor interceptor;

    public interface Interceptor {
        boolean intercept();
    }

    @Override
    protected final View createView(ViewGroup parent, boolean reInflate) {
        View view;
        // reInflate builds a fresh layout; otherwise the existing view inside the parent is
        // reused, and a missing one yields null with no listener attached.
        if (reInflate) {
            view = View.inflate(parent.getContext(), R.layout.pp, null);
        } else {
            view = parent.findViewById(R.id.c4);
        }

        if (view != null) {
            iconView = (ImageView) view.findViewById(R.id.amx);
            view.setOnTouchListener(new DoubleTapListener(this));
        }

        return view;
    }

    @Override
    public final void showLoading() {
        if (iconView != null) {
            iconView.setImageResource(R.drawable.a4a);
            iconView.setVisibility(View.VISIBLE);
        }
        state = STATE_LOADING;
    }

    @Override
    public final void hideLoading() {
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
        }
        state = STATE_PAUSE;
    }

    // Single-tap action; which player call runs depends on the current state.
    @Override
    public final void onReset() {
        // STATE_PAUSE is set by hideLoading; STATE_LOADING by showLoading and at construction.
        if (state == STATE_PAUSE) {
            if (player != null) {
                player.onFullScreenClicked();
            }
        } else {
            if (player != null) {
                player.onPlayClicked();
            }
        }
    }

    public final void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Copies of the last down and up events, owned by the cover and recycled by DoubleTapListener
     * before each is replaced.
     */
    MotionEvent downEvent;
    MotionEvent upEvent;
}
