/*
 * RxJava error consumer for one follow request. It ignores the throwable and gives the captured
 * position and user id to VpRecommendUsers.onFollowError.
 */
package com.ss.android.globalcard.ui.view;

import io.reactivex.functions.Consumer;

/**
 * A failed follow request of a recommended user: the item leaves its loading state.
 */
final class VpRecommendFollowErrorConsumer implements Consumer<Throwable> {
    final VpRecommendUsers users;
    final int position;
    final String userId;

    VpRecommendFollowErrorConsumer(VpRecommendUsers users, int position, String userId) {
        this.users = users;
        this.position = position;
        this.userId = userId;
    }

    @Override
    public final void accept(Throwable throwable) throws Exception {
        users.onFollowError(position, userId);
    }
}
