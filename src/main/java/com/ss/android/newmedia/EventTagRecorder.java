/*
 * Keeps a bounded queue of tag strings, guarded by a lock on the queue: record appends at the end
 * and trims from the front.
 */
package com.ss.android.newmedia;

import java.util.ArrayDeque;

/**
 * The tags of the latest log events, newest last, kept for diagnosing what the app did last.
 */
final class EventTagRecorder {
    private static final int MAX_TAGS = 20;
    private static final ArrayDeque<String> sTags = new ArrayDeque<>();

    private EventTagRecorder() {
    }

    static void record(String tag) {
        if (tag == null) {
            return;
        }
        synchronized (sTags) {
            sTags.addLast(tag);
            // Drops the oldest first: the 21st tag pushes out the first, so at most 20 remain.
            while (sTags.size() > MAX_TAGS) {
                sTags.removeFirst();
            }
        }
    }
}
