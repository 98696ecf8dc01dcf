/*
 * User agreement link span in the consent dialog: a tap opens the privacy browser with the
 * agreement page's url and title extras.
 */
package com.ss.android.auto.policy;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.View;

final class UserAgreementSpan extends ClickableSpan {
  final PrivacyDialog dialog;


  @Override
  public final void onClick(@NonNull View view) {
    Intent intent = new Intent(view.getContext(), AutoPrivacyBrowserActivity.class);
    // FLAG_ACTIVITY_NEW_TASK lets the browser start even from a context that is not an Activity.
    intent.addFlags(268435456);
    intent.putExtra("bundle_url", "http://m.motorsite.example/download/user_agreement.html");
    intent.putExtra("title", "用户协议");
    view.getContext().startActivity(intent);
  }

  UserAgreementSpan(PrivacyDialog dialog) {
    this.dialog = dialog;
  }
}
