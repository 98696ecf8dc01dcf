/*
 * Push life-cycle hook that keeps the badge in step with pushes. Init loads the stored switch,
 * each push with a "badge_count" extra may set the count, and start rechecks both switches through
 * RedBadgeHelper. dispatchInit must run first, because until then context is null and the other
 * two calls do nothing.
 */
package com.ss.android.newmedia.redbadge;

import android.content.Context;
import android.content.Intent;

import com.ss.android.message.PushLifeCycleListener;
import com.ss.android.newmedia.redbadge.counter.RedBadgeCounter;

/**
 * Push side of the icon badge: a push that carries "badge_count" sets the badge while badges are
 * on.
 */
public final class RedBadgePushListener implements PushLifeCycleListener {
    private Context context;

    @Override
    public void dispatchInit(Context context) {
        this.context = context.getApplicationContext();
        RedBadgeSettings.get(this.context).restore();
    }

    @Override
    public void dispatchIntent(Intent intent) {
        if (context == null || intent == null || !intent.hasExtra("badge_count")) {
            return;
        }
        if (RedBadgeSettings.get(context).isEnabled() && RedBadgeCounter.get(context).isEnabled()) {
            // A "badge_count" extra that is not an int is read as 0, which clears the badge.
            RedBadgeNotifier.getInstance().updateBadge(context, intent.getIntExtra("badge_count", 0));
        }
    }

    @Override
    public void dispatchStart() {
        if (context != null) {
            RedBadgeHelper.get(context).refresh();
        }
    }
}
