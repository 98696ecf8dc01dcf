/*
 * Ties the drag layout to the activity: a dismissing drag finishes it, and dragging fades the
 * backdrop.
 */
package com.ss.android.mediachooser;

import android.graphics.Color;

import com.bytedance.article.common.ui.DragableRelativeLayout;

final class DragListener implements DragableRelativeLayout.OnDragEndListener {

    final MediaChooserActivity activity;

    DragListener(MediaChooserActivity chooserActivity) {
        super();
        activity = chooserActivity;
    }

    @Override
    public final void onDragStart() {
    }

    @Override
    public final void onDragDismiss() {
        activity.finish();
    }

    @Override
    public final void onDragReset() {
    }

    @Override
    public final void onDragging() {
        // Alpha is half of 255 scaled by the fraction not yet dragged: top at 0 gives 127, and top
        // at half the height gives 63.
        int alpha = (int) (255.0F * (1.0F - (float) (activity.contentView.getTop() * 1.0 / activity.contentView.getHeight())) * 0.5F);
        activity.dragLayout.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }
}
