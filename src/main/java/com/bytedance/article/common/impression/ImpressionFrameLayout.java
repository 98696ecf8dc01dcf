/*
 * A FrameLayout that forwards its size, attach, detach, temporary-detach and visibility callbacks
 * to an ImpressionHelper bound to itself, so impression tracking follows the view's lifecycle.
 * Each override calls super first and then the helper. The public methods let callers bind an
 * Impression and pause, resume or refresh tracking through that same helper.
 */
package com.bytedance.article.common.impression;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ImpressionFrameLayout extends FrameLayout {


    private ImpressionHelper mImpressionHelper;

    public ImpressionFrameLayout(Context context) {
        super(context);
        init();
    }

    public ImpressionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImpressionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the helper exists for callbacks that arrive after
     * construction.
     */
    private void init() {
        mImpressionHelper = new ImpressionHelper(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mImpressionHelper.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mImpressionHelper.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mImpressionHelper.onDetachedFromWindow();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        mImpressionHelper.onStartTemporaryDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        mImpressionHelper.onFinishTemporaryDetach();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only this callback checks for null; it guards calls made before init() has assigned the
        // helper.
        if (mImpressionHelper != null) {
            mImpressionHelper.onVisibilityChanged(visibility);
        }
    }

    public void bindImpression(Impression impression) {
        mImpressionHelper.bindImpression(impression);
    }

    public void resumeImpression() {
        mImpressionHelper.resumeImpression();
    }

    public void pauseImpression() {
        mImpressionHelper.pauseImpression();
    }

    /**
     * Call this before rebinding data, so the helper defers the next detach instead of ending
     * visibility at once.
     */
    public void onDataRefreshed() {
        mImpressionHelper.onDataRefreshed();
    }

    public boolean isAttached() {
        return mImpressionHelper.isAttached();
    }
}
