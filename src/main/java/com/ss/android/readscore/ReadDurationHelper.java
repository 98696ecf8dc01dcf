/*
 * Process-wide accumulator of reading time per article group and entry source. addDuration sums
 * durations under a (groupId, enterFrom) key and, once a sum reaches the configured video time,
 * reports the read task and drops the key so counting starts over. It works only while the
 * read-task switch in RepostConfig is on, and both methods are synchronized so calls from several
 * threads don't interleave.
 */
package com.ss.android.readscore;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.digg.RepostConfig;

import java.util.HashMap;
import java.util.Map;

public final class ReadDurationHelper {
    private static ReadDurationHelper instance;
    private Map<ReadKey, Long> readDurations;

    /**
     * Map key pairing a group id with its entry source; equals and hashCode agree, so two keys
     * built from the same values find the same entry.
     */
    private final class ReadKey {
        private long groupId;
        private String enterFrom;

        private ReadKey(long groupId, String enterFrom) {
            this.groupId = groupId;
            this.enterFrom = enterFrom;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && getClass() == o.getClass()) {
                ReadKey readKey = (ReadKey) o;
                if (this.groupId != readKey.groupId) {
                    return false;
                } else {
                    // A null enterFrom matches only another null, though addDuration never builds
                    // a key with one.
                    return this.enterFrom != null ? this.enterFrom.equals(readKey.enterFrom) : readKey.enterFrom == null;
                }
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            // Folds the 64-bit id into an int by XOR-ing its high and low halves, then adds 31
            // times that to the source string's hash, 0 for null.
            return 31 * (int) (groupId ^ groupId >>> 32)
                    + (enterFrom != null ? enterFrom.hashCode() : 0);
        }
    }

    private ReadDurationHelper() {
    }

    /**
     * Lazy singleton, synchronized so two first callers cannot create two instances.
     */
    public static synchronized ReadDurationHelper getInstance() {
        if (instance == null) {
            instance = new ReadDurationHelper();
        }
        return instance;
    }

    public final synchronized void addDuration(long groupId,
                                               String enterFrom, long duration) {
        // Calls are ignored when the switch is off, the group id is zero or the source is empty.
        if (RepostConfig.getInstance().isReadTaskSwitch()
                && groupId != 0L && !TextUtils.isEmpty(enterFrom)) {
            if (readDurations == null) {
                readDurations = new HashMap<>();
            }
            long oldDuration;

            ReadKey readKey = new ReadKey(groupId, enterFrom);
            Long v = readDurations.get(readKey);
            if (v != null) {
                // oldDuration holds the new running total for this key.
                oldDuration = duration + v;
            } else {
                oldDuration = duration;
            }
            // Example: with a threshold of 30, adding 20 stores 20; adding 15 more gives 35, which
            // reaches 30, so the task is reported and the key removed, and the next add starts
            // again from zero.
            if (oldDuration >= RepostConfig.getInstance().getReadTaskVideoTime()) {
                ReadTaskApi.reportReadTask();
                readDurations.remove(readKey);
            } else {
                readDurations.put(readKey, oldDuration);
                Logger.d("ScoreReadHelper", "add duration:" + duration + " " + oldDuration);
            }
        }
    }

}
