/*
 * Handles a tap on one colour circle: it deselects the others, records the tapped position in the
 * shared model, then, while the activity is alive, shows the colour name, notifies the holder's
 * outside listener and animates the new selection.
 */
package com.ss.android.garage.appear;

import android.view.View;

import com.ss.android.garage.view.CheckableCircleView;

final class ColorClickListener implements View.OnClickListener {
    final CarAppearViewHolder holder;
    final CheckableCircleView colorView;
    final int index;

    ColorClickListener(CarAppearViewHolder holder, CheckableCircleView colorView, int index) {
        this.holder = holder;
        this.colorView = colorView;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Tapping the circle that is already selected does nothing.
        if (this.colorView.getSelectState()) {
            return;
        }
        int count = this.holder.thumbContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = this.holder.thumbContainer.getChildAt(i);
            if (v instanceof CheckableCircleView && ((CheckableCircleView) v).getSelectState()) {
                ((CheckableCircleView) v).startDeselectAnimation();
            }
        }

        if (this.holder.model == null) {
            return;
        }
        this.holder.model.clickIndex = this.index;
        // The deselect animations above still run when the activity is finishing; only the state
        // change, notification and select animation are skipped.
        if (this.holder.getActivity() != null && !this.holder.getActivity().isFinishing()) {
            this.holder.updateState(3);
            if (this.holder.clickListener != null)
                this.holder.clickListener.onClick(view);
            this.colorView.startSelectAnimation();
        }
    }
}
