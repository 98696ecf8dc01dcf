/*
 * Manages a spacer view with list layout params, together with show and hide animations for a
 * separate floating view. animateIn pops the view in and posts ShowHeaderRunnable, which grows the
 * spacer to offset pixels. animateOut slides the view up and collapses the spacer with a reused
 * ValueAnimator, whose end hook HeaderHideCallback hides it. Spacer work is skipped while
 * getEmptyView has not yet been called. The spacer, animator and offset are shared with the helper
 * classes in this package.
 */
package com.ss.android.article.base.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

import com.bytedance.common.utility.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.autoprice.R;

public final class PullRefreshHeaderHelper
{
    private Context context;
    View emptyView;
    ValueAnimator animator;
    int offset;

    public PullRefreshHeaderHelper(Context context) {
        this.context = context;
        // Spacer height in pixels when shown, and the collapse animation's starting value.
        this.offset = context.getResources().getDimensionPixelOffset(R.dimen.hw);
    }

    public final View getEmptyView() {
        // Created lazily, hidden and zero-height until a posted ShowHeaderRunnable shows it.
        if (this.emptyView == null) {
            this.emptyView = new View(this.context);
            this.emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
            this.emptyView.setVisibility(View.GONE);
        }

        return this.emptyView;
    }

    public final void animateOut(View view) {
        boolean animate;
        // Animates only when both the view and the spacer are showing and the spacer is attached;
        // otherwise both are hidden at once.
        if (view != null && view.getVisibility() == View.VISIBLE && this.emptyView != null && this.emptyView.getVisibility() == View.VISIBLE && this.emptyView.getParent() != null) {
            animate = true;
        } else {
            animate = false;
        }

        this.animateHeader(animate);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (!animate) {
                ViewUtils.setViewVisibility(view, View.GONE);
                return;
            }

            // Slides the view up by its own full height from where it is.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
            animation.setDuration(200L);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new HideViewAnimationListener(this, view));
            // Clearing any running animation first stops an earlier pop-in from overlapping the
            // slide.
            view.clearAnimation();
            view.startAnimation(animation);
        }

    }

    private void animateHeader(boolean animate) {
        if (this.emptyView != null && this.emptyView.getVisibility() == View.VISIBLE) {
            if (!animate) {
                // Without animation the spacer drops straight to height 0 and is hidden.
                ViewUtils.updateLayout(this.emptyView, -3, 0);
                ViewUtils.setViewVisibility(this.emptyView, View.GONE);
            } else {
                // The animator is built once and reused, so its listeners stay bound to the spacer
                // from that first call.
                if (this.animator == null) {
                    this.animator = ValueAnimator.ofInt(this.offset, 0).setDuration(200L);
                    this.animator.addListener(new HeightAnimator.HeightAnimatorListener(this.emptyView, new HeaderHideCallback(this)));
                    this.animator.addUpdateListener(new HeightAnimator.HeightUpdateListener(this.emptyView));
                    this.animator.setInterpolator(new LinearInterpolator());
                } else {
                    // A running collapse is cancelled so that start begins again from offset.
                    this.animator.cancel();
                }

                this.animator.start();
            }

        }
    }

    public final void onPullScroll(PullToRefreshBase<?> refreshBase, int scrollY, int state) {
        // Acts only for state 0, a non-zero scroll and a visible spacer of positive height.
        if (refreshBase != null && state == 0 && scrollY != 0) {
            int height = 0;
            if (this.emptyView != null && this.emptyView.getVisibility() == View.VISIBLE) {
                height = this.emptyView.getHeight();
            }

            if (height > 0) {
                if (refreshBase.getState() != PullToRefreshBase.State.MANUAL_REFRESHING) {
                    // Shifts the header by the spacer's height unless a manual refresh is running:
                    // a 48 px spacer gives setHeaderScroll(-48). The spacer then collapses without
                    // animation.
                    refreshBase.setHeaderScroll(-height);
                }

                this.animateHeader(false);
            }
        }

    }

    public final void cancelAnimations() {
        if (this.animator != null) {
            // Listeners are removed before the cancel, so the cancel fires no end callback and the
            // spacer stays as it is.
            this.animator.removeAllUpdateListeners();
            this.animator.removeAllListeners();
            this.animator.cancel();
        }

    }

    public final void animateIn(View view) {

        if (view != null) {
            ViewUtils.setViewVisibility(view, View.VISIBLE);
            // Scales from 80% to full size around the view's center over 300 ms.
            ScaleAnimation animation = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setDuration(300L);
            animation.setInterpolator(new BounceInterpolator());
            view.clearAnimation();
            view.startAnimation(animation);
            if (this.emptyView != null) {
                // Posting defers the spacer change to a later pass of the UI queue, after the
                // pop-in has started.
                this.emptyView.post(new ShowHeaderRunnable(this));
            }

        }

    }
}
