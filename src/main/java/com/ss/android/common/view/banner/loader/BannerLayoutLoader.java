/*
 * Fills a banner's RelativeLayout for one model, given its index among count items.
 */
package com.ss.android.common.view.banner.loader;

import android.content.Context;
import android.widget.RelativeLayout;

public interface BannerLayoutLoader {
    void loadBanner(Context context, RelativeLayout parentView, Object model, int index, int count);
}
