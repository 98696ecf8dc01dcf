/*
 * Keeps two sorted copies of the children: one ascending by horizontal priority, and one ascending
 * by vertical priority. Measuring walks the first list from its highest priority down, giving each
 * child the width still left, and flags the children that fit. Children that do not fit are
 * unflagged. Layout then walks the second list and places only flagged children left to right, so
 * vertical priority decides on-screen order. Other flagged children are collapsed to an empty
 * rectangle. Both lists are built by sortChildren, which runs on inflate and must run again
 * whenever children change.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.StyleableAttributes;

/**
 * Places child views that have different priorities in a row. When the
 * width is insufficient, views with higher priority are measured and
 * displayed preferentially.
 */
public class PriorityLinearLayout extends ViewGroup {

    /**
     * This bit in PriorityLayoutParams.flags is set by onMeasure for children that got space and
     * is read by onLayout to decide whether a child is placed.
     */
    private static final int FLAG_MEASURED = 0x01;

    /**
     * onMeasure only handles mode 0.
     */
    private int priorityMode = 0;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    /**
     * Sorted ascending by horizontalPriority, so the last element has the highest priority and is
     * measured first.
     */
    private ArrayList<View> startViews = new ArrayList<View>();
    /**
     * Sorted ascending by verticalPriority, and this order is the left-to-right placement order in
     * onLayout.
     */
    private ArrayList<View> endViews = new ArrayList<View>();

    public PriorityLinearLayout(Context context) {
        super(context);
    }

