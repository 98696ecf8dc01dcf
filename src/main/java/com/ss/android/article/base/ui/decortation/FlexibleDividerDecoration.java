/*
 * Turns a builder's settings into a RecyclerView item decoration whose divider type is fixed at
 * construction. Subclasses supply the geometry through getDividerBounds and the one-argument
 * getItemOffsets. Layout asks getItemOffsets for the room beside each item, while onDraw walks the
 * visible children; both apply the same last-item rule. Builder setters return the subclass's
 * builder type so that calls can be chained.
 */
package com.ss.android.article.base.ui.decortation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the list dividers: draws one divider per item (a drawable, a paint line, or only a gap)
 * where the subclass places it, and reserves the room for it. The divider after the last item is
 * left out unless the edges are included.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected enum DividerType {
        DRAWABLE, PAINT, SPACE
    }

    public interface PaintProvider {
        Paint getPaint();
    }

    public interface SizeProvider {
        int getSize();
    }

    public interface DrawableProvider {
        Drawable getDrawable();
    }

    protected DividerType dividerType;
    protected PaintProvider paintProvider;
    protected SizeProvider sizeProvider;
    protected DrawableProvider drawableProvider;
    /** Whether the item after the last one also gets its divider. */
    protected boolean includeEdges;
    /** Whether the divider is drawn inside the item's own area instead of in a gap after it. */
    protected boolean reversed;

    /**
     * The builder's values are copied once, so later builder calls do not change this decoration.
     */
    protected FlexibleDividerDecoration(Builder builder) {
        paintProvider = builder.paintProvider;
        sizeProvider = builder.sizeProvider;
        drawableProvider = builder.drawableProvider;
        includeEdges = builder.includeEdges;
        reversed = builder.reversed;
        // A drawable wins over a paint; with neither set, the decoration only leaves gaps.
        if (drawableProvider != null) {
            dividerType = DividerType.DRAWABLE;
        } else if (paintProvider != null) {
            dividerType = DividerType.PAINT;
        } else {
            dividerType = DividerType.SPACE;
        }
    }

    /** Where the divider of the child at this adapter position is drawn. */
    protected abstract Rect getDividerBounds(int position, RecyclerView parent, View child);

    /** The room kept next to an item for its divider. */
    protected abstract void getItemOffsets(Rect outRect);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A SPACE divider still keeps its room through getItemOffsets; only the drawing is
        // skipped.
        if (adapter == null || dividerType == DividerType.SPACE) {
            return;
        }
        int itemCount = adapter.getItemCount();
        int lastPosition = -1;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // A child can be laid out twice while it animates; its divider is drawn once.
            if (position == RecyclerView.NO_POSITION || position == lastPosition) {
                continue;
            }
            lastPosition = position;
            // E.g. with 5 items, positions 0 to 3 get dividers and position 4 does not.
            if (!includeEdges && position >= itemCount - 1) {
                continue;
            }
            Rect bounds = getDividerBounds(position, parent, child);
            if (dividerType == DividerType.DRAWABLE) {
                // Bounds are set for each child before drawing, since a provider may hand back the
                // same instance every time, as setDivider's does.
                Drawable drawable = drawableProvider.getDrawable();
                drawable.setBounds(bounds);
                drawable.draw(c);
            } else {
                // The line runs from the top-left to the bottom-right corner of the bounds, so
                // bounds with equal top and bottom give a horizontal line.
                c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paintProvider.getPaint());
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter the count is 0, so every position, even NO_POSITION (-1), meets the
        // check below. Such an item gets no room unless edges are included.
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        if (!includeEdges && position >= itemCount - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Every other item gets the room the subclass sets.
        getItemOffsets(outRect);
    }

    /** The span just after the item's last span in its row, e.g. 2 for a one-span item in span 1. */
    protected static int getSpanEnd(GridLayoutManager layoutManager, int position) {
        // E.g. an item two spans wide that starts at span 2 ends at 4.
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        return lookup.getSpanIndex(position, layoutManager.getSpanCount()) + lookup.getSpanSize(position);
    }

    public static class Builder<T extends Builder> {
        protected final Context context;
        private PaintProvider paintProvider;
        private SizeProvider sizeProvider;
        private DrawableProvider drawableProvider;
        private boolean includeEdges;
        private boolean reversed;

        public Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        public T setDivider(final Drawable drawable) {
            // Each setter replaces the provider set before; the drawable is kept as given and
            // handed out on every call.
            drawableProvider = new DrawableProvider() {
                @Override
                public Drawable getDrawable() {
                    return drawable;
                }
            };
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setDividerSize(final int size) {
            // A fixed size, returned unchanged for every item.
            sizeProvider = new SizeProvider() {
                @Override
                public int getSize() {
                    return size;
                }
            };
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T includeEdges() {
            includeEdges = true;
            return (T) this;
        }

        /** A paint line carries its own width, so it cannot be combined with a drawable or size. */
        protected void validate() {
            if (paintProvider != null && (drawableProvider != null || sizeProvider != null)) {
                throw new IllegalArgumentException("a paint divider takes neither a drawable nor a size");
            }
        }
    }
}
