/*
 * A LinearLayout that passes its own size, attach, temporary-detach and visibility callbacks to an
 * optional ExposureTracker, so exposure tracking follows this view's lifecycle. Each override
 * calls super first and does nothing while no tracker is set.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.android.basicapi.ui.exposure.ExposureTracker;

public class VisibilityLinearLayout extends LinearLayout {

    private ExposureTracker viewVisibilityHelper;

    public VisibilityLinearLayout(Context context) {
        super(context);
    }

    public VisibilityLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibilityLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //////////////////////////////////////////////////////////////////
    //  曝光辅助类相关代码
    //////////////////////////////////////////////////////////////////

    public void setViewVisibilityHelper(ExposureTracker viewVisibilityHelper) {
        // The tracker is bound to this layout at once; passing null throws NullPointerException at
        // setView.
        this.viewVisibilityHelper = viewVisibilityHelper;
        this.viewVisibilityHelper.setView(this);
    }

    public ExposureTracker getViewVisibilityHelper() {
        return viewVisibilityHelper;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change asks the tracker to update its screen size.
        if(viewVisibilityHelper != null){
            viewVisibilityHelper.updateScreenSize();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Attaching to a window maps to the tracker's onResume, and detaching maps to onPause.
        super.onAttachedToWindow();
        if(viewVisibilityHelper != null){
            viewVisibilityHelper.onResume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(viewVisibilityHelper != null){
            viewVisibilityHelper.onPause();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        // A temporary detach maps to the tracker's onStop, and its end maps to onStart.
        super.onStartTemporaryDetach();
        if(viewVisibilityHelper != null){
            viewVisibilityHelper.onStop();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if(viewVisibilityHelper != null){
            viewVisibilityHelper.onStart();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Passes on the raw visibility value (VISIBLE, INVISIBLE or GONE); Android also calls this
        // when an ancestor changes, in which case changedView is that ancestor.
        if(viewVisibilityHelper != null){
            viewVisibilityHelper.onVisibilityChanged(visibility);
        }
    }
}
