/*
 * One-shot pre-draw hook for each star image in FeedbackDialog. On its first call it removes
 * itself, gives every star except the one tagged FIVE_STARS a 6 dp right margin, and applies 3 dp
 * padding on all sides.
 */
package com.ss.android.auto.feedback;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;

final class ImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final FeedbackDialog dialog;
    final ImageView view;

    ImagePreDrawListener(FeedbackDialog dialog, ImageView view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing itself first keeps the spacing from being reapplied on every frame.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (((Integer) view.getTag()).intValue() != FeedbackConstants.FIVE_STARS) {
            UiUtils.setMarginsIfChanged(view, 0,  0, LayoutUtils.dpToPx(6.0F), 0);
        }

        int padding = LayoutUtils.dpToPx(3.0F);
        view.setPadding(padding, padding, padding, padding);
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
