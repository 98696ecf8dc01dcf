/*
 * Inflates layout c1 with the activity's inflater, detached from any parent, and returns the view;
 * MainActivityBooster runs it on a pool thread for header prefetch.
 */
package com.ss.android.article.base.feature.main;

import android.view.LayoutInflater;

import com.ss.android.autoprice.R;

import java.util.concurrent.Callable;

final class PreInflateHeaderTask implements Callable
{
    private final MainActivity guideController;
    
    @Override
    public final Object call() {
        return LayoutInflater.from(guideController).inflate(R.layout.c1, null, false);
    }

    PreInflateHeaderTask(final MainActivity guideController) {
        this.guideController = guideController;
    }
}
