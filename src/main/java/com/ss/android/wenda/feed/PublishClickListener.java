/*
 * Click listener that the wenda fragment attaches to the empty view's publish button, holding a
 * reference to that fragment.
 */
package com.ss.android.wenda.feed;

import android.view.View;

/**
 * 点击发布问题
 */
final class PublishClickListener implements View.OnClickListener {

    final CarSeriesPageNewWendaFragment fragment;

    PublishClickListener(CarSeriesPageNewWendaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    }

}
