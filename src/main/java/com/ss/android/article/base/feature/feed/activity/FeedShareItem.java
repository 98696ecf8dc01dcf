/*
 * Poster share entry that acts once a share target is picked in the dialog. It builds share
 * content from the stored share info and url and sends it through ShareBuilder with the chosen
 * item type.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.common.share.utils.ShareDialogHelper;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.globalcard.bean.ShareInfoBean;

final class FeedShareItem extends ShareDialogHelper.PosterShareItem {
    final FeedFragment fragment;
    final ShareInfoBean shareInfo;
    final String shareUrl;

    FeedShareItem(FeedFragment fragment, ShareInfoBean shareInfo, String shareUrl) {
        this.fragment = fragment;
        this.shareInfo = shareInfo;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onShareModelSelected(DialogModel dialogModel) {
        BaseShareContent shareContent = new BaseShareContent(shareInfo, shareUrl);
        // The activity and the context are both read from the fragment when a target is selected,
        // not when this item is built.
        shareContent.setStartContext(fragment.getActivity());
        ShareBuilder.share(fragment.getContext(), shareContent, dialogModel.mItemType);
    }
}
