package com.ss.android.impression;

public interface ImpressionListener {
    /**
     * Resume recording all visible items in the source
     *
     * @param source The source contains all visible items
     */
    void resumeItems(ImpressionSource source);

    /**
     * Resume recording an item, see resumeItems
     */
    void resumeItem(ImpressionItem item);

    /**
     * Pause all visible items in the source
     *
     * @param source The source contains all visible items
     */
    void pauseItems(ImpressionSource source);

    /**
     * Pause recording an item, see pauseItems
     *
     * @param item The item to be paused
     */
    void pauseItem(ImpressionItem item);

    /**
     * Records a one-off item by category without resume/pause timing; only ImpressionRecorder
     * stores anything, keyed by "1_" plus the category.
     */
    void recordItem(String category, String value,
                    String extraKey, long extraLong,
                    String secondaryKey, int secondaryValue);
}
