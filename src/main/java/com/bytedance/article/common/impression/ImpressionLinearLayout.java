/*
 * LinearLayout that owns one ImpressionTracker and forwards to it size changes, window attach and
 * detach, temporary detach and visibility changes. As an ImpressionView it lets ImpressionManager
 * hand it a record and resume, pause or refresh it.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ImpressionLinearLayout extends LinearLayout implements ImpressionView {

    private ImpressionTracker tracker;

    public ImpressionLinearLayout(Context context) {
        super(context);
        initTracker();
    }

    public ImpressionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTracker();
    }

    @TargetApi(11)
    public ImpressionLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTracker();
    }

    private void initTracker() {
        // Runs in every constructor, so each callback below can use the tracker. The tracker's
        // constructor also reads the screen size from the hosting Activity.
        tracker = new ImpressionTracker(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The content view's size bounds what checkVisibility treats as on screen, so it is read
        // again here.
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
        // A hide stops scroll listening and a show restarts it. Reporting hidden, or rechecking,
        // happens only at monitor level 0.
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
        // Only sets a flag, so a later detach reports hidden after 300 ms instead of at once.
        tracker.markPending();
    }

}
