/*
 * Share-dialog listener for a DetailViewHolder's media. Picking a share target or opening a share
 * URL raises both share counters on the media and shows the new count in nameText. Picking a share
 * target also builds a BaseShareContent from the media's share fields and hands it to ShareBuilder
 * with the host activity. Action items are routed by item type to the holder's report, copy-link,
 * delete and event methods.
 */
package com.ss.android.auto.ugc.video.detail;

import android.app.Activity;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.common.share.utils.ShareDialogHelper.PosterShareItem;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareModels;
import com.ss.android.auto.ugc.video.utils.UgcInfoHelper;

final class VideoShareListener extends PosterShareItem {

    final DetailViewHolder owner;
    final String miniProgramPath;
    final Activity activity;

    VideoShareListener(DetailViewHolder holder, String path, Activity hostActivity) {
        super();
        owner = holder;
        miniProgramPath = path;
        activity = hostActivity;
    }

    @Override
    public final void onShareModelSelected(DialogModel model) {
        // Items that are not share types are ignored here and get no count update.
        if (!ShareModels.isShareType(model.mItemType)) {
            return;
        }
        // Two counters are kept: stats.share_count and the count inside ugcDetail. With both at 9,
        // each becomes 10. If both are present, the second setText, from countOrText, is the one
        // that stays visible.
        if (owner.mMedia != null && owner.mMedia.stats != null) {
            owner.mMedia.stats.share_count++;
            owner.mBinding.nameText.setText(ViewUtils.formatCount(owner.mMedia.stats.share_count));
        }
        if (owner.mMedia != null && owner.mMedia.ugcDetail != null) {
            int shareCount = UgcInfoHelper.getShareCount(owner.mMedia.ugcDetail) + 1;
            UgcInfoHelper.setShareCount(owner.mMedia.ugcDetail, shareCount);
            owner.mBinding.nameText.setText(DetailViewHolder.countOrText(UgcInfoHelper.getShareCount(owner.mMedia.ugcDetail), "分享"));
        }
        // Like the count updates above, the share content reads owner.mMedia only once it is
        // known to be present.
        if (owner.mMedia == null) {
            return;
        }
        BaseShareContent content = new BaseShareContent();
        content.setForbidShareTips(1001);
        ShareImageBean bean = new ShareImageBean();
        bean.setUrl(owner.mMedia.shareIcon);
        content.setTitle(owner.mMedia.share_title);
        content.setText(owner.mMedia.share_text);
        content.setTargetUrl(owner.mMedia.share_url);
        // miniProgramPath comes from the constructor and is passed along with the media's
        // weixin_share_schema.
        content.setMiniProgramPath(owner.mMedia.weixin_share_schema, miniProgramPath);
        content.setMedia(bean);
        ShareBuilder.share(activity, content, model.mItemType);
    }

    @Override
    public final void openShareUrl(String url, int index, int count) {
        // The base class handles the URL first. The counts are then raised the same way as for a
        // share target.
        super.openShareUrl(url, index, count);
        if (owner.mMedia != null && owner.mMedia.stats != null) {
            owner.mMedia.stats.share_count++;
            owner.mBinding.nameText.setText(ViewUtils.formatCount(owner.mMedia.stats.share_count));
        }
        if (owner.mMedia != null && owner.mMedia.ugcDetail != null) {
            int shareCount = UgcInfoHelper.getShareCount(owner.mMedia.ugcDetail) + 1;
            UgcInfoHelper.setShareCount(owner.mMedia.ugcDetail, shareCount);
            owner.mBinding.nameText.setText(DetailViewHolder.countOrText(UgcInfoHelper.getShareCount(owner.mMedia.ugcDetail), "分享"));
        }
    }

    @Override
    public final void onActionItemClick(DialogModel model) {
        // Types 26 and 27 both open the delete dialog. Type 20 dispatches event 39, and any other
        // type does nothing.
        switch (model.mItemType) {
            case 23:
                owner.openReport();
                return;
            case 24:
                owner.copyLink();
                return;
            case 26:
            case 27:
                owner.showDeleteDialog();
                return;
            case 20:
                owner.dispatchEvent(39);
                break;
        }
    }
}
