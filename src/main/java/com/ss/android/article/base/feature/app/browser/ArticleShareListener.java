/*
 * Routes a share dialog selection for one Article to a share channel, chosen by the item type of
 * the picked DialogModel. Types 1 and 2 go to the WeixinShareHelper with modes 1 and 0. Types 8, 3
 * and 4 go to a ShareHandlerFactory handler for weibo, qq and qzone. Any other type does nothing.
 */
package com.ss.android.article.base.feature.app.browser;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.common.share.channels.WeixinShareHelper;
import com.ss.android.article.common.share.factory.ShareHandlerFactory;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareDialog.ShareItemListener;

final class ArticleShareListener extends ShareItemListener {
    final ArticleBrowserFragment fragment;
    final Article article;

    ArticleShareListener(final ArticleBrowserFragment articleBrowserFragment,
                                final Article article) {
        super();
        this.fragment = articleBrowserFragment;
        this.article = article;
    }

    @Override
    public final void onShareItemClick(final DialogModel dialogModel, final int position,
                                       final int uniqueId) {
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
                this.shareWith(ShareAction.weibo);
                break;
            }
            case 3: {
                this.shareWith(ShareAction.qq);
                break;
            }
            case 4: {
                this.shareWith(ShareAction.qzone);
                break;
            }
        }
    }

    /**
     * Fetches the helper for the fragment's context and mode n, resets it, then hands it the
     * article with an empty argument array.
     */
    private void shareByType(final int n) {
        WeixinShareHelper weixinShareHelper = WeixinShareHelper.getInstance(fragment.getContext(), n);
        weixinShareHelper.reset();
        weixinShareHelper.handle(article, new Object[0]);
    }

    private void shareWith(final ShareAction shareAction) {
        ShareHandlerFactory.getInstance();
        // The handler's boolean result is ignored here, so nothing is logged, unlike
        // EntryShareListener.
        ShareHandlerFactory.createHandler(fragment.getContext(), shareAction, AppData.getInstance()).handle(article);
    }
}
