/*
 * Opens a tapped text link through SchemaRouter, using the context of the DetailViewHolder reached
 * through the page callback.
 */
package com.ss.android.auto.ugc.video.detail;

import android.text.TextUtils;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.globalcard.util.TextLinkSpan;

final class SchemaOpenCallback implements TextLinkSpan.OnLinkClickListener {

    private final DetailViewHolder.UgcVideoPageCallback owner;

    SchemaOpenCallback(DetailViewHolder.UgcVideoPageCallback holder) {
        owner = holder;
    }

    @Override
    public final void onLinkClick(String url) {
        DetailViewHolder.UgcVideoPageCallback holder = owner;
        // Null or empty urls are ignored, and so is a holder without a context.
        if (!TextUtils.isEmpty(url) && holder.holder.mContext != null) {
            SchemaRouter.open(holder.holder.mContext, url, null, null);
        }
    }
}
