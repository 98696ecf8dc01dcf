/*
 * Routes a share dialog selection for one EntryItem to a channel and logs a pgc_profile event for
 * it. Types 1 and 2 use the WeixinShareHelper with modes 1 and 0 and always log the helper's
 * channel tag. Types 8, 3 and 5 use a ShareHandlerFactory handler for weibo, qq and link, logging
 * share_weibo, share_qq or share_system. Other types, a null model or a null item do nothing.
 */
package com.ss.android.article.base.feature.app.browser;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.common.share.channels.WeixinShareHelper;
import com.ss.android.article.common.share.factory.ShareHandlerFactory;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareDialog.ShareItemListener;
import com.ss.android.common.event.EventLogger;

final class EntryShareListener extends ShareItemListener {
    final ArticleBrowserFragment fragment;
    final EntryItem item;

    EntryShareListener(final ArticleBrowserFragment articleBrowserFragment,
                              final EntryItem entryItem) {
        super();
        this.fragment = articleBrowserFragment;
        this.item = entryItem;
    }

    @Override
    public final void onShareItemClick(final DialogModel dialogModel, final int position,
                                       final int uniqueId) {
        if (dialogModel == null || this.item == null) {
            return;
        }

        switch (dialogModel.mItemType) {
            case 1: {
                this.shareByType(1);
                break;
            }
            case 2: {
                this.shareByType(0);
                break;
            }
            case 8: {
                this.shareAndTrack("share_weibo", ShareAction.weibo);
                break;
            }
            case 3: {
                this.shareAndTrack("share_qq", ShareAction.qq);
                break;
            }
            case 5: {
                this.shareAndTrack("share_system", ShareAction.link);
                break;
            }
        }
    }

    private void shareByType(final int n) {
        WeixinShareHelper weixinShareHelper = WeixinShareHelper.getInstance(fragment.getContext(), n);
        weixinShareHelper.reset();
        weixinShareHelper.handle(this.item, new Object[0]);
        // This is logged right after handle, whatever the helper did; reportShare drops the event
        // if the tag is empty.
        this.reportShare(WeixinShareHelper.getShareChannelTag(n));
    }

    private void shareAndTrack(final String s, final ShareAction shareAction) {
        if (this.item == null){
            return;
        }

        ShareHandlerFactory.getInstance();
        // The event is logged only when the handler's handle returns true.
        if (ShareHandlerFactory.createHandler(fragment.getContext(), shareAction, AppData.getInstance()).handle(this.item)) {
            this.reportShare(s);
        }
    }

    private void reportShare(final String s) {
        if (StringUtils.isEmpty(s)) {
            return;
        }

        // The item id becomes the event's value, and 0 is used if the item is null.
        long mId;
        if (this.item != null) {
            mId = item.mId;
        } else {
            mId = 0;
        }

        // The event is sent with the fragment's Activity, while sharing used its context; the
        // extra value is always 0.
        EventLogger.onEvent(fragment.getActivity(), "pgc_profile", s, mId, 0L);
    }
}
