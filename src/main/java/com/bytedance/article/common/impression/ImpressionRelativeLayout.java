/*
 * RelativeLayout twin of ImpressionLinearLayout. It creates an ImpressionTracker for itself and
 * relays size changes, window attach and detach, temporary detach and visibility changes to it. It
 * also serves ImpressionManager as an ImpressionView for record binding, resume, pause and
 * refresh.
 */
package com.bytedance.article.common.impression;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ImpressionRelativeLayout extends RelativeLayout implements ImpressionView {

    private ImpressionTracker tracker;

    public ImpressionRelativeLayout(Context context) {
        super(context);
        initTracker();
    }

    public ImpressionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTracker();
    }

    public ImpressionRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTracker();
    }

    /**
     * Called from each constructor, so every relayed callback finds a tracker. Creating the
     * tracker also measures the screen from the hosting Activity.
     */
    private void initTracker() {
        tracker = new ImpressionTracker(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Makes the tracker read again the content view size it uses as screen bounds.
        tracker.onLayoutChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tracker.onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tracker.onDetach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        tracker.onTemporaryDetachStart();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        tracker.onTemporaryDetachEnd();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A hide stops scroll listening and, at monitor level 0, reports hidden. A show restarts
        // listening and, at level 0, rechecks.
        if (tracker != null) {
            tracker.onVisibilityChange(visibility);
        }
    }

    @Override
    public final void setImpressionRecord(ImpressionRecord record) {
        this.tracker.setRecord(record);
    }

    @Override
    public final void resume() {
        tracker.onResume();
    }

    @Override
    public final void pause() {
        tracker.onPause();
    }

    @Override
    public final void refresh() {
        // Only flags the tracker. The next detach then reports hidden 300 ms late, and a reattach
        // in time cancels that report.
        tracker.markPending();
    }

}
