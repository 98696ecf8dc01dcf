/*
 * Adapts a BoolCallback to the owner's disallowListener with the flag inverted, so onToggle(true)
 * sends disallow(false); nothing happens while the owner has no listener set.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import com.ss.android.globalcard.callback.BoolCallback;

final class InterceptDisallowListener implements BoolCallback {
    final VideoDetailView owner;

    InterceptDisallowListener(VideoDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onToggle(boolean arg) {
        if (owner.disallowListener != null) {
            owner.disallowListener.disallow(!arg);
        }
    }
}
