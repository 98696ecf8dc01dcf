/*
 * Reuses UgcVideoCardItem for a UGC video model and changes only the view type, which becomes
 * ViewTypes.VIEW_TYPE_FEED_UGC_VIDEO. All binding comes from the parent class.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import com.ss.android.article.base.feature.feed.ugcmodel.UgcFeedVideoModel;
import com.ss.android.feed.type.ViewTypes;

public final class FeedUgcVideoAdapter extends UgcVideoCardItem {
    public FeedUgcVideoAdapter(UgcFeedVideoModel ugcFeedVideoModel, boolean z) {
        super(ugcFeedVideoModel, z);
    }

    @Override // com.ss.android.article.base.feature.feed.simpleitem.old.UgcVideoCardItem
    public final int getViewType() {
        return ViewTypes.VIEW_TYPE_FEED_UGC_VIDEO;
    }
}
