/*
 * Reuses UgcVideoCardItem's binding unchanged and only reports ViewTypes.UGC_VIDEO_CARD as its
 * view type instead of the parent's 0, so the adapter can tell the two apart.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import com.ss.android.article.base.feature.feed.ugcmodel.UgcFeedVideoModel;
import com.ss.android.feed.type.ViewTypes;

public final class UgcVideoCardAltItem extends UgcVideoCardItem {

    public UgcVideoCardAltItem(UgcFeedVideoModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    public final int getViewType() {
        return ViewTypes.UGC_VIDEO_CARD;
    }
}
