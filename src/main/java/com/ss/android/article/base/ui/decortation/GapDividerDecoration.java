/*
 * Works out where the divider under each row of a RecyclerView goes and how much room to leave for
 * it. The divider's thickness comes from whichever provider the builder set, checked paint first,
 * then size, then drawable. getItemOffsets reserves that thickness under every child, and
 * getDividerBounds places the divider in it, following the child's translation. With reversed set,
 * no room is reserved and the divider is moved up by its own thickness.
 */
package com.ss.android.article.base.ui.decortation;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider placed below each child, sized by getDividerHeight(); a horizontal gap between the rows
 * of a vertical list.
 */
public final class GapDividerDecoration extends FlexibleDividerDecoration {

    GapDividerDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected final Rect getDividerBounds(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);
        // Translation is added so the divider follows a child that is being moved, for example by
        // an item animation.
        int translationX = (int) ViewCompat.getTranslationX(child);
        int translationY = (int) ViewCompat.getTranslationY(child);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        bounds.left = child.getLeft() + translationX;
        bounds.right = child.getRight() + translationX;
        int dividerSize = getDividerHeight();
        // A drawable or a space fills a band of the full size: a child ending at 100 with a 4px
        // divider gives a band from 100 to 104.
        if (dividerType == DividerType.DRAWABLE || dividerType == DividerType.SPACE) {
            bounds.top = child.getBottom() + params.bottomMargin + translationY;
            bounds.bottom = bounds.top + dividerSize;
        } else {
            // A paint line is centred in the gap.
            bounds.top = child.getBottom() + params.bottomMargin + dividerSize / 2 + translationY;
            bounds.bottom = bounds.top;
        }
        // Reversed shifts the band up by its size, so 100..104 becomes 96..100 and ends at the
        // child's bottom.
        if (reversed) {
            bounds.top -= dividerSize;
            bounds.bottom -= dividerSize;
        }
        return bounds;
    }

    @Override
    protected final void getItemOffsets(Rect outRect) {
        // Reversed reserves no space, since its divider is drawn over the child's own bottom edge.
        if (reversed) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, getDividerHeight());
        }
    }

    /**
     * Stroke width is truncated, so a 1.5px paint gives 1; with no provider set, every call
     * throws.
     */
    private int getDividerHeight() {
        if (paintProvider != null) {
            Paint dividerPaint = paintProvider.getPaint();
            return (int) dividerPaint.getStrokeWidth();
        }
        if (sizeProvider != null) {
            return sizeProvider.getSize();
        }
        if (drawableProvider != null) {
            return drawableProvider.getDrawable().getIntrinsicHeight();
        }
        throw new RuntimeException("failed to get size");
    }

    public static final class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public final GapDividerDecoration build() {
            // The base builder's validate() runs before the decoration is made.
            validate();
            return new GapDividerDecoration(this);
        }
    }
}
