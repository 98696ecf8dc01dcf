/*
 * Passes a click to the title view's title-click listener when one is set; with none set the click
 * does nothing.
 */
package com.ss.android.auto.view;

import android.view.View;

final class FadeTitleClickListener implements View.OnClickListener {

    final GarageFadeTitleView titleView;

    FadeTitleClickListener(GarageFadeTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final void onClick(View view) {
        if (this.titleView.titleClickListener != null) {
            this.titleView.titleClickListener.onTitleClick();
        }
    }
}
