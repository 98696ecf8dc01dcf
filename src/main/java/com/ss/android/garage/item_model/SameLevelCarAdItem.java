/*
 * Wraps a same-level car row in a VisibilityDetectableView so that the ad show event is reported
 * when the row becomes visible. Binding and layout are inherited from SameLevelCarItem.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.view.ViewGroup;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.view.VisibilityDetectableView;

public class SameLevelCarAdItem extends SameLevelCarItem {

    public SameLevelCarAdItem(SameLevelCarModel model, boolean isBottom) {
        super(model, isBottom);
    }

    @Override
    public int getViewType() {
        // Returns a view type one above the plain row's, so the RecyclerView never recycles a
        // plain holder, which has no visibility wrapper, into an ad row.
        return super.getViewType() + 1;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View convertView) {
        VisibilityDetectableView visibilityDetectableView = new VisibilityDetectableView(convertView.getContext());
        // Wrapper takes the original layout params and the child fills it, so the row keeps its
        // size.
        visibilityDetectableView.setLayoutParams(convertView.getLayoutParams());
        visibilityDetectableView.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The parent holder is built around the wrapper, so holder.itemView is the wrapper and the
        // row's views are still found inside it.
        RecyclerView.ViewHolder holder = super.createHolder(visibilityDetectableView);
        visibilityDetectableView.setOnVisibilityChangedListener((changedView, visibility) -> {
            // The model is read from the item view's tag each time the visibility changes, so the
            // report follows whatever model the holder is bound to when the change happens. A
            // missing or wrong tag throws, and the exception is caught and printed.
            try {
                if (visibility) {
                    ((SameLevelCarModel) holder.itemView.getTag()).reportAdShow();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        });
        return holder;
    }
}
