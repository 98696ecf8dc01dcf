package com.ss.android.common.view.banner.callback;

/**
 * Callback fired when a banner page is clicked, given the page position.
 */
public interface OnBannerClickListener {

    /** banner click call back */
    void onBannerClick(int position);
}
