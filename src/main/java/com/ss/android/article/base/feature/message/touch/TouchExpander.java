package com.ss.android.article.base.feature.message.touch;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.ViewUtils;

/**
 * get the two view. the anchorView is the view whose touch area is expanded, and the targetView is its ancestor view.
 * the TouchExpander expands the anchorView to catch the parent's touch event, but the pre condition is the two view must in the same tree.
 */
public final class TouchExpander {

    /**
     * One shared instance; obtain overwrites its views, so each obtain must be followed by an
     * expand call.
     */
    private static TouchExpander instance;

    private View anchorView;
    private View targetView;

    private TouchExpander(View anchor, View target) {
        this.anchorView = anchor;
        this.targetView = target;
    }

    public static TouchExpander obtain(View anchor, View target) {
        if (null == instance) {
            instance = new TouchExpander(anchor, target);
        } else {
            instance.anchorView = anchor;
            instance.targetView = target;
        }
        return instance;
    }

    public final void expandDefault() {
        // Expands every side by 7 dp.
        applyExpansion(7F, 7F, 7F, 7F);
    }

    public final void expand(float factorX, float factorY) {
        applyExpansion(factorX, factorY, factorX, factorY);
    }

    /**
     * Grows each side by its own amount in dp.
     */
    public final void expand(float left, float top, float right, float bottom) {
        applyExpansion(left, top, right, bottom);
    }

    private void applyExpansion(float left, float top, float right, float bottom) {
        // Also guards a second call after a finished expansion, since the views are cleared then.
        if (null == anchorView || null == targetView) return;

        // make sure the two view in the same view tree.
        View current = anchorView;
        View parent = targetView;
        boolean inSameTree = false;
        // Walks up from the anchor; target must be a proper ancestor, otherwise nothing is
        // expanded.
        while (true) {
            ViewParent ancestor = current.getParent();
            if (ancestor == parent) {
                inSameTree = true;
                break;
            } else if (ancestor instanceof View) {
                current = (View) ancestor;
            } else {
                break;
            }
        }
        if (!inSameTree) return;

        // convert the expansion amounts to pixels.
        Context context = anchorView.getContext();
        int al = (int) ViewUtils.dipToPx(context, left);
        int at = (int) ViewUtils.dipToPx(context, top);
        int ar = (int) ViewUtils.dipToPx(context, right);
        int ab = (int) ViewUtils.dipToPx(context, bottom);

        PreDrawExpander expander = new PreDrawExpander(anchorView, targetView, al, at, ar, ab);
        // apply the expansion once the target is laid out.
        ViewTreeObserver vto = targetView.getViewTreeObserver();
        // Bounds depend on layout, so the rect is computed just before the next draw.
        vto.addOnPreDrawListener(expander);
        // clear the views, has done it's work.
        targetView = null;
        anchorView = null;
    }

    final class PreDrawExpander implements ViewTreeObserver.OnPreDrawListener {

        private View anchorView;
        private View targetView;

        private int left;
        private int top;
        private int right;
        private int bottom;

        public PreDrawExpander(View anchorView, View targetView, int left, int top, int right, int bottom) {
            this.anchorView = anchorView;
            this.targetView = targetView;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public final boolean onPreDraw() {
            // Already done; later pre-draw passes just let drawing continue.
            if (null == targetView) return true;
            // Removed first so the expansion runs once even if later steps return early.
            targetView.getViewTreeObserver().removeOnPreDrawListener(this);

            int[] coordinate = ViewUtils.getLocationInAncestor(anchorView, targetView);
            if (coordinate == null)
                return true;

            Rect touchRect = new Rect();
            touchRect.left = coordinate[0] - left;
            touchRect.top = coordinate[1] - top;
            // The anchor rect in target coordinates grown by the pixel amounts, e.g. anchor at
            // 10,10 size 20x20 with 7 px gives 3,3 to 37,37.
            touchRect.right = coordinate[0] + anchorView.getWidth() + right;
            touchRect.bottom = coordinate[1] + anchorView.getHeight() + bottom;

            ExpandedTouchDelegate expanded = new ExpandedTouchDelegate(touchRect, anchorView);
            // Reuses an existing group so earlier expanded children on this target keep working.
            if (targetView.getTouchDelegate() instanceof TouchDelegateGroup) {
                ((TouchDelegateGroup) targetView.getTouchDelegate()).addDelegate(expanded);
            } else {
                TouchDelegateGroup delegateGroup = new TouchDelegateGroup(targetView);
                delegateGroup.addDelegate(expanded);
                targetView.setTouchDelegate(delegateGroup);
            }
            // clear the views, has done it's work.
            targetView = null;
            anchorView = null;
            // Returning true never blocks the draw.
            return true;
        }
    }
}
