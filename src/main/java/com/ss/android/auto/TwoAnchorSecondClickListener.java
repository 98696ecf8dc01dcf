/*
 * Click handler for the third anchor label when two anchors are shown; that label holds the second
 * anchor. It passes that anchor, the third label and the image count captured at refresh to the
 * helper's anchor click listener. It returns without a call when no listener is set or the current
 * index is past the anchor groups.
 */
package com.ss.android.auto;

import android.view.View;

import com.ss.android.model.AtlasHeadBean;

import java.util.List;

final class TwoAnchorSecondClickListener implements View.OnClickListener {
    final ImageLoopHelper header;
    final List anchorList;
    final int imageCount;

    TwoAnchorSecondClickListener(ImageLoopHelper header, List anchorList, int imageCount) {
        this.header = header;
        this.anchorList = anchorList;
        this.imageCount = imageCount;
    }

    @Override
    public final void onClick(View view) {
        if (header.anchorClickListener == null || anchorList.get(1) == null || header.currentIndex >= header.anchorGroups.size()) {
            return;
        }
        header.anchorClickListener.onAnchorClick(header.thirdAnchorText, (AtlasHeadBean.AnchorBean) anchorList.get(1), imageCount);
    }
}
