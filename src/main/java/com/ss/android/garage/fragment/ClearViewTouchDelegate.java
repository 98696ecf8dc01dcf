/*
 * Enlarges the touch area of the search clear button by 6dp on each side by installing a
 * TouchDelegate on its parent view. getHitRect reads bounds set by layout, so this must run after
 * the button has been laid out.
 */
package com.ss.android.garage.fragment;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;

final class ClearViewTouchDelegate implements Runnable {
    final SeriesSearchFragment fragment;

    ClearViewTouchDelegate(SeriesSearchFragment seriesSearchFragment) {
        this.fragment = seriesSearchFragment;
    }

    public final void run() {
        Rect rect = new Rect();
        this.fragment.mClearView.setEnabled(true);
        // The hit rect is in the parent's coordinates, which is what a TouchDelegate set on that
        // parent expects.
        this.fragment.mClearView.getHitRect(rect);
        // Example: at density 3, 6dp is 18px, so a 48px-tall rect grows to 48 + 36 = 84px.
        rect.top = (int) (((float) rect.top) - ViewUtils.dipToPx(this.fragment.mClearView.getContext(), 6.0f));
        rect.bottom = (int) (((float) rect.bottom) + ViewUtils.dipToPx(this.fragment.mClearView.getContext(), 6.0f));
        rect.left = (int) (((float) rect.left) - ViewUtils.dipToPx(this.fragment.mClearView.getContext(), 6.0f));
        rect.right = (int) (((float) rect.right) + ViewUtils.dipToPx(this.fragment.mClearView.getContext(), 6.0f));
        TouchDelegate touchDelegate = new TouchDelegate(rect, this.fragment.mClearView);
        // Only a View parent can hold a touch delegate, and setting one replaces any delegate it
        // already had; with any other parent nothing is installed.
        if (View.class.isInstance(this.fragment.mClearView.getParent())) {
            ((View) this.fragment.mClearView.getParent()).setTouchDelegate(touchDelegate);
        }
    }
}
