/*
 * Builds and sends share content when the user picks a platform in the share dialog opened by
 * ConcernShareHandler. The image, title, text and target URL all come from the Concern, and the
 * handler's activity is both the start context and the share host. A null item or a missing or
 * finishing activity stops the share before any content is built.
 */
package com.ss.android.auto.concern;

import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareDialog.ShareItemListener;

final class ConcernShareDialogListener extends ShareItemListener {

  final ConcernShareHandler handler;
  final Concern concern;

  ConcernShareDialogListener(ConcernShareHandler handler, Concern concern) {
    super();
    this.handler = handler;
    this.concern = concern;
  }

  @Override
  public void onShareItemClick(DialogModel model, int showPanelId, int iconShowMode) {
    if (model == null || handler.activity == null || handler.activity.isFinishing()) return;
    BaseShareContent shareContent = new BaseShareContent();
    shareContent.setStartContext(handler.activity);
    // This step relies on ConcernShareHandler opening the dialog only when getShareData() is
    // non-null.
    ShareImageBean shareImage = new ShareImageBean(concern.getShareData().mImageUrl);
    shareContent.setMedia(shareImage);
    shareContent.setTitle(concern.getShareTitle());
    shareContent.setText(concern.getConcernContent());
    shareContent.setTargetUrl(concern.getShareUrl());
    // The mItemType of the picked dialog item selects the target platform.
    ShareBuilder.share(handler.activity, shareContent, model.mItemType);

  }
}
