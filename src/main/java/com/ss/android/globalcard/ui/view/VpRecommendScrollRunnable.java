/*
 * Holds a target position so VpRecommendUsers.scrollToItem can run later, for example after being
 * posted. The position is fixed when the runnable is built.
 */
package com.ss.android.globalcard.ui.view;

final class VpRecommendScrollRunnable implements Runnable {
    final VpRecommendUsers users;
    final int position;

    VpRecommendScrollRunnable(VpRecommendUsers vpRecommendUsers, int position) {
        this.users = vpRecommendUsers;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VpRecommendUsers.scrollToItem(this.users, this.position);
    }
}
