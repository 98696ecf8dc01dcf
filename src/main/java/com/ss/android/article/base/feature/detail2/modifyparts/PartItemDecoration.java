/*
 * Divider decoration that paints a caller-supplied drawable across the RecyclerView's width inside
 * its horizontal padding. Each divider's height is read from the owning ModifyPartView's
 * dividerHeight field whenever the dividers are drawn.
 */
package com.ss.android.article.base.feature.detail2.modifyparts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.frameworks.decoration.DividerItemDecoration;

class PartItemDecoration extends DividerItemDecoration {

    /**
     * Creates a divider {@link android.support.v7.widget.RecyclerView.ItemDecoration} that can be
     * used with a {@link android.support.v7.widget.LinearLayoutManager}.
     *
     * @param context Current context, it will be used to access resources.
     */
    PartItemDecoration(ModifyPartView view, Context context, Drawable drawable) {
        super(context);
        this.parentView = view;
        // The drawable used here replaces the one the base class loads from the context.
        this.divider2 = drawable;
    }

    private final Drawable divider2;
    private final ModifyPartView parentView;

    // 确保最后一个不会绘制
    @Override
    public final void drawVertical(Canvas canvas, final RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // The loop runs over attached child views rather than adapter positions. With 4 visible
        // children, dividers go below children 0, 1 and 2.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Each divider starts just below the child's bottom edge plus its bottom margin.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + parentView.dividerHeight;
            divider2.setBounds(left, top, right, bottom);
            divider2.draw(canvas);
        }
    }
}
