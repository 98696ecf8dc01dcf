/*
 * Forwards a click on any dialog button to the helper's openAnswer, whatever button index arrives.
 */
package com.ss.android.article.base.feature.share;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
    final ArticleShareHelper helper;
    DialogClickListener(ArticleShareHelper helper) {
        this.helper = helper;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        helper.openAnswer();
    }
}
