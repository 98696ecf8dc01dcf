/*
 * Click handler for the first anchor label when two anchors are shown. It passes the first
 * filtered anchor from the list captured at refresh, with the first label and the image count, to
 * the helper's anchor click listener. It returns without a call when no listener is set or the
 * current index is past the anchor groups.
 */
package com.ss.android.auto;

import android.view.View;

import com.ss.android.model.AtlasHeadBean;

import java.util.List;

final class TwoAnchorFirstClickListener implements View.OnClickListener {
    final ImageLoopHelper header;
    final List anchorList;
    final int imageCount;

    TwoAnchorFirstClickListener(ImageLoopHelper header, List anchorList, int imageCount) {
        this.header = header;
        this.anchorList = anchorList;
        this.imageCount = imageCount;
    }

    @Override
    public final void onClick(View view) {
        if (header.anchorClickListener == null || anchorList.get(0) == null || header.currentIndex >= header.anchorGroups.size()) {
            return;
        }
        header.anchorClickListener.onAnchorClick(header.firstAnchorText, (AtlasHeadBean.AnchorBean) anchorList.get(0), imageCount);
    }
}
