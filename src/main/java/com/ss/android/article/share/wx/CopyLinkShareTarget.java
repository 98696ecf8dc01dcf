/*
 * Copies a share's link to the clipboard and confirms with a toast; one share() call does the
 * whole job.
 */
package com.ss.android.article.share.wx;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.clipboard.ClipboardCompat;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.autoprice.R;

public final class CopyLinkShareTarget extends BaseShareTarget {
    private Context context;

    public CopyLinkShareTarget(Context context) {
        this.context = context;
    }

    @Override
    public final boolean share(BaseShareContent content) {
        if (this.context == null || content == null) {
            return false;
        }
        // The URL wins when present; with an empty URL the plain text is copied instead.
        String textToBeCopied = TextUtils.isEmpty(content.getTargetUrl()) ? content.getText() : content.getTargetUrl();
        // A missing title becomes an empty clipboard label.
        String title = TextUtils.isEmpty(content.getTitle()) ? "" : content.getTitle();
        ClipboardCompat.setText(this.context, title, textToBeCopied);
        ViewUtils.showToastWithIcon(this.context.getApplicationContext(), R.drawable.l_, R.string.h5);
        // true means the clipboard write and the toast were issued.
        return true;
    }
}
