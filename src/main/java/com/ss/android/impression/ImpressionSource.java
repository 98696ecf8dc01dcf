package com.ss.android.impression;

import java.util.List;

/**
 * A source of impression items that a listener can resume or pause as a group.
 */
public interface ImpressionSource {

    /**
     * If the source is disabled, resuming its items is skipped
     * check isItemEnabled() for disabling an item
     */
    boolean isEnabled();

    /**
     * If an item is disabled, it is not resumed and its resume time is cleared
     */
    boolean isItemEnabled(int position, ImpressionItem item);

    /**
     * Get the items currently attached to the view
     */
    List<ImpressionItem> getVisibleItems();
}
