/*
 * Carries where a swipeable detail page ended back to its list. The constructor sets the list type
 * and index; groupId stays 0 unless setGroupId is called afterwards.
 */
package com.ss.android.article.base.feature.feed.event;

/**
 * Posted when a swipeable detail page closes: which list it came from (the detail type), the
 * index of the item it ended on and that item's group id, so the list can scroll to it.
 */
public class DetailPositionEvent {
    public long detailType;
    public int position;
    public long groupId;

    public DetailPositionEvent(long detailType, int position) {
        this.detailType = detailType;
        this.position = position;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
