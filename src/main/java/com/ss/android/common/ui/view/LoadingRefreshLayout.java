/*
 * A frame layout that shows an animated loading view while it is visible and tears that view down
 * when it is hidden or detached. Visibility drives everything: setRefreshing only switches
 * visibility, and the setVisibility override then calls showLoading or hideLoading to match.
 * showLoading inflates the loading view on first use. hideLoading removes every child and drops
 * the reference, so the next show inflates the view again. The loading flag keeps the start and
 * clear of the animation from repeating.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieDrawable;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshListener;
import com.ss.android.basicapi.ui.datarefresh.api.Refreshable;

public abstract class LoadingRefreshLayout extends FrameLayout implements Refreshable {

    /**
     * Null until showLoading inflates the layout, and set back to null by hideLoading.
     */
    protected
    DiCarLoadingView loadingView;

    public LoadingRefreshLayout(Context context) {
        super(context);
    }

    /**
     * True between starting and clearing the animation, so a second showLoading does not restart
     * it.
     */
    boolean loading;
    RefreshListener refreshListener;

    public LoadingRefreshLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public LoadingRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Checks the effective visibility after super, so both INVISIBLE and GONE hide the loading
        // view.
        if (getVisibility() != VISIBLE) {
            hideLoading();
        } else {
            showLoading();
        }
    }

    public final void hideLoading() {
        if (loading) {
            loading = false;
            if (loadingView != null) {
                loadingView.clearAnimation();
            }
        }

        invalidate();
        // Removes every child, including the inflated loading view, so the layout is empty after
        // hiding.
        removeAllViews();
        if (loadingView != null) {
            // An empty LottieDrawable replaces the current image before the reference is dropped,
            // releasing the animated drawable.
            LottieDrawable w = new LottieDrawable();
            loadingView.setImageDrawable(w);
            loadingView.invalidateDrawable(w);
            loadingView = null;
        }
    }

    public final void showLoading() {
        if (loadingView == null) {
            // Inflation attaches the layout to this frame, and the view found by id is used as a
            // DiCarLoadingView.
            inflate(getContext(), R.layout.ez, this);
            loadingView = findViewById(R.id.wr);
            loadingView.prepareAnimation();
            loadingView.enableAnimation(true);
        }

        if (!loading) {
            loading = true;
            if (loadingView != null) {
                loadingView.startAnimation(null);
            }
        }
    }

    @Override
    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // The listener is called without a null check, so setOnRefreshListener must run before
            // refreshing is turned on.
            this.refreshListener.onPageLoad(1003);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation and removes the children when the view leaves the window.
        this.hideLoading();
    }

}
