/*
 * Differs from LoadingFlashViewBase only by answering true to shouldAutoStart; every constructor
 * passes straight to the base.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The loading placeholder of pages: its animation runs while it is shown, from the moment it is
 * inflated.
 */
public class LoadingFlashView extends LoadingFlashViewBase {

    public LoadingFlashView(Context context) {
        super(context);
    }

    public LoadingFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingFlashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean shouldAutoStart() {
        return true;
    }
}
