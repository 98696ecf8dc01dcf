/*
 * Handles the share dialog's callbacks for a ShareController. onActionItemClick turns action item
 * types into controller calls: 23 calls openReport, 26 and 27 call toggleFavorOrLogin, 28 to 31
 * call handleDiggOrBury with the type, and 32 calls dismissShare; any other type does nothing.
 * onShareModelSelected builds share content and hands it to ShareBuilder, with the chosen item
 * type as the channel.
 */
package com.ss.android.article.base.feature.share;

import android.text.TextUtils;

import com.ss.android.article.common.share.utils.ShareDialogHelper;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.globalcard.simplemodel.callback.IShareModel;

final class ShareDialogListener extends ShareDialogHelper.PosterShareItem {
    final ShareController owner;
    final String shareMiniId;
    final String shareMiniPath;
    final IShareModel shareModel;

    /**
     * The third argument is stored as the mini-program path and the fourth as its id, which
     * matches the path-then-id order of setMiniProgramPath.
     */
    ShareDialogListener(ShareController shareController, IShareModel iShareModel, String str, String str2) {
        owner = shareController;
        shareModel = iShareModel;
        shareMiniPath = str;
        shareMiniId = str2;
    }

    @Override
    public void onActionItemClick(DialogModel dialogModel) {
        switch (dialogModel.mItemType) {
            case 23: // '\027'
                owner.openReport();
                return;

            case 26: // '\032'
            case 27: // '\033'
                ShareController.toggleFavorOrLogin(owner);
                return;

            case 28: // '\034'
            case 29: // '\035'
            case 30: // '\036'
            case 31: // '\037'
                // The four types share one call, and the type is passed on unchanged.
                ShareController.handleDiggOrBury(owner, dialogModel.mItemType);
                return;

            case 32: // '\040'
                owner.dismissShare();
                return;

        }
    }

    @Override
    public void onShareModelSelected(DialogModel dialogmodel)
    {
        // Nothing is shared when the dialog model or this listener's own share model is null.
        if(dialogmodel == null || shareModel == null)
        {
            return;
        } else
        {
            BaseShareContent basesharecontent = new BaseShareContent();
            // Title and abstract come from the controller's share model, while the URL and image
            // come from the model given to this listener.
            basesharecontent.setTitle(owner.shareModel.getTitle());
            basesharecontent.setText(owner.shareModel.getAbstractContent());
            basesharecontent.setTargetUrl(shareModel.getShareUrl());
            basesharecontent.setStartContext(owner.activity);
            basesharecontent.setMiniProgramPath(shareMiniPath, shareMiniId);
            // An image is attached only when the image URL is non-empty; otherwise the content is
            // shared without media.
            if(!TextUtils.isEmpty(shareModel.getImageUrl()))
            {
                ShareImageBean shareimagebean = new ShareImageBean();
                shareimagebean.setUrl(shareModel.getImageUrl());
                basesharecontent.setMedia(shareimagebean);
            }
            ShareBuilder.share(owner.activity, basesharecontent, dialogmodel.mItemType);
            return;
        }
    }
}
