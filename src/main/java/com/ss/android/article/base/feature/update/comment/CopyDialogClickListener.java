/*
 * Handles the one entry of the copy dialog. Whichever entry is chosen, the text captured when the
 * dialog was built goes to the clipboard through the holder's activity.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.DialogInterface;

import com.bytedance.common.utility.clipboard.ClipboardHelper;

final class CopyDialogClickListener implements DialogInterface.OnClickListener {
    final CharSequence text;
    final CopyLongClickListener owner;

    CopyDialogClickListener(CopyLongClickListener host, CharSequence text) {
        owner = host;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        ClipboardHelper.setText(owner.owner.activity, "", text);
    }
}
