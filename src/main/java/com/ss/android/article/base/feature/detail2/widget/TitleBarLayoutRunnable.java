/*
 * Compares the window positions of the banner's title, subtitle and action views; if either text
 * ends past the action view's left edge, the banner is placed left of view o7 with a 15dp right
 * margin. The banner container is then shown in every case. The views must already be laid out for
 * their positions and widths to mean anything.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

final class TitleBarLayoutRunnable implements Runnable {
    final DetailTitleBar titleBar;

    TitleBarLayoutRunnable(DetailTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void run() {
        int[] actionLoc = new int[2];
        titleBar.bannerActionView.getLocationInWindow(actionLoc);

        int[] textLoc = new int[2];
        titleBar.bannerSubtitleView.getLocationInWindow(textLoc);

        int[] titleLoc = new int[2];
        titleBar.bannerTitleView.getLocationInWindow(titleLoc);

        // E.g. a subtitle at x=100 that is 300 wide ends at 400; an action view at x=350 means
        // they overlap, so the rule is added.
        if ((textLoc[0] + titleBar.bannerSubtitleView.getWidth() > actionLoc[0])
                || (titleLoc[0] + titleBar.bannerTitleView.getWidth() > actionLoc[0])) {
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBar.bannerView.getLayoutParams();
            if (lp != null) {
                lp.addRule(RelativeLayout.LEFT_OF, R.id.o7);
                lp.rightMargin = LayoutUtils.dpToPx(15.0f);
                titleBar.bannerView.setLayoutParams(lp);
            }
        }
        ViewUtils.setViewVisibility(titleBar.bannerContainer, View.VISIBLE);
    }
}
