/*
 * Turns a choice in the share dialog into an action on ArticleShareHelper. Channel items go
 * through onShareModelSelected and action items such as report, favor, digg and bury go through
 * onActionItemClick; both read the article, ids and extras the helper stored when it showed the
 * dialog. The shareTag held here is the content type the helper passed in, and it becomes the
 * source of weixin shares.
 */
package com.ss.android.article.base.feature.share;

import com.ss.android.common.event.EventLogger;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountService;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.common.share.channels.CopyLinkHandler;
import com.ss.android.article.common.share.channels.SystemShareHandler;
import com.ss.android.article.common.share.channels.WeiboShareHelper;
import com.ss.android.article.common.share.utils.ShareDialogHelper.PosterShareItem;
import com.ss.android.article.share.utils.ShareUtils;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.autoprice.R;
import com.ss.android.event2.EventTypes;
import com.ss.android.model.SpipeItem;

final class ShareItemListener extends PosterShareItem {
    final ArticleShareHelper helper;
    final Article article;
    final String shareTag;
    ShareItemListener(ArticleShareHelper helper, String shareTag, Article article) {
        this.helper = helper;
        this.shareTag = shareTag;
        this.article = article;
    }
    @Override
    public final void onShareModelSelected(DialogModel model) {
        // Ignored unless a model is given and the helper holds both an activity and an article.
        if (model != null && helper.activity != null && helper.article != null) {
            switch (model.mItemType) {
                // Item 1 goes to moments (channel 1) and item 2 to a weixin session (channel 0); 3
                // and 4 are QQ and Qzone.
                case 1:
                    helper.shareWeixin(1, shareTag);
                    return;
                case 2:
                    helper.shareWeixin(0, shareTag);
                    return;
                case 3:
                    helper.shareQq(false);
                    return;
                case 4:
                    helper.shareQq(true);
                    return;
                case 5:
                    // System share needs a non-empty title; without one nothing is tracked or
                    // shared.
                    if (helper.activity != null && helper.article != null && !StringUtils.isEmpty(helper.article.mTitle)) {
                        helper.trackShareEvent("share_system");
                        new SystemShareHandler(helper.activity).shareContent(helper.article);
                        return;
                    }
                    return;
                case 7:
                    // Copy link is not tracked here.
                    new CopyLinkHandler(helper.activity).shareContent(helper.article);
                    return;
                case 8:
                    WeiboShareHelper weiboShareHelper = new WeiboShareHelper(helper.activity, AppData.getInstance());
                    weiboShareHelper.setAdId(helper.sourceId);
                    weiboShareHelper.setExtra(helper.extraJson);
                    weiboShareHelper.setFrom(helper.pageType);
                    weiboShareHelper.handle(helper.article, new Object[0]);
                    // Weibo is tracked after the handler has run.
                    helper.trackShareEvent("share_weibo");
                    return;
                default:
                    return;
            }
        }
    }
    @Override
    public final void openShareUrl(String shareUrl, int index, int itemId) {
        // After the base class opens the URL, the share is tracked under the label for weixin
        // channel 1.
        super.openShareUrl(shareUrl, index, itemId);
        String pos = ShareUtils.getWeixinShareChannel(1);
        helper.trackShareEvent(pos);
    }
    @Override
    public final void onActionItemClick(DialogModel model) {
        switch (model.mItemType) {
            // 23 is the report item.
            case 23:
                helper.reportArticle();
                return;
            case 26:
            case 27:
                // Favor needs login; a logged-out user is sent to login and the toggle is not
                // retried here.
                if (SpipeData.getInstance().isLogin()) {
                    helper.toggleFavor(article);
                } else {
                    ProviderRegistry.getInstance(AccountService.class).startLogin(helper.activity.getApplicationContext());
                }
                return;
            case 28:
            case 29:
            case 30:
            case 31:
                // Digg and bury act on the helper's stored article, while favor uses the article
                // given to this listener.
                if (helper.article == null) {
                    return;
                }
                // 30/31: bury, 28/29: digg; both are refused once the user has dug or buried
                if (model.mItemType == 31 || model.mItemType == 30) {
                    if (helper.article.mUserDigg) {
                        helper.showToast(R.string.y0);
                    } else if (helper.article.mUserBury) {
                        helper.showToast(R.string.xz);
                    } else {
                        // Bury changes the count and flag locally first, broadcasts the new state
                        // by group id and logs it, then sends action 2 when an action listener
                        // exists.
                        helper.article.mBuryCount++;
                        helper.article.mUserBury = true;
                        SpipeItem.UserActionState uas = new SpipeItem.UserActionState();
                        uas.userBury = helper.article.mUserBury ? 1 : 0;
                        uas.buryCount = helper.article.mBuryCount;
                        com.ss.android.common.event.EventBus.dispatch(EventTypes.spipeItemStateChanged, EventTypes.spipeItemStateChanged, Long.valueOf(helper.article.mGroupId), uas);
                        EventLogger.log(helper.activity, "xiangping", "video_list_bury");
                        if (helper.actionListener != null) {
                            helper.actionListener.sendActionWithTime(2, helper.article, helper.sourceId);
                            return;
                        }
                        return;
                    }
                } else if (model.mItemType == 29 || model.mItemType == 28) {
                    if (helper.article.mUserDigg) {
                        helper.showToast(R.string.y0);
                    } else if (helper.article.mUserBury) {
                        helper.showToast(R.string.xz);
                    } else {
                        // Digg follows the bury steps with digg fields, no xiangping log, and
                        // action 1.
                        helper.article.mDiggCount++;
                        helper.article.mUserDigg = true;
                        SpipeItem.UserActionState uas2 = new SpipeItem.UserActionState();
                        uas2.userDigg = helper.article.mUserDigg ? 1 : 0;
                        uas2.diggCount = helper.article.mDiggCount;
                        com.ss.android.common.event.EventBus.dispatch(EventTypes.spipeItemStateChanged, EventTypes.spipeItemStateChanged, Long.valueOf(helper.article.mGroupId), uas2);
                        if (helper.actionListener != null) {
                            helper.actionListener.sendActionWithTime(1, helper.article, helper.sourceId);
                            return;
                        }
                        return;
                    }
                } else {
                    return;
                }
            // 32 has no action here.
            case 32:
                return;
            default:
                return;
        }
    }
}
