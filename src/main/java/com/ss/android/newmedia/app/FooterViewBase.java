/*
 * Every shown state makes the root visible and sets clickToLoad; a tap on the root runs onLoadMore
 * only in states that allow it, switching to loading first.
 */
package com.ss.android.newmedia.app;

import android.view.View;

/**
 * The "more" footer of a list: hidden, offering more (a tap loads the next page), loading, or
 * failed (a tap tries again).
 */
public abstract class FooterViewBase {
    protected final View footerRoot;
    protected View topDivider;
    protected View bottomDivider;
    /**
     * True in the more, error and network-error states; false while loading or hidden, so taps
     * then do nothing.
     */
    private boolean clickToLoad;

    public FooterViewBase(View root) {
        this.footerRoot = root;
        if (root != null) {
            root.setOnClickListener(v -> {
                if (clickToLoad) {
                    // showLoading clears clickToLoad first, so a second tap before the load ends
                    // starts no second load; a subclass calls showMore or showError to allow taps
                    // again.
                    showLoading();
                    onLoadMore();
                }
            });
        }
    }

    /** Loads the next page. */
    protected abstract void onLoadMore();

    private void show(boolean clickable) {
        clickToLoad = clickable;
        if (footerRoot != null) {
            footerRoot.setVisibility(View.VISIBLE);
        }
    }

    public void showMore() {
        show(true);
    }

    public void showLoading() {
        show(false);
    }

    public void showError() {
        show(true);
    }

    public void showNetworkError() {
        show(true);
    }

    public void hide() {
        clickToLoad = false;
        if (footerRoot != null) {
            footerRoot.setVisibility(View.GONE);
        }
    }

    public void reset() {
        hide();
    }
}
