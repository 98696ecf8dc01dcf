/*
 * Handles window insets for VerticalViewPager so that each child page sees the pager's full
 * insets, not what an earlier sibling left. The pager's default handling runs first, and consumed
 * insets are returned as they are. Otherwise the same insets go to every child, and for each side
 * the smallest value any child leaves is kept and returned. For example, a top inset of 50 that
 * one child consumes to 0 and another leaves at 50 comes back as 0.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.graphics.Rect;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

final class InsetsListener implements OnApplyWindowInsetsListener {

    final VerticalViewPager pager;
    /**
     * One rectangle is reused on every call instead of being allocated each time.
     */
    private final Rect insetsRect = new Rect();

    InsetsListener(VerticalViewPager verticalviewpager) {
        pager = verticalviewpager;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(v, insets);
        if (applied.isConsumed()) {
            return applied;
        }
        // Starting from the pager's own insets means a pager with no children returns them
        // unchanged.
        Rect rect = insetsRect;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each child gets the pager's applied insets, not the result from the previous child.
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), applied);
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}
