/*
 * A callback pair for content scrolling: a scroll report carrying its position values, and an
 * over-scroll distance.
 */
package com.ss.android.article.base.feature.detail.view;

import android.view.View;

public interface OnContentScrollListener {
    void onContentScrolled(View view, int statusBarHeight, boolean flag, int first, int second);

    void onContentOverscroll(int distance);
}
