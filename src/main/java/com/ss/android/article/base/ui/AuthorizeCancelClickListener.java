/*
 * Click handler for the authorization dialog's cancel view: it reports a cancel click tagged with
 * the dialog's page id, sub tab and available conditions, then dismisses the dialog.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.ss.android.event.EventClick;

final class AuthorizeCancelClickListener implements View.OnClickListener
{
    final AuthorizeDialog dialog;

    AuthorizeCancelClickListener(AuthorizeDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        (new EventClick()).obj_id("push_authorize_cancel_clk").page_id(this.dialog.pageId).sub_tab(this.dialog.subTab).demand_id("101489").addSingleParam("available_conditions", this.dialog.availableConditions).obj_text("\u53d6\u6d88").report();
        this.dialog.dismiss();
    }
}
