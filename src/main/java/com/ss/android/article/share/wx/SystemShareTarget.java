/*
 * Offers the content's text through the system chooser as a SEND intent of type message/rfc822,
 * with the title as subject. share() rejects null input and a finishing Activity, shows a dialog,
 * then, while that dialog is still referenced and showing, dismisses it and starts the chooser.
 */
package com.ss.android.article.share.wx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;

import java.lang.ref.WeakReference;

public final class SystemShareTarget extends BaseShareTarget {
    private Context context;

    public SystemShareTarget(Context context) {
        this.context = context;
    }

    @Override
    public final boolean share(BaseShareContent content) {
        if (content == null || this.context == null) {
            return false;
        }
        // A finishing Activity cannot host the dialog, so the call returns false instead.
        if ((this.context instanceof Activity) && ((Activity) this.context).isFinishing()) {
            return false;
        }
        Dialog dialog = new Dialog(this.context, R.style.li);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.gj);
        final WeakReference weakReference = new WeakReference(dialog);
        dialog.show();
        final Context context = this.context;
        // The dialog is read back through the weak reference; if it is gone or not showing, no
        // intent is sent, yet true is still returned.
        Dialog dialog2 = (Dialog) weakReference.get();
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
            String subjectExtra = "android.intent.extra.SUBJECT";
            String mimeType = "message/rfc822";
            // Empty text shows a toast instead of the chooser.
            if (StringUtils.isEmpty(content.getText())) {
                ViewUtils.showToastWithIcon(context, R.drawable.yl, R.string.a0w);
            } else {
                EventLogger.onEvent(context, "xiangping", "system_share_content");
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The text is parsed as HTML before sending, so markup turns into styled text.
                intent.putExtra("android.intent.extra.TEXT", Html.fromHtml(content.getText()));
                intent.putExtra(subjectExtra, content.getTitle());
                intent.setType(mimeType);
                Intent createChooser = Intent.createChooser(intent, context.getString(R.string.ca));
                // Both intents carry FLAG_ACTIVITY_NEW_TASK so that a context that is not an
                // Activity can still start them.
                createChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A failed start is swallowed.
                try {
                    context.startActivity(createChooser);
                } catch (Exception unused) {
                }
            }
        }
        // true once the early checks pass, whether or not the chooser opened.
        return true;
    }
}
