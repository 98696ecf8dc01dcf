/*
 * Posted by animateIn to show the spacer. It first cancels any running collapse so that animator
 * cannot shrink the spacer again, then makes the spacer offset pixels tall and visible.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;

final class ShowHeaderRunnable implements Runnable
{
    final PullRefreshHeaderHelper owner;

    ShowHeaderRunnable(PullRefreshHeaderHelper owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        if (this.owner.animator != null)
        {
            this.owner.animator.cancel();
        }

        ViewUtils.updateLayout(this.owner.emptyView, -3, this.owner.offset);
        ViewUtils.setViewVisibility(this.owner.emptyView, View.VISIBLE);
    }
}
