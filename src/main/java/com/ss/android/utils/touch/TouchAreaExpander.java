/*
 * Enlarges the touchable area of a child view inside one of its ancestors. A single shared
 * instance is reused: getInstance replaces its child and ancestor, and expandTouchArea checks that
 * the ancestor really encloses the child before handing the work to a one-shot pre-draw listener.
 * Once layout has positioned the child, that listener builds an ExpandedTouchDelegate for the
 * child's rectangle grown by the margins. It then adds the delegate to the ancestor's
 * TouchDelegateGroup, creating the group when needed.
 */
package com.ss.android.utils.touch;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.ViewUtils;

public final class TouchAreaExpander {
    /**
     * Shared by all callers; each getInstance call overwrites its views.
     */
    private static TouchAreaExpander instance;
    private View ancestorView;
    private View childView;

    private TouchAreaExpander(View childView, View ancestorView) {
        this.childView = childView;
        this.ancestorView = ancestorView;
    }

    /**
     * Returns the direct parent only when it is a View. A null view or a non-View parent gives
     * null.
     */
    public static View getParentView(View view) {
        if (view == null) {
            return null;
        } else {
            return view.getParent() instanceof View ? (View) view.getParent() : null;
        }
    }

    public static TouchAreaExpander getInstance(View childView, View ancestorView) {
        if (instance == null) {
            instance = new TouchAreaExpander(childView, ancestorView);
        } else {
            TouchAreaExpander expander = instance;
            expander.childView = childView;
            expander.ancestorView = ancestorView;
        }

        return instance;
    }

    public final void clearTouchDelegate() {
        if (this.ancestorView != null) {
            this.ancestorView.setTouchDelegate(null);
        }

    }

    /**
     * Margins are given in dp and converted to pixels with UIUtils.dip2Px. Nothing happens if
     * either view is null or the ancestor does not enclose the child.
     */
    public final void expandTouchArea(float left, float top, float right, float bottom) {
        if (this.childView != null && this.ancestorView != null) {
            // only expand when ancestorView really contains childView
            boolean isAncestor;
            View current = this.childView;
            // Walks up the parent chain until it meets the ancestor or reaches a parent that is
            // not a View.
            while (true) {
                ViewParent parent = current.getParent();
                if (parent == this.ancestorView) {
                    isAncestor = true;
                    break;
                }
                if (!(parent instanceof View)) {
                    isAncestor = false;
                    break;
                }
                current = (View) parent;
            }

            if (isAncestor) {
                Context context = this.childView.getContext();
                int leftPx = (int) UIUtils.dip2Px(context, left);
                int topPx = (int) UIUtils.dip2Px(context, top);
                int rightPx = (int) UIUtils.dip2Px(context, right);
                int bottomPx = (int) UIUtils.dip2Px(context, bottom);
                ViewTreeObserver.OnPreDrawListener listener = new ExpandOnPreDrawListener(this.childView, this.ancestorView, leftPx, topPx, rightPx, bottomPx);
                this.ancestorView.getViewTreeObserver().addOnPreDrawListener(listener);
                // The fields are cleared once the listener is registered, so the shared instance
                // keeps no views and a repeated call without getInstance does nothing.
                this.ancestorView = null;
                this.childView = null;
            }
        }

    }

    /**
     * Keeps the child, the ancestor and the pixel margins until the next draw pass, then installs
     * the delegate once.
     */
    final class ExpandOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        private View ancestorView;
        private View childView;
        private int bottom;
        private int left;
        private int right;
        private int top;

        public ExpandOnPreDrawListener(View childView, View ancestorView, int left, int top, int right, int bottom) {
            this.childView = childView;
            this.ancestorView = ancestorView;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public final boolean onPreDraw() {
            if (this.ancestorView == null) {
                return true;
            } else {
                // Removing itself first makes the listener run only once. Every branch returns
                // true, so the draw is never cancelled.
                this.ancestorView.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] location = ViewUtils.getLocationInAncestor(this.childView, this.ancestorView);
                if (location == null) {
                    return true;
                } else {
                    // The rect is the child's box in ancestor coordinates, widened by the margins.
                    // A child at (100,40) sized 50x20 with margins of 18, 9, 0 and 9 px gives
                    // (82,31,150,69).
                    Rect rect = new Rect();
                    rect.left = location[0] - this.left;
                    rect.top = location[1] - this.top;
                    rect.right = location[0] + this.childView.getWidth() + this.right;
                    rect.bottom = location[1] + this.childView.getHeight() + this.bottom;
                    ExpandedTouchDelegate delegate = new ExpandedTouchDelegate(rect, this.childView);
                    // An existing group is extended rather than replaced, so several children of
                    // one ancestor can each keep their own delegate.
                    if (this.ancestorView.getTouchDelegate() instanceof TouchDelegateGroup) {
                        ((TouchDelegateGroup) this.ancestorView.getTouchDelegate()).addDelegate(delegate);
                    } else {
                        TouchDelegateGroup group = new TouchDelegateGroup(this.ancestorView);
                        group.addDelegate(delegate);
                        this.ancestorView.setTouchDelegate(group);
                    }

                    this.ancestorView = null;
                    this.childView = null;
                    return true;
                }
            }
        }
    }
}
