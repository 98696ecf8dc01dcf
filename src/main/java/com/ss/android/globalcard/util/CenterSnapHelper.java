/*
 * Snaps a horizontally scrolling RecyclerView so the chosen item's leading edge rests 15dp in from
 * the padded start. After a drag, findSnapView picks the item to settle on. After a fling,
 * findTargetSnapPosition turns the velocity into a position a bounded number of items away.
 * calculateDistanceToFinalSnap gives the pixel offset that CenterSmoothScroller, built in
 * createSnapScroller, animates to. The RecyclerView captured on attach and a cached horizontal
 * OrientationHelper are shared by these steps. Vertical scrolling never produces a snap distance.
 */
package com.ss.android.globalcard.util;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.SnapHelper;
import android.view.View;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

// 吸附时在起始位置上增加15dp的偏移量
public final class CenterSnapHelper extends SnapHelper {
    /**
     * Set on attach. CenterSmoothScroller reads it for the layout manager, and createSnapScroller
     * reads it for a context.
     */
    RecyclerView recyclerView;
    /**
     * Horizontal helper built from the first layout manager seen and reused for every later call.
     */
    private OrientationHelper orientationHelper;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];

        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getOrientationHelper(layoutManager);
            // Offset of the item's decorated start from the padded start. For example, an item
            // starting 100px in with no padding, and 15dp = 45px at density 3, give out[0] = 55,
            // so scrolling 55px leaves the item 45px from the start.
            final int childCenter = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
            final int containerCenter = (int) LayoutUtils.dpToPx(15);
            out[0] = childCenter - containerCenter;
        } else {
            // out[1] is never written, so the vertical distance stays 0 in both branches.
            out[0] = 0;
        }

        return out;
    }

    @Nullable
    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // Without a scroll vector provider it returns null, so no snap animation can be built.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }

        return new CenterSmoothScroller(this, recyclerView.getContext());
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final int itemCount = layoutManager.getItemCount();
        // An empty adapter, no snap view or an unpositioned view all return NO_POSITION, leaving
        // the fling to RecyclerView's normal handling.
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        final View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        final int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider = (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        // deltaJumps sign comes from the velocity which may not match the order of children in
        // the LayoutManager. To overcome this, we ask for a vector from the LayoutManager to
        // get the direction.
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            // cannot get a vector for this position.
            return RecyclerView.NO_POSITION;
        }

        // at most as many items as fit into the visible width
        final int maxJumps = layoutManager.getWidth() / getOrientationHelper(layoutManager).getDecoratedMeasurement(currentView);

        // The jump is capped by maxJumps, e.g. a 1080px wide list of 300px items allows at most 3
        // items either way.
        int deltaJump;
        if (layoutManager.canScrollHorizontally()) {
            // Partial items round toward zero, e.g. a 950px fling distance at 300px per item gives
            // floor(3.16) = 3, and -950px gives ceil(-3.16) = -3.
            final int[] distance = calculateScrollDistance(velocityX, velocityY);
            float pixelPerItem = getPixelsPerItem(layoutManager);
            if (pixelPerItem <= 0) {
                deltaJump = 0;
            } else {
                if (distance[0] > 0) {
                    deltaJump = (int) Math.floor(distance[0] / pixelPerItem);
                } else {
                    deltaJump = (int) Math.ceil(distance[0] / pixelPerItem);
                }
            }
            if (deltaJump > maxJumps) {
                deltaJump = maxJumps;
            }
            if (deltaJump < -maxJumps) {
                deltaJump = -maxJumps;
            }
            // A negative x in the vector toward the last item means positions grow leftwards, so
            // the jump direction is flipped.
            if (vectorForEnd.x < 0) {
                deltaJump = -deltaJump;
            }
        } else {
            deltaJump = 0;
        }
        // A zero jump, from a slow fling or vertical scrolling, does not move by items here.
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        int targetPos = currentPosition + deltaJump;
        // Clamped into 0..itemCount-1, e.g. current 8 plus 3 with 10 items gives 9.
        if (targetPos < 0) {
            targetPos = 0;
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }
        return targetPos;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper helper = getOrientationHelper(layoutManager);

        // Only LinearLayoutManager is handled; any other layout manager gets null, so nothing is
        // snapped.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            int totalCount = layoutManager.getItemCount();

            // Also returns null once the last item is completely visible, so the list does not
            // snap at its end.
            if (firstVisibleItemPosition != -1
                    && lastVisibleItemPosition != totalCount - 1) {
                View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                // Keeps the first visible item if at least half its width still shows. For
                // example, a 300px item whose end sits at 120px is more than half gone (120 <
                // 150), so the next item is chosen.
                if (helper.getDecoratedEnd(firstVisibleView) >= helper.getDecoratedMeasurement(firstVisibleView) / 2
                        && helper.getDecoratedEnd(firstVisibleView) > 0) {
                    return firstVisibleView;
                } else {
                    return layoutManager.findViewByPosition(firstVisibleItemPosition + 1);
                }
            }
        }
        return null;
    }

    // average width of the attached children, 1 when it cannot be measured
    private float getPixelsPerItem(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper helper = getOrientationHelper(layoutManager);
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return 1.0f;
        }
        View minPosView = null;
        int maxPos = Integer.MIN_VALUE;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int pos = layoutManager.getPosition(child);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            if (pos < minPos) {
                minPos = pos;
                minPosView = child;
            }
            if (pos > maxPos) {
                maxPos = pos;
                maxPosView = child;
            }
        }
        if (minPosView == null || maxPosView == null) {
            return 1.0f;
        }
        // The extent from the lowest to the highest attached position is divided by the number of
        // positions it covers, e.g. positions 2 to 4 spanning 0 to 900px give 300px per item.
        int start = Math.min(helper.getDecoratedStart(minPosView), helper.getDecoratedStart(maxPosView));
        int distance = Math.max(helper.getDecoratedEnd(minPosView), helper.getDecoratedEnd(maxPosView)) - start;
        if (distance == 0) {
            return 1.0f;
        }
        return distance * 1.0f / (maxPos - minPos + 1);
    }

    private OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return orientationHelper;
    }


}
