/*
 * Tracks a pager-like list in which two adjacent rows, the first visible position and the one
 * after it, count as shown. It turns moves between them into resume and pause calls on a recorder
 * of type 4 from ImpressionHelper. ensureImpressions grows one ImpressionItem per row and, on the
 * first fill, resumes row 0. onScrollChanged finds entering and leaving rows by comparing the new
 * first position with currentPosition and previousPosition. onStop empties the item and position
 * lists, so ensureImpressions must run again before rows are tracked.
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

public final class ImpressionListAdapter implements ImpressionSource, LifecycleListener {

    boolean active;

    public String name; // for debug

    public int impressionType;

    /**
     * currentPosition holds the last first position, and previousPosition holds the row after it
     * (first + 1). Both start at 0.
     */
    public int currentPosition;
    public int previousPosition;
    final List<Integer> visiblePositions;
    final List<Integer> scrappedPositions;

    public final List<ImpressionItem> impressions;
    public final ImpressionListener impressionManager;

    public boolean paused;

    /**
     * True only for positions placed in visiblePositions by the latest scroll or the first fill.
     */
    @Override
    public final boolean isItemEnabled(int position, ImpressionItem logItem) {
        return visiblePositions.contains(position);
    }

    @Override
    public final boolean isEnabled() {
        return active;
    }

    @Override
    public final List<ImpressionItem> getVisibleItems() {
        return impressions;
    }

    public ImpressionListAdapter(String adapterName, final String log_pd) {
        if (Logger.debug()) Logger.d("ImpressionListAdapter", "ImpressionListAdapter :" + adapterName);

        name = adapterName;

        impressionType = 4;
        impressions = new ArrayList<ImpressionItem>();
        impressionManager = ImpressionHelper.getInstance().getRecorder(
                4, adapterName, log_pd);

        paused = false;

        currentPosition = 0;
        previousPosition = 0;
        visiblePositions = new ArrayList<Integer>();
        scrappedPositions = new ArrayList<Integer>();

        active = true;
    }

    /**
     * Items are created with type 31 and the position as a decimal string id. Only growth is
     * handled: a listSize at or below the current size changes nothing.
     */
    public final void ensureImpressions(int listSize) {
        if (listSize <= 0) {
            return;
        }

        int oldSize = impressions.size();
        if (oldSize >= listSize) {
            return;
        }

        ImpressionItem impressionItem;
        int impressionId;
        for (int position = oldSize; position < listSize; ++position) {
            impressionItem = new ImpressionItem();
            impressionId = position;
            impressionItem.initialize(31, String.valueOf(impressionId));
            impressions.add(impressionItem);
        }
        // On the first fill, row 0 is marked shown and resumed at once, without waiting for a
        // scroll.
        if (oldSize == 0) {
            visiblePositions.add(0);
            reportVisibleImpressions();
        }
    }

    public final void onScrollChanged(int newFirstPosition) {
        // A repeat of the current position is ignored except in the starting 0/0 state. That state
        // falls through to the final branch, which resumes rows 0 and 1 and pauses nothing.
        if (newFirstPosition < 0 || (newFirstPosition == currentPosition && previousPosition != currentPosition)) {
            return;
        }

        visiblePositions.clear();
        scrappedPositions.clear();

        int newSecondPosition = newFirstPosition + 1;
        // From 3/4, scrolling to 2 makes row 2 visible and scraps row 4. Row 3 is neither shown
        // nor scrapped here, so it stays resumed.
        if (newFirstPosition < currentPosition) {
            visiblePositions.add(newFirstPosition);
            scrappedPositions.add(previousPosition);

            if (newSecondPosition < currentPosition) {
                visiblePositions.add(newSecondPosition);
                scrappedPositions.add(currentPosition);
            }

        } else if (newFirstPosition > currentPosition) {

            visiblePositions.add(newSecondPosition);
            scrappedPositions.add(currentPosition);

            if (newFirstPosition > previousPosition) {
                visiblePositions.add(newFirstPosition);
                scrappedPositions.add(previousPosition);
            }

        } else {
            visiblePositions.add(newFirstPosition);
            visiblePositions.add(newSecondPosition);
        }

        // The position lists are rebuilt and the stored positions move even when the adapter is
        // inactive; only the recorder calls are skipped.
        reportVisibleImpressions();

        if (active) {
            if (Logger.debug()) {
                Logger.d("ImpressionListAdapter",
                        "onMovedToScrapHeap : " + scrappedPositions.toString());
            }

            if (!scrappedPositions.isEmpty()) {
                int position;
                ImpressionItem impressionItem;
                for (int i = 0; i < scrappedPositions.size(); ++i) {
                    position = scrappedPositions.get(i);
                    // Scrapped positions outside the list are skipped, so a jump past the items
                    // added by ensureImpressions pauses nothing.
                    if (position >= 0 && position < impressions.size()) {
                        impressionItem = impressions.get(position);
                        if (impressionItem != null && impressionItem.isResumed()) {
                            impressionManager.pauseItem(impressionItem);
                        }
                    }
                }

                scrappedPositions.clear();
            }
        }

        // The stored pair advances unconditionally, so a scroll seen while inactive still becomes
        // the base for the next comparison.
        currentPosition = newFirstPosition;
        previousPosition = newSecondPosition;
    }

    private void reportVisibleImpressions() {
        if (!active) {
            return;
        }

        if (Logger.debug()) {
            Logger.d("ImpressionListAdapter", "getView : " + visiblePositions.toString());
        }

        if (visiblePositions.isEmpty()) {
            return;
        }

        int position;
        ImpressionItem impressionItem;
        for (int i = 0; i < visiblePositions.size(); ++i) {
            position = visiblePositions.get(i);
            // Out-of-range positions are skipped rather than stopping the loop, because
            // visiblePositions is not ordered.
            if (position < 0 || position >= impressions.size()) {
                continue;
            }

            impressionItem = impressions.get(position);
            if (impressionItem != null && !impressionItem.isResumed()) {
                impressionManager.resumeItem(impressionItem);
            }
        }
    }

    @Override
    public final void onResume() {
        if (Logger.debug()) Logger.d("ImpressionListAdapter", "onResume :" + name);

        active = true;

        if (impressionManager != null) {
            impressionManager.resumeItems(this);
            paused = false;
        }
    }

    @Override
    public final void onPause() {
        if (Logger.debug()) Logger.d("ImpressionListAdapter", "onPause :" + name);

        // Cleared before the paused check, so the adapter goes inactive even when its items were
        // already paused.
        active = false;

        if (paused) {
            return;
        }

        if (impressionManager != null) {
            impressionManager.pauseItems(this);
            paused = true;
        }
    }

    @Override
    public final void onStop () {
        // Clearing the items without pausing them first leaves any resumed items resumed in the
        // recorder. isItemEnabled is false for every position until a new fill or scroll.
        active = false;

        visiblePositions.clear();
        scrappedPositions.clear();
        impressions.clear();
    }

    @Override
    public final void onDestroy() {
        // Only the flag changes; the record is not reported here.
        active = false;
    }
}
