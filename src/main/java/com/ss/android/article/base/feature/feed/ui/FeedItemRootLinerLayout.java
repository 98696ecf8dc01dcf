/*
 * Root layout for a feed item that reports every finished layout pass to an optional callback and
 * can be told to ignore pressed-state changes. setPressable controls the second behaviour through
 * the pressable flag, which setPressed checks before passing the change to the base class.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.article.common.impression.ImpressionLinearLayout;

import java.util.HashSet;

public class FeedItemRootLinerLayout extends ImpressionLinearLayout {

    /**
     * When false, setPressed returns early, so the view keeps whatever pressed state it had when
     * the flag was cleared until the flag is set again.
     */
    private boolean pressable = true;
    private HashSet<View> pressableViews = new HashSet<>();
    private LayoutCallback layoutCallback;

    /**
     * Told each time the item has been laid out.
     */
    public interface LayoutCallback {
        void onLayoutFinished();
    }

    /**
     * Only one callback is held. A later call replaces it, and null turns reporting off.
     */
    public void setLayoutCallback(LayoutCallback layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    public FeedItemRootLinerLayout(Context context) {
        super(context);
    }

    public FeedItemRootLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedItemRootLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The callback runs after super.onLayout, so children already have their final bounds when
        // it fires. It fires on every pass, not only when changed is true.
        super.onLayout(changed, l, t, r, b);
        if (layoutCallback != null) {
            layoutCallback.onLayoutFinished();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setOpenClickMonitor(boolean monitor) {
    }

    public int getClickPositionX() {
        return 0;
    }

    public int getClickPositionY() {
        return 0;
    }

    @Override
    public void setPressed(boolean pressed) {
        if (!pressable) {
            return;
        }
        super.setPressed(pressed);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        for (View v : pressableViews) {
            if (v != null) {
                v.setPressed(pressed);
            }
        }
    }

    public void setPressable(boolean pressable) {
        this.pressable = pressable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
