/*
 * Completion hook for PullRefreshHeaderHelper's spacer collapse: only a run that ends without
 * cancellation hides the spacer, so a cancelled collapse leaves it visible.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;

final class HeaderHideCallback implements HeightAnimator.HeightAnimationCallback
{
    final PullRefreshHeaderHelper owner;

    HeaderHideCallback(PullRefreshHeaderHelper owner)
    {
        this.owner = owner;
    }

    public final void onFinished(boolean cancelled)
    {
        if (!cancelled)
        {
            ViewUtils.setViewVisibility(this.owner.emptyView, View.GONE);
        }
    }
}
