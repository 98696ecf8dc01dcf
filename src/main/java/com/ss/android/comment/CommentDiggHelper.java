/*
 * Counts digg taps in one process-wide instance, created eagerly and reached through getInstance.
 */
package com.ss.android.comment;

/**
 * Keeps count of the digg taps on comments in this process; the comment rows report each tap.
 */
public final class CommentDiggHelper {
    private static final CommentDiggHelper sInstance = new CommentDiggHelper();

    private int diggCount;

    private CommentDiggHelper() {
    }

    public static CommentDiggHelper getInstance() {
        return sInstance;
    }

    /**
     * The method is synchronized so that increments from different threads are not lost.
     */
    public synchronized void onDigg() {
        diggCount++;
    }
}
