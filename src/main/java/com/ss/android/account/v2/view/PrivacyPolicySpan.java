/*
 * Clickable text span that opens the privacy policy page in the app's browser activity and draws
 * itself in a fixed color with no underline.
 */
package com.ss.android.account.v2.view;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ss.android.autoprice.R;

final class PrivacyPolicySpan extends ClickableSpan {
    final AccountMobileLoginFragment fragment;

    PrivacyPolicySpan(AccountMobileLoginFragment accountmobileloginfragment) {
        fragment = accountmobileloginfragment;
    }

    @Override
    public final void onClick(View view) {
        // Skips the launch when the fragment is detached or its activity is finishing, since the
        // ComponentName needs a live activity as its package context.
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            Intent intent = new Intent();
            // Targets the browser activity by class name, so that class must exist in this app's
            // package; the use_swipe and title extras are passed for it to read.
            intent.setComponent(new ComponentName(fragment.getActivity(), "com.ss.android.newmedia.activity.browser.BrowserActivity"));
            intent.setData(Uri.parse("http://m.carapp.example/download/private_policy.html"));
            intent.putExtra("use_swipe", true);
            intent.putExtra("title", fragment.getString(R.string.uf));
            fragment.startActivity(intent);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textpaint) {
        // Replaces the default link style: color R.color.kn and no underline.
        textpaint.setColor(fragment.getResources().getColor(R.color.kn));
        textpaint.setUnderlineText(false);
    }
}
