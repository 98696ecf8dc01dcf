/*
 * Tracks which rows of a scrolling list are on screen and turns changes in that window into resume
 * and pause calls on an impression recorder obtained from ImpressionHelper. The owner first calls
 * ensureImpressions to grow one ImpressionItem per row, then reports each new inclusive visible
 * range through onScrollChanged. Rows entering the range are resumed and rows that left it are
 * paused. onResume and onPause resume or pause everything through the recorder, and onDestroy
 * pauses first if still active, then hands the record to ImpressionHelper.reportRecord.
 */
package com.ss.android.article.base.feature.app.impression;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.performance.LifecycleListener;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionItem;
import com.ss.android.impression.ImpressionListener;
import com.ss.android.impression.ImpressionSource;

import java.util.ArrayList;
import java.util.List;

public class CommonImpressionAdapter implements ImpressionSource, LifecycleListener {

    /**
     * Makes onPause call pauseItems only once per pause; onResume clears it again, but only when
     * the recorder exists.
     */
    private boolean paused;

    /**
     * Gates all scroll reporting. onPause, onStop and onDestroy clear it, and only onResume sets
     * it again.
     */
    private boolean active;

    /**
     * The inclusive range last reported by onScrollChanged. Both bounds start at -1, so no real
     * row counts as visible before the first scroll.
     */
    private int firstPosition = -1;
    private int lastPosition = -1;
    // old first, old last, new first, new last
    private int[] scrollPositions;

    private String name;
    private final List<ImpressionItem> impressions;
    private final ImpressionListener impressionManager;

    /**
     * With the initial -1..-1 window, only position -1 matches, so no real row is enabled until a
     * scroll has been reported.
     */
    @Override
    public final boolean isItemEnabled(int position, ImpressionItem logItem) {
        return (firstPosition <= position && position <= lastPosition);
    }

    @Override
    public final boolean isEnabled() {
        return active;
    }

    /**
     * Returns the live list of all items, visible or not, so the caller sees items added later by
     * ensureImpressions.
     */
    @Override
    public final List<ImpressionItem> getVisibleItems() {
        return impressions;
    }

    /**
     * The recorder is looked up once per adapter from the type, name and group, and is final, so
     * later calls always report to that same recorder.
     */
    public CommonImpressionAdapter(String adapterName, final int impressionType,
            final String impressionGroup) {
        if (Logger.debug()) {
            Logger.d("CommonImpressionAdapter", "[CommonImpressionAdapter] : " + adapterName);
        }
        name = adapterName;
        impressions = new ArrayList<ImpressionItem>();
        impressionManager = ImpressionHelper.getInstance().getRecorder(impressionType, adapterName,
                impressionGroup);
        paused = false;
        firstPosition = -1;
        lastPosition = -1;
        active = true;
        scrollPositions = new int[4];
    }

    /**
     * Only grows the list: with 10 items and listSize 15 it adds items for positions 10 to 14 with
     * ids "10" to "14". When listSize is not larger than the current size, nothing changes, so
     * items for removed rows stay in place.
     */
    public final void ensureImpressions(int listSize, final int impressionType) {
        if (listSize <= 0) {
            return;
        }

        int oldSize = impressions.size();
        if (oldSize >= listSize) {
            return;
        }

        ImpressionItem impressionItem;
        String impressionId;
        for (int position = oldSize; position < listSize; ++position) {
            impressionItem = new ImpressionItem();
            impressionId = positionToId(position);
            impressionItem.initialize(impressionType, impressionId);
            impressions.add(impressionItem);
            if (Logger.debug()) {
                Logger.d("CommonImpressionAdapter", "build: position = " + position + ", id = " + impressionId);
            }
        }
    }

    /**
     * Subclasses can override this to give each row its own id; the default is the position as a
     * decimal string.
     */
    protected String positionToId(int position) {
        return String.valueOf(position);
    }

