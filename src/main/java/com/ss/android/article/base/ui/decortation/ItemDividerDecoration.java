/*
 * Computes a vertical divider strip to the right of each RecyclerView child and reserves matching
 * right-hand space in the item offsets. getDividerBounds and getItemOffsets both size the strip
 * through getDividerWidth, which reads the width from whichever provider the inherited builder
 * set, and both react to the inherited reversed flag. isLeadingItem and isTrailingItem report
 * whether a position touches the top or bottom edge of the list for grid, staggered-grid and
 * linear layout managers. Instances are made through the nested Builder, whose build validates the
 * settings first.
 */
package com.ss.android.article.base.ui.decortation;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public final class ItemDividerDecoration extends FlexibleDividerDecoration {
    private DividerConfig config;

    protected ItemDividerDecoration(Builder builder) {
        super(builder);
        config = builder.config;
    }

    /**
     * Top and bottom follow the child's drawn edges, including its vertical translation, so the
     * divider moves with animated items; the horizontal placement depends on the divider type.
     */
    @Override
    protected final Rect getDividerBounds(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);
        int translationX = (int) ViewCompat.getTranslationX(child);
        int translationY = (int) ViewCompat.getTranslationY(child);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        bounds.top = child.getTop() + translationY;
        bounds.bottom = child.getBottom() + translationY;

        int dividerSize = getDividerWidth();
        // For drawable and space dividers the bounds are a filled strip that starts just past the
        // child's right margin. Example: right 100, rightMargin 4, translationX 0 and width 10
        // give left 104 and right 114.
        if ((dividerType == DividerType.DRAWABLE) || (dividerType == DividerType.SPACE)) {
            int extraTop = 0;
            int extraBottom = 0;
            if (isLeadingItem(parent, position)) {
                extraTop = extraTop + extraTop;
            }
            if (isTrailingItem(parent, position)) {
                extraBottom = extraBottom + extraBottom;
            }
            bounds.top += extraTop;
            bounds.bottom -= extraBottom;
            bounds.left = child.getRight() + params.rightMargin + translationX;
            bounds.right = bounds.left + dividerSize;
        } else {
            // Other types get a zero-width line at the middle of the gap, so a stroke of the
            // divider width drawn there fills it. With the same numbers, left and right are both
            // 100 + 4 + 5 = 109.
            bounds.left = child.getRight() + params.rightMargin + (dividerSize / 2) + translationX;
            bounds.right = bounds.left;
        }
        // Reversed layouts shift the bounds one divider width to the left, so the example strip
        // becomes 94 to 104 and the line sits at 99.
        if (reversed) {
            bounds.left = bounds.left - dividerSize;
            bounds.right = bounds.right - dividerSize;
        }
        return bounds;
    }

    /**
     * Reserves the divider width on the right of every item, matching the strip drawn past the
     * right margin; reversed layouts reserve nothing.
     */
    @Override
    protected final void getItemOffsets(Rect outRect) {
        if (reversed) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, getDividerWidth(), 0);
        }
    }

    /**
     * True when the item touches the top edge. GridLayoutManager must be tested before
     * LinearLayoutManager because it is a subclass of it.
     */
    private static boolean isLeadingItem(RecyclerView parent, int position) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int orientation = gridLayoutManager.getOrientation();
            // In a horizontal grid the spans are rows, so span index 0 is the top row.
            if (orientation != OrientationHelper.VERTICAL) {
                return spanSizeLookup.getSpanIndex(position, spanCount) == 0;
            } else if (gridLayoutManager.getReverseLayout()) {
                return spanSizeLookup.getSpanGroupIndex(position,
                        spanCount) == spanSizeLookup.getSpanGroupIndex(parent.getAdapter().getItemCount() - 1,
                        spanCount);
            } else {
                // In a normal vertical grid only the first row group is at the top.
                return spanSizeLookup.getSpanGroupIndex(position, spanCount) == 0;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager =
                    (StaggeredGridLayoutManager) layoutManager;

            // Staggered grids assign spans at layout time, so the span index comes from the
            // attached view's layout params.
            View view = staggeredGridLayoutManager.findViewByPosition(position);
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanSize = staggeredGridLayoutManager.getSpanCount();
            int spanIndex = lp.getSpanIndex();

            int orientation = staggeredGridLayoutManager.getOrientation();

            if (orientation == OrientationHelper.VERTICAL) {
                if (staggeredGridLayoutManager.getReverseLayout()) {
                    // Reversed vertical: the item is leading when no other last-visible item, one
                    // per span, lies in the same span; positions of -1 mean a span has no visible
                    // item and are skipped.
                    int[] span = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                    boolean b = false;
                    for (int curPosition : span) {
                        if (curPosition == -1 || curPosition == position) {
                            continue;
                        }

                        StaggeredGridLayoutManager.LayoutParams lp2 = (StaggeredGridLayoutManager.LayoutParams) staggeredGridLayoutManager.findViewByPosition(
                                curPosition)
                                .getLayoutParams();
                        int curSpan = lp2.getSpanIndex();
                        if (curSpan == spanIndex) {
                            b = true;
                            break;
                        }
                    }
                    return !b;
                } else {
                    // Normal vertical staggered grid: the first spanCount positions fill the top
                    // row, so with 3 spans positions 0 to 2 are leading.
                    return position < spanSize;
                }
            } else {
                // Horizontal staggered grid: span 0 is the top row.
                return lp.getSpanIndex() == 0;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            // A linear list has only one row, so every item touches the top edge.
            return true;
        }
        // Any other layout manager is treated as having no leading items.
        return false;
    }

    /**
     * Mirror of isLeadingItem for the bottom edge, with the same grid-before-linear test order.
     */
    private static boolean isTrailingItem(RecyclerView parent, int position) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int count = parent.getAdapter().getItemCount();
            int orientation = gridLayoutManager.getOrientation();
            if (orientation == OrientationHelper.VERTICAL) {
                if (gridLayoutManager.getReverseLayout()) {
                    // A reversed vertical grid draws row group 0 at the bottom.
                    return lookup.getSpanGroupIndex(position, spanCount) == 0;
                } else {
                    // Scans back from the end for the first item of the last row and counts
                    // everything from there on as trailing. Example: 7 items, 3 spans of size 1;
                    // position 6 has span index 0, so only position 6 is trailing. With an empty
                    // adapter, last stays 0.
                    int last = 0;
                    for (int pos = count - 1; pos >= 0; pos--) {
                        if (lookup.getSpanIndex(pos, spanCount) == 0) {
                            last = pos;
                            break;
                        }
                    }
                    return position >= last;
                }
            } else {
                // Horizontal grid: trailing when the item's span range reaches spanCount, which is
                // the bottom row.
                return getSpanEnd(gridLayoutManager, position) == spanCount;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager =
                    (StaggeredGridLayoutManager) layoutManager;
            View view = staggeredGridLayoutManager.findViewByPosition(position);
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanSize = staggeredGridLayoutManager.getSpanCount();
            int spanIndex = lp.getSpanIndex();
            int orientation = staggeredGridLayoutManager.getOrientation();
            if (orientation == OrientationHelper.VERTICAL) {
                if (staggeredGridLayoutManager.getReverseLayout()) {
                    // Reversed vertical staggered grid: the first spanCount positions are drawn at
                    // the bottom.
                    return position < spanSize;
                } else {
                    // Normal vertical: trailing when no other last-visible item shares this item's
                    // span, meaning the item is the bottom one in its column.
                    int[] span = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                    boolean b = false;
                    for (int curPosition : span) {
                        if (curPosition == -1 || curPosition == position) {
                            continue;
                        }
                        StaggeredGridLayoutManager.LayoutParams lp2 = (StaggeredGridLayoutManager.LayoutParams) staggeredGridLayoutManager.findViewByPosition(
                                curPosition)
                                .getLayoutParams();
                        int curSpan = lp2.getSpanIndex();
                        if (curSpan == spanIndex) {
                            b = true;
                            break;
                        }
                    }
                    return !b;
                }
            } else {
                // Horizontal staggered grid: the highest span index is the bottom row.
                return spanIndex == spanSize - 1;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            return true;
        }
        return false;
    }

    /**
     * Collects the divider settings through the inherited builder methods and starts with a
     * DefaultDividerConfig bound to itself.
     */
    public static final class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        private DividerConfig config;

        public Builder(Context context) {
            super(context);
            config = new DefaultDividerConfig(this);
        }

        public final ItemDividerDecoration build() {
            // Settings are validated before the decoration is built, so bad settings fail here and
            // not during drawing.
            validate();
            return new ItemDividerDecoration(this);
        }
    }

    /**
     * The paint provider takes precedence, then the size provider, then the drawable's intrinsic
     * width. The paint's float stroke width is truncated, so 2.7 gives 2.
     */
    private int getDividerWidth() {
        if (paintProvider != null) {
            Paint dividerPaint = paintProvider.getPaint();
            return (int) dividerPaint.getStrokeWidth();
        }
        if (sizeProvider != null) {
            return sizeProvider.getSize();
        }
        if (drawableProvider != null) {
            return drawableProvider.getDrawable().getIntrinsicWidth();
        }
        // Thrown when no provider is set; getDividerBounds and getItemOffsets both call this
        // method.
        throw new RuntimeException("failed to get size");
    }

    public interface DividerConfig {
    }
}
