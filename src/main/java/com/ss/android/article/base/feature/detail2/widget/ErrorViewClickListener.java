/*
 * Passes each click to the DetailErrorView's retryListener, which is read at click time, so a
 * listener set later is used; with none set, the click does nothing.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

final class ErrorViewClickListener implements View.OnClickListener {
    final DetailErrorView errorView;

    ErrorViewClickListener(DetailErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public final void onClick(View v) {
        if (errorView.retryListener != null) {
            errorView.retryListener.onClick(v);
        }
    }
}