    /**
     * A range that is inverted, or equal to the stored one, is ignored. Moving from 0..4 to 2..6
     * resumes rows 5 and 6 (rows 2 to 4 are already resumed and skipped) and pauses rows 0 and 1.
     */
    public final void onScrollChanged(int startPosition, int endPosition) {
        if (startPosition > endPosition || !active) {
            return;
        }

        if (startPosition == firstPosition && endPosition == lastPosition) {
            return;
        }

        if (Logger.debug()) {
            Logger.d("CommonImpressionAdapter", "onScrollChange : " + "firstPosition = " + startPosition
                    + ", lastPosition = " + endPosition);
        }

        scrollPositions[0] = firstPosition;
        scrollPositions[1] = lastPosition;

        scrollPositions[2] = startPosition;
        scrollPositions[3] = endPosition;

        // Entering rows are resumed before leaving rows are paused. The scrap pass skips any
        // position inside the new range, so rows in both windows are never paused.
        reportVisibleImpressions();
        reportScrappedImpressions();

        // Resetting the buffer to -1 leaves the reporting methods with no stale range if they are
        // reached outside this method.
        scrollPositions[0] = -1;
        scrollPositions[1] = -1;
        scrollPositions[2] = -1;
        scrollPositions[3] = -1;

        firstPosition = startPosition;
        lastPosition = endPosition;
    }

    private void reportVisibleImpressions() {
        if (!active) {
            return;
        }

        int startPosition = scrollPositions[2];
        int endPosition = scrollPositions[3];
        // The early exit needs both bounds at -1; a range like -1..3 still runs, and its negative
        // positions are skipped one by one.
        if (startPosition == -1 && endPosition == -1) {
            return;
        }

        ImpressionItem impressionItem = null;
        for (int position = startPosition; position <= endPosition; ++position) {
            if (position < 0) {
                continue;
            }

            if (position >= impressions.size()) {
                // Positions only grow in this loop, so the first one past the end of the list
                // means no later position has an item either.
                return;
            }

            impressionItem = impressions.get(position);
            if (impressionItem != null && !impressionItem.isResumed()) {
                impressionManager.resumeItem(impressionItem);
                if (Logger.debug()) {
                    Logger.d("CommonImpressionAdapter", "getView : " + position);
                }
            }
        }
    }

    private void reportScrappedImpressions() {
        if (!active) {
            return;
        }

        // Before the first scroll the old range is -1..-1, so this loop only meets -1, skips it,
        // and pauses nothing.
        int fromStartPosition = scrollPositions[0];
        int fromEndPosition = scrollPositions[1];

        int toStartPosition = scrollPositions[2];
        int toEndPosition = scrollPositions[3];

        ImpressionItem impressionItem;
        for (int position = fromStartPosition; position <= fromEndPosition; ++position) {
            if (position < 0) {
                continue;
            }

            if (position >= impressions.size()) {
                return;
            }

            if (position >= toStartPosition && position <= toEndPosition) {
                continue;
            }

            impressionItem = impressions.get(position);
            if (impressionItem != null && impressionItem.isResumed()) {
                impressionManager.pauseItem(impressionItem);
                if (Logger.debug()) {
                    Logger.d("CommonImpressionAdapter", "onMovedToScrapHeap : " + position);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        if (Logger.debug()) {
            Logger.d("CommonImpressionAdapter", "onResume :" + name);
        }

        active = true;

        // The recorder receives this adapter as the source, so isItemEnabled and getVisibleItems
        // are what it has to query.
        if (impressionManager != null) {
            impressionManager.resumeItems(this);
            paused = false;
        }
    }

    @Override
    public final void onPause() {
        if (Logger.debug()) {
            Logger.d("CommonImpressionAdapter", "onPause :" + name);
        }

        if (!paused && impressionManager != null) {
            impressionManager.pauseItems(this);
            paused = true;
        }

        // Cleared after pausing, so onPause has an effect even when the items were already paused.
        active = false;
    }

    @Override
    public final void onStop() {
        if (Logger.debug()) {
            Logger.d("CommonImpressionAdapter", "onStop :" + name);
        }

        // Only the flag changes here; items are not paused, so an onStop without an earlier
        // onPause leaves them resumed.
        active = false;
    }

    @Override
    public final void onDestroy() {
        if (Logger.debug()) {
            Logger.d("CommonImpressionAdapter", "onDestroy :" + name);
        }

        packAndClearImpression();

        active = false;
    }

    public final void packAndClearImpression() {

        // Pausing first means every item is paused before the record is handed to
        // ImpressionHelper.
        if (active) {
            onPause();
        }

        if (Logger.debug()) {
            Logger.d("CommonImpressionAdapter", "packAndClearImpression :" + name);
        }

        ImpressionHelper.getInstance().reportRecord(impressionManager, name);
    }
}
