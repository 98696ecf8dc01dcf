/*
 * Per-row impression state: initialize fills in the identity for a new item, and
 * ImpressionRecorder sets and clears resumeTime as each shown stretch starts and ends. reset
 * returns the item to empty when its view is recycled, leaving valueText and logExtra as empty
 * strings rather than null.
 */
package com.ss.android.impression;

import com.bytedance.common.utility.StringUtils;

public class ImpressionItem {

    public int itemType;
    public String impressionId;
    public String rawId;

    public int rank;
    public boolean isTop;

    public String extraKey;
    public long extraLong;
    public String secondaryKey;
    public int secondaryValue;
    public String extraLabel;

    /**
     * Elapsed-realtime milliseconds of the current resume, where 0 means not showing; package
     * access lets ImpressionRecorder read and write it.
     */
    long resumeTime;

    private int style;
    private int subStyle;

    public String value;
    private String valueText;

    private String logExtra;

    public final boolean isResumed() {
        return resumeTime > 0;
    }

    public final boolean hasValue() {
        return !StringUtils.isEmpty(this.valueText);
    }

    public final String getValue() {
        return valueText;
    }

    public final String getLogExtra() {
        return logExtra;
    }

    public final int getStyle() {
        return style;
    }

    public final int getSubStyle() {
        return subStyle;
    }

    public final void reset() {

        resumeTime = 0L;

        itemType = 0;
        rawId = null;
        impressionId = null;
        value = null;
        extraKey = null;
        extraLong = 0;
        secondaryKey = null;
        secondaryValue = 0;
        extraLabel = null;

        valueText = "";
        logExtra = "";
        subStyle = 0;
        style = 0;
    }

    public final void initialize(int itemType, String rawId) {

        this.itemType = itemType;

        // Example: type 5 with raw id "abc" gives the impression id "5_abc", while types 36 and 37
        // use "abc" unchanged.
        boolean isLocalNews = itemType == 36 ||
                itemType == 37;
        if (isLocalNews) {
            this.impressionId = rawId;
        } else {
            this.impressionId = itemType + "_" + rawId;
        }
        this.rawId = rawId;

        this.value = "";
        this.extraKey = null;
        this.extraLong = 0;
        this.secondaryKey = null;
        this.secondaryValue = 0;
        this.extraLabel = "";

    }

}
