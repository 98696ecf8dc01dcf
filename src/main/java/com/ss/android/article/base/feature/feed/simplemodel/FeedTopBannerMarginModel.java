/*
 * Variant of the top banner model that builds a FeedTopBannerMarginAdapter and tells which of two
 * server types it arrived as.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import android.text.TextUtils;

import com.ss.android.article.base.feature.feed.simpleitem.old.FeedTopBannerMarginAdapter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

public class FeedTopBannerMarginModel extends FeedTopBannerModel {

    public static final String BANNER_MARGIN_V1 = "5028";
    public static final String BANNER_MARGIN_V2 = "5029";

    @Override
    public SimpleItem createItem(boolean isNew) {
        return new FeedTopBannerMarginAdapter(this, isNew);
    }

    public boolean isTypeB() {
        String serverType = getServerType();
        if (TextUtils.isEmpty(serverType)) {
            return false;
        }
        // Only "5029" gives true; "5028", any other type and an empty type all give false.
        return BANNER_MARGIN_V2.equals(serverType);
    }
}
