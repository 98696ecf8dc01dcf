/*
 * Handles a choice in the long-press menu of a reply, acting on the reply held by the owning
 * long-click listener at the moment of the click.
 */
package com.ss.android.article.base.feature.update.activity;

import android.content.DialogInterface;

import com.ss.android.article.base.feature.update.model.Comment2;
import com.bytedance.common.utility.clipboard.ClipboardHelper;

/**
 * The choice in a reply's long-press menu: the first item copies the reply text, the second
 * reports the reply.
 */
final class ReplierMenuClickListener implements DialogInterface.OnClickListener {
    final ReplierLongClickListener owner;

    ReplierMenuClickListener(ReplierLongClickListener host) {
        owner = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Read at click time, so when the listener holds no reply both items do nothing.
        Comment2 replier = owner.replier;
        if (replier == null) {
            return;
        }
        if (which == 0) {
            ClipboardHelper.setText(owner.host.context, "", replier.content);
        } else if (which == 1) {
            owner.host.reportComment(replier);
        }
    }
}
