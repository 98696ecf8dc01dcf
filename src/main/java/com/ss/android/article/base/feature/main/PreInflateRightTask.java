/*
 * Inflates layout xr detached from any parent and gives it equal-weight LinearLayout params;
 * MainActivityBooster runs it on a pool thread for right-side prefetch.
 */
package com.ss.android.article.base.feature.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.android.autoprice.R;

import java.util.concurrent.Callable;

final class PreInflateRightTask implements Callable
{
    private final MainActivity guideController;
    
    @Override
    public final Object call() {
        final View inflate = LayoutInflater.from(guideController).inflate(R.layout.xr, null, false);

        // The view has no parent yet, so these params decide its size once it is added to a
        // LinearLayout: zero width, weight 1, full height.
        inflate.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0F));
        return inflate;
    }
    
    PreInflateRightTask(final MainActivity guideController) {
        this.guideController = guideController;
    }
}
