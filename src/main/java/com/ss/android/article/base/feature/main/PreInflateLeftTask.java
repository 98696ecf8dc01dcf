/*
 * Inflates layout xp detached from any parent and gives it equal-weight LinearLayout params;
 * MainActivityBooster runs it on a pool thread for item prefetch.
 */
package com.ss.android.article.base.feature.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.android.autoprice.R;

import java.util.concurrent.Callable;

final class PreInflateLeftTask implements Callable
{
    private final MainActivity guideController;

    @Override
    public final Object call() {
        final View inflate = LayoutInflater.from(guideController).inflate(R.layout.xp, null, false);

        // Width 0 with weight 1 lets the parent LinearLayout split its width among weighted
        // children, and height -1 is MATCH_PARENT.
        inflate.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0F));
        return inflate;
    }

    PreInflateLeftTask(final MainActivity guideController) {
        this.guideController = guideController;
    }
}
