/*
 * The whole scroll state is one float, offset, on a virtual axis where item i sits at i times
 * interval. onLayoutChildren measures adapter item 0 for itemMeasurement, the centring and the
 * interval, applies any pending position, clamps unless infinite, and lays out. Scrolls convert
 * RecyclerView pixels to offset through getDistanceRatio and lay out again, and toScrollPixels
 * converts back for snapping and smooth scrolls. Each layout scraps every view, re-adds the
 * visible indexes around the rounded anchor index, wrapped modulo the item count, and recycles
 * whatever was not reused.
 */
package com.ss.android.auto.view.autoscroll;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager-like layout: one item sits at the anchor and the others follow it at a fixed interval
 * along the main axis; subclasses set the interval and style each item by its distance from the
 * anchor. With setInfinite the items repeat without end in both directions.
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /**
     * Size of one item along the main axis, margins and decorations included.
     */
    protected int itemMeasurement;
    /**
     * Where the anchored item starts on the main axis: centred with setCenterScroll, else 0.
     */
    protected float currentOffset;
    /**
     * Distance between the starts of two neighbouring items.
     */
    protected float interval;

    private int orientation;
    /**
     * When set, scroll deltas and item offsets are negated, so later items lie before the anchor.
     */
    private boolean reverse;
    /**
     * When set, offset is never clamped and indexes outside 0 to count - 1 wrap, e.g. index -1 on
     * 5 items shows item 4.
     */
    private boolean infinite;
    private boolean centerScroll;
    /**
     * Cap on the views laid out per pass, anchor included; by default only visibility limits them.
     */
    private int maxVisibleItemCount = Integer.MAX_VALUE;
    /**
     * Position to apply at the next layout, or NO_POSITION when none is waiting.
     */
    private int pendingPosition = RecyclerView.NO_POSITION;
    /**
     * Scroll position in units of interval times the index: item i is anchored at i * interval.
     */
    private float offset;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverse) {
        this.orientation = orientation;
        this.reverse = reverse;
    }

    /**
     * Distance between the starts of two neighbouring items, once itemMeasurement is known.
     */
    protected abstract float computeInterval();

    /**
     * How many pixels of finger or scroll movement move the items by one pixel.
     */
    protected abstract float getDistanceRatio();

    /**
     * Styles an item laid out at itemOffset from the anchor (negative before it).
     */
    protected abstract void applyItemProperty(View child, float itemOffset);

    /**
     * 0 scrolls horizontally, 1 vertically.
     */
    public final void setScrollDirection(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        // This throws when called during a layout or scroll pass, so these setters must run
        // outside one.
        assertNotInLayoutOrScroll(null);
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        // Views placed along the old axis are removed before the new layout.
        removeAllViews();
        requestLayout();
    }

    public final void setInfinite() {
        assertNotInLayoutOrScroll(null);
        if (infinite) {
            return;
        }
        // This setter only ever sets the flag to true, and a second call does nothing.
        infinite = true;
        requestLayout();
    }

    public final void setCenterScroll() {
        assertNotInLayoutOrScroll(null);
        if (centerScroll) {
            return;
        }
        centerScroll = true;
        requestLayout();
    }

    public final void setMaxVisibleItemCount(int count) {
        assertNotInLayoutOrScroll(null);
        if (maxVisibleItemCount == count) {
            return;
        }
        maxVisibleItemCount = count;
        // Views are dropped so that the next layout pass applies the new cap.
        removeAllViews();
    }

    /**
     * The item to show first; a negative position keeps the current one.
     */
    public final void setInitPosition(int position) {
        if (position < 0) {
            return;
        }
        // Stored rather than applied, because interval is known only once onLayoutChildren has
        // measured an item.
        pendingPosition = position;
        requestLayout();
    }

    /**
     * Adapter position of the item at the anchor, or -1 with no items.
     */
    public final int getCurrentPosition() {
        int count = getItemCount();
        if (count == 0 || interval == 0) {
            return RecyclerView.NO_POSITION;
        }
        // Rounds to the nearest index and then wraps it. E.g. offset 250 at interval 100 rounds to
        // 3 (Math.round(2.5)), and with 3 items it wraps to 0.
        return wrap(Math.round(offset / interval), count);
    }

    /**
     * Scroll distance, in RecyclerView pixels, that brings the nearest item to the anchor.
     */
    public final int getOffsetToCenter() {
        if (interval == 0) {
            return 0;
        }
        // E.g. offset 230 at interval 100 gives target 200 and distance -30. toScrollPixels then
        // multiplies it by the distance ratio and negates it when reversed.
        float target = Math.round(offset / interval) * interval;
        return toScrollPixels(target - offset);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        // A new adapter restarts at offset 0; a pending position still applies at the next layout.
        offset = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        // Only item 0 is measured, so every item is taken to have its size along the main axis.
        View scrap = recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, 0, 0);
        itemMeasurement = orientation == HORIZONTAL ? getDecoratedMeasuredWidth(scrap)
                : getDecoratedMeasuredHeight(scrap);
        recycler.recycleView(scrap);
        // E.g. 1080 px of space and 300 px items give 390, which centres the anchored item.
        currentOffset = centerScroll ? (getMainSpace() - itemMeasurement) / 2f : 0;
        interval = computeInterval();
        if (pendingPosition != RecyclerView.NO_POSITION) {
            // E.g. pending position 4 at interval 120 gives offset 480.
            offset = pendingPosition * interval;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        if (!infinite) {
            // Clamps to 0 through (count - 1) * interval, e.g. 0 to 400 for 5 items at interval
            // 100. A shrunk adapter therefore cannot leave the anchor past the last item.
            offset = clamp(offset, state.getItemCount());
        }
        layoutItems(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the axis set by orientation scrolls; the other axis reports 0 pixels used.
        return orientation == VERTICAL ? 0 : scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? 0 : scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Before the first layout interval is 0, so the position waits as pendingPosition.
        if (interval == 0) {
            pendingPosition = position;
        } else {
            // Jumps without animation: offset is set directly, and the next layout anchors that
            // item, or in infinite mode its nearest copy.
            offset = nearestIndex(position) * interval;
        }
        requestLayout();
    }

    /**
     * With setInfinite it moves to the nearest copy of the item, so 2, 0 on three items goes on
     * forward instead of back.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Only a pixel delta is computed here; the offset actually changes through scrollBy while
        // RecyclerView animates.
        int delta = toScrollPixels(nearestIndex(position) * interval - offset);
        if (orientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(delta, 0);
        } else {
            recyclerView.smoothScrollBy(0, delta);
        }
    }

    private int scrollBy(int pixels, RecyclerView.Recycler recycler) {
        int count = getItemCount();
        // Nothing moves when there are no items, when the delta is zero, or before the first
        // layout has set interval.
        if (count == 0 || pixels == 0 || interval == 0) {
            return 0;
        }
        float ratio = getDistanceRatio();
        // Pixels become offset units through division by the ratio, after the sign is flipped for
        // reverse; e.g. 60 px at ratio 1.5 move offset by 40.
        float move = (reverse ? -pixels : pixels) / ratio;
        // Only a finite list is clamped, so an infinite offset may grow or go negative without
        // limit.
        float target = infinite ? offset + move : clamp(offset + move, count);
        float moved = target - offset;
        offset = target;
        layoutItems(recycler);
        // Reports the pixels used, so a clamped end stops the fling.
        return moved == move ? pixels : toScrollPixels(moved);
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        // Every view is scrapped first. Views still visible are taken back from scrap, and the
        // rest are recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        // Rejecting interval <= 0 also guards the division below.
        if (count == 0 || interval <= 0) {
            return;
        }
        // The anchor index is rounded but not wrapped; wrapping happens only when views are
        // fetched.
        int center = Math.round(offset / interval);
        float space = getMainSpace();
        List<Integer> indexes = new ArrayList<>();
        indexes.add(center);
        // Adds items on both sides of the anchor, nearest first, while they still show.
        for (int step = 1; indexes.size() < maxVisibleItemCount; step++) {
            boolean added = false;
            int before = center - step;
            if (isVisible(before, count, space)) {
                indexes.add(before);
                added = true;
            }
            int after = center + step;
            if (indexes.size() < maxVisibleItemCount && isVisible(after, count, space)) {
                indexes.add(after);
                added = true;
            }
            if (!added) {
                break;
            }
        }
        for (int index : indexes) {
            // Repeats the bounds check of isVisible, so a finite list never asks for a wrapped
            // position.
            if (!infinite && (index < 0 || index >= count)) {
                continue;
            }
            // wrap maps the virtual index to an adapter position, e.g. index -1 with 5 items gives
            // position 4.
            View child = recycler.getViewForPosition(wrap(index, count));
            addView(child);
            measureChildWithMargins(child, 0, 0);
            float itemOffset = itemOffset(index);
            // The int cast truncates toward zero.
            int start = (int) (currentOffset + itemOffset);
            if (orientation == HORIZONTAL) {
                int top = getPaddingTop();
                // Items start at the padded edge of the main axis and are aligned to the padded
                // top or left on the cross axis, not centred across it.
                layoutDecoratedWithMargins(child, getPaddingLeft() + start, top,
                        getPaddingLeft() + start + getDecoratedMeasuredWidth(child),
                        top + getDecoratedMeasuredHeight(child));
            } else {
                int left = getPaddingLeft();
                layoutDecoratedWithMargins(child, left, getPaddingTop() + start,
                        left + getDecoratedMeasuredWidth(child),
                        getPaddingTop() + start + getDecoratedMeasuredHeight(child));
            }
            // Called after layout, so the subclass sees the child's final bounds.
            applyItemProperty(child, itemOffset);
        }
        // Copied because removeAndRecycleView changes the scrap list while it is being walked.
        List<RecyclerView.ViewHolder> scrapList = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrapList) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    private boolean isVisible(int index, int count, float space) {
        if (!infinite && (index < 0 || index >= count)) {
            return false;
        }
        float start = currentOffset + itemOffset(index);
        // Any overlap with 0 to space counts as visible. E.g. with 300 px items and 1080 px of
        // space, starts of -299 and 1079 are visible, but -300 and 1080 are not.
        return start + itemMeasurement > 0 && start < space;
    }

    private float itemOffset(int index) {
        float distance = index * interval - offset;
        // E.g. offset 150 at interval 100 puts index 2 at +50 and index 1 at -50, and reverse
        // negates both.
        return reverse ? -distance : distance;
    }

    private int nearestIndex(int position) {
        if (!infinite || interval == 0) {
            return position;
        }
        int count = getItemCount();
        int current = Math.round(offset / interval);
        // base is the copy of position in the same block of count indexes as current, and it is
        // compared with one copy a block away on each side. E.g. 3 items, current 2, position 0
        // give base 0 and candidates -3, 0 and 3, of which 3 is nearest. On a tie base stays,
        // since only a strictly smaller distance replaces it.
        int base = current - wrap(current, count) + position;
        int best = base;
        for (int candidate = base - count; candidate <= base + count; candidate += count) {
            if (Math.abs(candidate - current) < Math.abs(best - current)) {
                best = candidate;
            }
        }
        return best;
    }

    private int toScrollPixels(float distance) {
        float pixels = distance * getDistanceRatio();
        // Math.round rounds halves upward, e.g. 2.5 gives 3 and -2.5 gives -2.
        return Math.round(reverse ? -pixels : pixels);
    }

    private float clamp(float value, int count) {
        // With one item the upper bound is 0, so the offset stays at 0.
        return Math.max(0, Math.min(value, (count - 1) * interval));
    }

    private float getMainSpace() {
        return orientation == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private static int wrap(int index, int count) {
        // The second modulo keeps negative indexes in range, e.g. -1 % 5 is -1, plus 5 gives 4,
        // and % 5 gives 4. count must not be zero.
        return ((index % count) + count) % count;
    }
}
