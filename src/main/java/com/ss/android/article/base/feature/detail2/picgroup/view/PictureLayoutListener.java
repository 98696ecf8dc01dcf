package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.os.Build;
import android.view.ViewTreeObserver;

final class PictureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PictureDetailLayout layout;

    PictureLayoutListener(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing itself first makes this run once; the removal method was renamed at JELLY_BEAN,
        // hence the branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.layout.topView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.layout.topView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        this.layout.contentHeight = this.layout.contentView.getMeasuredHeight();
        // Content and bottom views slide down by height minus offset only when that gap exceeds
        // minDiff; otherwise both stay at 0 so they never shift by a tiny amount.
        if (this.layout.contentHeight - this.layout.offset > this.layout.minDiff) {
            this.layout.contentView.setTranslationY(this.layout.contentHeight - this.layout.offset);
            this.layout.bottomView.setTranslationY(this.layout.contentHeight - this.layout.offset);
        } else {
            this.layout.contentView.setTranslationY(0);
            this.layout.bottomView.setTranslationY(0);
        }
    }
}
