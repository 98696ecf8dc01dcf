package com.ss.android.messagebus;

/**
 * The thread a subscriber method runs on.
 */
public enum ThreadMode {
    /** The main thread. */
    UI,
    /** The posting thread. */
    CURRENT,
    /** A background thread. */
    ASYNC
}
