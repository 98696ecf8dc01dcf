/*
 * Privacy policy link span in the consent dialog: a tap opens the privacy browser with the policy
 * page's url and title extras.
 */
package com.ss.android.auto.policy;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.View;

final class PrivacyPolicySpan extends ClickableSpan {
  final PrivacyDialog dialog;

  @Override
  public final void onClick(@NonNull View view) {
    Intent intent = new Intent(view.getContext(), AutoPrivacyBrowserActivity.class);
    // FLAG_ACTIVITY_NEW_TASK lets the start work even when the view's context is not an Activity.
    intent.addFlags(268435456);
    intent.putExtra("bundle_url", "https://is.portal.example/magic/runtime/?id=7363");
    intent.putExtra("title", "隐私政策");
    view.getContext().startActivity(intent);
  }

  PrivacyPolicySpan(PrivacyDialog dialog) {
    this.dialog = dialog;
  }
}