    public PriorityLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriorityLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sortChildren();
    }

    /**
     * onMeasure and onLayout read only these lists, so a child added after inflation is ignored
     * until this runs again.
     */
    public final void sortChildren() {
        startViews.clear();
        endViews.clear();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Orientation 0 compares horizontalPriority and orientation 1 compares
            // verticalPriority.
            startViews.add(findInsertIndex(child, startViews, 0), child);
            endViews.add(findInsertIndex(child, endViews, 1), child);
        }
    }

    /**
     * Binary insertion that returns the position keeping the list ascending. A tie with the first
     * element inserts before it, and a tie with the last inserts after it. For example, inserting
     * 4 into [1,3,5]: the midpoint 3 is smaller, so the search recurses into [3,5], which returns
     * 1. That gives 1 + 1 = 2, producing [1,3,4,5].
     */
    private static int findInsertIndex(View child, List<View> list, int orientation) {
        if (list.size() == 0) {
            return 0;
        }
        final PriorityLayoutParams lp = (PriorityLayoutParams) child.getLayoutParams();
        int lowBounds = 0;
        int highBounds = list.size() - 1;
        if (compareLayoutParams(lp, (PriorityLayoutParams) list.get(lowBounds)
                .getLayoutParams(), orientation) <= 0) {
            return 0;
        }
        if (compareLayoutParams(lp, (PriorityLayoutParams) list.get(highBounds)
                .getLayoutParams(), orientation) >= 0) {
            return highBounds + 1;
        }
        // With two elements and the child strictly between them, the slot between them is the
        // answer.
        if (1 == highBounds) {
            return highBounds;
        }
        final int midIndex = (lowBounds + highBounds) / 2;
        final int compareRet = compareLayoutParams(lp, (PriorityLayoutParams) list.get(midIndex).getLayoutParams(), orientation);
        int index = 0;
        if (compareRet == 0) {
            index = midIndex;
        } else if (compareRet < 0) {
            index = findInsertIndex(child, list.subList(0, midIndex), orientation);
        } else {
            // The sublist starts at midIndex, so that offset is added back to get an index into
            // the full list.
            index = midIndex + findInsertIndex(child, list.subList(midIndex, highBounds + 1), orientation);
        }
        return index;
    }

    private static int compareLayoutParams(PriorityLayoutParams lp1, PriorityLayoutParams lp2, int orientation) {
        if (orientation == 0) {
            // The result is positive when lp1 has the higher priority, negative when lower, and
            // zero on a tie.
            return lp1.horizontalPriority - lp2.horizontalPriority;
        } else {
            return lp1.verticalPriority - lp2.verticalPriority;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (priorityMode == 0) { // Priority of horizontal layout size direction
            int widthLimit = MeasureSpec.getSize(widthMeasureSpec);
            int heightLimit = MeasureSpec.getSize(heightMeasureSpec);
            int used = getPaddingLeft() + getPaddingRight();
            int verticalPadding = getPaddingBottom() + getPaddingTop();
            int measuredHeight = verticalPadding;
            // Starts from the end of startViews so the highest horizontal priority is measured
            // first, and stops once used reaches the width limit.
            int i = startViews.size() - 1;
            for (; i >= 0 && used < widthLimit; --i) {
                View child = startViews.get(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                PriorityLayoutParams lp = (PriorityLayoutParams) child.getLayoutParams();
                int maxAllowMeasureWidth = widthLimit - used - lp.leftMargin - lp.rightMargin;
                // Only an exact width can exceed the remaining room, because MATCH_PARENT and
                // WRAP_CONTENT are negative. On break, i stays at this child, so it and every
                // lower-priority child go unmeasured even if a smaller one would fit.
                if (lp.width > maxAllowMeasureWidth) {
                    break;
                }
                used += lp.leftMargin + lp.rightMargin;
                // used already holds padding, the previous children's widths and this child's
                // margins, so the child spec is limited to the width left.
                int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, used, lp.width);
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                        verticalPadding + lp.topMargin + lp.bottomMargin, lp.height);
                child.measure(childWidthSpec, childHeightSpec);
                lp.flags |= FLAG_MEASURED;
                used += child.getMeasuredWidth();
                measuredHeight = Math.max(verticalPadding + lp.topMargin + lp.bottomMargin
                        + child.getMeasuredHeight(), measuredHeight);
            }

            // Children that did not fit are not laid out
            for (; i >= 0; --i) {
                View child = startViews.get(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                PriorityLayoutParams lp = (PriorityLayoutParams) child.getLayoutParams();
                // Clears a flag left over from an earlier pass so onLayout does not place a child
                // that got no space this time.
                lp.flags &= ~FLAG_MEASURED;
            }

            // The desired width is the padding plus the margins and widths of the measured
            // children, resolved against the parent's spec.
            int desiredWidth = Math.max(used, getSuggestedMinimumWidth());
            desiredWidth = resolveSize(desiredWidth, widthMeasureSpec);
            int desiredHeight = Math.max(measuredHeight, getSuggestedMinimumHeight());
            desiredHeight = resolveSize(desiredHeight, heightMeasureSpec);
            setMeasuredDimension(desiredWidth, desiredHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int parentHeight = b - t;
        int left = getPaddingLeft();
        // Walks endViews, so ascending verticalPriority sets left-to-right order; the gravity
        // field is not consulted here.
        for (int i = 0, size = endViews.size(); i < size; ++i) {
            View child = endViews.get(i);
            PriorityLayoutParams lp = (PriorityLayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE) {
                continue;
            }
            if ((lp.flags & FLAG_MEASURED) == 0) {
                // A child that got no width is given an empty rectangle at the origin so it draws
                // nothing.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int leftOffset = left + lp.leftMargin;
            int topOffset;
            if (lp.alignTop) {
                topOffset = 0 + getPaddingTop() + lp.topMargin;
            } else if (lp.alignBottom) {
                topOffset = parentHeight - getPaddingBottom() - lp.bottomMargin - child.getMeasuredHeight();
            } else {
                // Centering uses the full height and ignores padding and margins. For example, a
                // parent of 100 and a child of 40 give a top of 30.
                topOffset = (parentHeight - child.getMeasuredHeight()) / 2;
            }
            child.layout(leftOffset, topOffset, leftOffset + child.getMeasuredWidth(), topOffset + child.getMeasuredHeight());
            left = leftOffset;
            // The next child starts after this child's width and right margin.
            left += child.getMeasuredWidth() + lp.rightMargin;
        }

    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Wraps foreign params so the casts in onMeasure and onLayout hold. Width and height are
        // kept, while priorities stay 0 and the align flags stay false.
        return new PriorityLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes ViewGroup convert them through generateLayoutParams before
        // a child is added.
        return p instanceof PriorityLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new PriorityLayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PriorityLayoutParams(getContext(), attrs);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }


    /**
     * flags is private to this file and holds only FLAG_MEASURED.
     */
    public static final class PriorityLayoutParams extends MarginLayoutParams {
        public int horizontalPriority;
        public int verticalPriority;
        public boolean alignTop = false;
        public boolean alignBottom;
        private int flags;

        public PriorityLayoutParams(LayoutParams p) {
            super(p);
        }

        public PriorityLayoutParams(int width, int height) {
            super(width, height);
        }

        public PriorityLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            // Indices 0 to 3 of the styleable array map to the four fields in order, with defaults
            // of 0 and false.
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    StyleableAttributes.priorityLinearLayoutAttrs);

            horizontalPriority = a.getInt(0, 0);
            verticalPriority = a.getInt(1, 0);
            alignTop = a.getBoolean(2,false);
            alignBottom = a.getBoolean(3,false);
            a.recycle();
        }
    }
}
