/*
 * Non-cancelable consent dialog whose message links to the user agreement and privacy policy
 * pages. The constructor puts the layout into the window, sizes it, and styles each bracketed
 * title in the message as an underlined, blue, clickable span. The positive button and close image
 * turn taps into key events for whoever set the key listener. showCloseButton makes the close
 * image visible.
 */
package com.ss.android.auto.policy;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatDialog;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;

public final class PrivacyDialog extends AppCompatDialog {
	public PrivacyDialog(Context context) {
    super(context);
    
    // Neither outside touches nor back cancel the dialog, so dismissal goes through the buttons'
    // key events.
    this.setCanceledOnTouchOutside(false);
    this.setCancelable(false);
    Window window = getWindow();
    if (window != null) {
      window.setGravity(Gravity.CENTER);
      window.setContentView(R.layout.pj);
      // The width is 311 dp, capped at the screen width minus 32 dp per side. For example, at
      // density 1 on a 320 px screen, min(311, 256) gives 256; the height wraps the content.
      int currentWidth = Math.min((int) UiUtils.dpToPx(context, 311.0F),
          (int) (UiUtils.getScreenWidth(context) - UiUtils.dpToPx(context, 32.0F) * 2.0F));
      window.setLayout(currentWidth, -2);
      window.setBackgroundDrawableResource(R.drawable.pe);
      messageView = findViewById(R.id.hv);
      TextView messageView = this.messageView;
      String message = context.getResources().getString(R.string.ue);
      // The message resource must contain both bracketed titles; a missing one gives index -1, and
      // setSpan rejects the negative start.
      int userPrivacyIndex = message.indexOf("《用户协议》");
      int privacyPolicyIndex = message.indexOf("《隐私政策》");
      SpannableString spannable = new SpannableString(context.getResources().getString(R.string.ue));
      spannable.setSpan(new UnderlineSpan(), userPrivacyIndex, userPrivacyIndex + "《用户协议》".length(), 18);
      spannable.setSpan(new UserAgreementSpan(this), userPrivacyIndex, userPrivacyIndex + "《用户协议》".length(), 18);
      spannable
          .setSpan(new ForegroundColorSpan(Color.parseColor("#3296FA")), userPrivacyIndex, userPrivacyIndex + "《用户协议》".length(), 18);
      spannable.setSpan(new UnderlineSpan(), privacyPolicyIndex, privacyPolicyIndex + "《隐私政策》".length(), 18);
      spannable.setSpan(new PrivacyPolicySpan(this), privacyPolicyIndex, privacyPolicyIndex + "《隐私政策》".length(), 18);
      spannable
          .setSpan(new ForegroundColorSpan(Color.parseColor("#3296FA")), privacyPolicyIndex, privacyPolicyIndex + "《隐私政策》".length(), 18);
      messageView.setText(spannable);
      messageView.setMovementMethod(LinkMovementMethod.getInstance());
      positiveButton = findViewById(R.id.a3h);
      positiveButton.setOnClickListener(new PositiveClickListener(this));

      closeImage = findViewById(R.id.a55);
      closeImage.setOnClickListener(new NegativeClickListener(this));
    }
  }
	

	private ImageView closeImage;

	private TextView messageView;
  private TextView positiveButton;
	
	public final void showCloseButton() {
		closeImage.setVisibility(View.VISIBLE);
	}

}
