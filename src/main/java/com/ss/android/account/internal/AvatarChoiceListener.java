/*
 * Handles the avatar chooser dialog. Item 0 launches a request with the gallery request code, and
 * item 1 launches one with the take-photo code plus the directory and name of the owner's first
 * avatar file. Any other index counts as cancel. Each branch logs an account_setting_avatar event,
 * and the results come back to AvatarUploader.onActivityResult under those request codes.
 */
package com.ss.android.account.internal;

import android.content.DialogInterface;

import com.ss.android.account.AccountDelegate;
import com.ss.android.common.event.EventLogger;

final class AvatarChoiceListener implements DialogInterface.OnClickListener {
  final AvatarUploader owner;

  AvatarChoiceListener(AvatarUploader owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 0:
        AccountDelegate.getInstance().startLoginForResult(this.owner.activity, this.owner.fragment,
            AvatarUploader.REQUEST_CHOOSE_FROM_GALLERY);
        EventLogger.onEvent(this.owner.activity, "account_setting_avatar", "upload_avatar");
        return;
      case 1:
        AccountDelegate.getInstance().startLoginWithParams(this.owner.activity, this.owner.fragment,
            AvatarUploader.REQUEST_TAKE_PHOTO,
            this.owner.firstAvatarFile.getParent(), this.owner.firstAvatarFile.getName());
        EventLogger.onEvent(this.owner.activity, "account_setting_avatar", "take_avatar");
        return;
      default:
        EventLogger.onEvent(this.owner.activity, "account_setting_avatar", "cancel");
        return;
    }
  }
}
