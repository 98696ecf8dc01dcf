/*
 * Routes the poster builder's result back to a share item: a finished poster file goes to the
 * item's openShareUrl with the clicked position and sub-position, while a failure falls back to
 * the item's ordinary handling of the clicked model. Either way the loading dialog is dismissed.
 */
package com.ss.android.article.common.share.utils;

import com.ss.android.auto.sharedialog.DialogModel;

final class PosterShareCallback implements SharePicCreateUtil.ShareImageCallback {
    final ShareDialogHelper.PosterShareItem item;
    final int position;
    final int subPosition;
    final LoadingDialog dialog;
    final DialogModel model;

    PosterShareCallback(ShareDialogHelper.PosterShareItem item, int position, int subPosition, LoadingDialog dialog, DialogModel model) {
        this.item = item;
        this.position = position;
        this.subPosition = subPosition;
        this.dialog = dialog;
        this.model = model;
    }

    @Override
    public void onSuccess(String filePath) {
        this.item.openShareUrl(filePath, this.position, this.subPosition);
        dialog.dismiss();
    }

    @Override
    public void onFailure() {
        item.onShareModelSelected(model);
        dialog.dismiss();
    }
}
