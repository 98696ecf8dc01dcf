/*
 * Keeps an ordered, bounded list of (appId, id) records, oldest first, with every access
 * synchronized on the manager. add skips duplicates and drops the oldest records beyond 100.
 * serialize writes the list as text, and load rebuilds it through add, so the same rules still
 * hold after a round trip.
 */
package com.ss.android.common.util;

import android.text.TextUtils;

import java.util.LinkedList;

/**
 * The push messages already shown, so a message delivered twice is shown once; the latest ones
 * are kept and stored as text.
 */
public class MessageRecordManager {
    private static final int MAX_RECORDS = 100;
    private final LinkedList<MessageRecord> records = new LinkedList<>();

    /** One message: the app it was sent for and its id. */
    public class MessageRecord {
        public long appId;
        public long id;

        /**
         * Two records match only when both appId and id match. contains, add and remove all rely
         * on this.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof MessageRecord)) {
                return false;
            }
            MessageRecord other = (MessageRecord) o;
            return appId == other.appId && id == other.id;
        }

        @Override
        public int hashCode() {
            // Kept consistent with equals; appId 2 and id 5 give 2*31+5 = 67.
            return (int) (appId * 31 + id);
        }

        @Override
        public String toString() {
            return appId + ":" + id;
        }
    }

    public synchronized boolean contains(MessageRecord record) {
        return records.contains(record);
    }

    public synchronized void add(MessageRecord record) {
        if (record == null || records.contains(record)) {
            return;
        }
        records.addLast(record);
        // When a 101st record arrives, the oldest is removed, so the newest 100 remain.
        while (records.size() > MAX_RECORDS) {
            records.removeFirst();
        }
    }

    public synchronized MessageRecord remove(MessageRecord record) {
        int index = records.indexOf(record);
        // Returns the stored record that equals the argument, or null when none does.
        return index >= 0 ? records.remove(index) : null;
    }

    /** Reads the records stored by serialize. */
    public synchronized void load(String text) {
        // Clearing first makes load replace the current records rather than merge with them.
        records.clear();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        for (String item : text.split(",")) {
            String[] parts = item.split(":");
            // Malformed items are skipped silently: here an item without exactly one colon, and in
            // the catch below one with a part that is not a number.
            if (parts.length != 2) {
                continue;
            }
            try {
                MessageRecord record = new MessageRecord();
                record.appId = Long.parseLong(parts[0]);
                record.id = Long.parseLong(parts[1]);
                add(record);
            } catch (NumberFormatException ignore) {
            }
        }
    }

    /** The records as "appId:id" items, comma separated. */
    public synchronized String serialize() {
        StringBuilder sb = new StringBuilder();
        for (MessageRecord record : records) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(record);
        }
        return sb.toString();
    }
}
