/*
 * Click handler for the authorization dialog's confirm view: it reports a confirm click tagged
 * with the dialog's page id, sub tab and conditions, calls WebViewTweaker.openAppSettings with the
 * stored context, then dismisses the dialog.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.view.View;

import com.ss.android.article.base.helper.WebViewTweaker;
import com.ss.android.event.EventClick;

final class AuthorizeConfirmClickListener implements View.OnClickListener
{
    final AuthorizeDialog dialog;
    final  Context context;

    AuthorizeConfirmClickListener(AuthorizeDialog dialog, Context context)
    {
        this.dialog = dialog;
        this.context = context;
    }

    public final void onClick(View view) {
        (new EventClick()).obj_id("push_authorize_confirm_clk").page_id(this.dialog.pageId).sub_tab(this.dialog.subTab).demand_id("101489").addSingleParam("available", this.dialog.availableConditions).obj_text("\u73b0\u5728\u5f00\u542f").report();
        // The event is reported before leaving for settings, and the dialog closes only after that
        // call returns.
        WebViewTweaker.openAppSettings(this.context);
        this.dialog.dismiss();
    }
}
