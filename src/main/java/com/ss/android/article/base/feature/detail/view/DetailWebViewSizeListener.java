/*
 * On a positive pre-scroll from the web view, moves any partial container offset into the web view
 * itself and returns the container to the top. In mode 1 it then turns off content size detection.
 */
package com.ss.android.article.base.feature.detail.view;

import android.view.View;

import com.ss.android.article.base.ui.MyWebViewV9;

final class DetailWebViewSizeListener implements MyWebViewV9.ContentSizeListener {
    final DetailScrollView scrollView;

    DetailWebViewSizeListener(DetailScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void onWebViewPreScroll(int distance) {
        // Zero and negative distances are ignored.
        if (distance > 0) {
            if (this.scrollView.preScrollEnabled && this.scrollView.webView != null && this.scrollView.webView.getVisibility() == View.VISIBLE) {
                if (this.scrollView.scrollMode == 1) {
                    int scrollY = this.scrollView.getScrollY();
                    // Example: with scrollY 300, a distance of 120 scrolls the web view by 120 and
                    // a distance of 500 scrolls it by only 300. Either way the container then goes
                    // back to 0.
                    if (scrollY > 0 && scrollY < this.scrollView.getWebViewHeight()) {
                        // move the outer offset into the web view
                        if (distance < scrollY) {
                            this.scrollView.webView.scrollBy(0, distance);
                        } else {
                            this.scrollView.webView.scrollBy(0, scrollY);
                        }

                        this.scrollView.scrollTo(0, 0);
                    }

                    // Runs for any positive distance in mode 1, even when scrollY is outside the
                    // range checked above.
                    this.scrollView.webView.setDetectContentSize(false);
                }
            }
        }
    }
}
