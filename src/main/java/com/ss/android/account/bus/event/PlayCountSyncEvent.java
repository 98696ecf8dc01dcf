package com.ss.android.account.bus.event;

import java.util.Map;

/**
 * Posted on the message bus when the play counts of a group's videos change, so lists showing the
 * group can update them: the group id and the new count for each video position.
 */
public class PlayCountSyncEvent {
    public final long groupId;
    public final Map<Integer, Integer> watchCounts;

    public PlayCountSyncEvent(long groupId, Map<Integer, Integer> watchCounts) {
        this.groupId = groupId;
        this.watchCounts = watchCounts;
    }
}
