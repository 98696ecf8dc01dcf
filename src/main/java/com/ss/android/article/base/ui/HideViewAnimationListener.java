/*
 * Animation listener for the slide-up that PullRefreshHeaderHelper.animateOut plays on a view.
 * Once the slide ends, it hides that view and broadcasts a refreshGuideTopShow event on the
 * EventBus; start and repeat need no handling.
 */
package com.ss.android.article.base.ui;

import android.view.View;
import android.view.animation.Animation;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.common.event.EventBus;
import com.ss.android.event2.EventTypes;

final class HideViewAnimationListener implements Animation.AnimationListener
{
    final PullRefreshHeaderHelper owner;
    final View target;

    HideViewAnimationListener(PullRefreshHeaderHelper owner, View target)
    {
        this.owner = owner;
        this.target = target;
    }

    public final void onAnimationEnd(Animation animation)
    {
        ViewUtils.setViewVisibility(this.target, View.GONE);
        EventBus.dispatch(EventTypes.refreshGuideTopShow, "");
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }
}
