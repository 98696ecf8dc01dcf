/*
 * Deferred task posted by FollowConcernCardHandler.refreshItemDelayed; when run on the main looper
 * it sends button state 61 for the saved sub-position and adapter position.
 */
package com.ss.android.globalcard.cardclick;

final class DelayedNotifyRunnable implements Runnable {
    final FollowConcernCardHandler owner;
    final int subPos;
    final int position;

    DelayedNotifyRunnable(final FollowConcernCardHandler owner, final int subPos, final int position) {
        this.owner = owner;
        this.subPos = subPos;
        this.position = position;
    }

    @Override
    public final void run() {
        owner.notifyButtonStateChanged(61, subPos, position);
    }
}
