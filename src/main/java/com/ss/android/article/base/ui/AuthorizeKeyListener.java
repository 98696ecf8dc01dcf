package com.ss.android.article.base.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ss.android.event.EventClick;

final class AuthorizeKeyListener implements DialogInterface.OnKeyListener
{
    final AuthorizeDialog dialog;

    AuthorizeKeyListener(AuthorizeDialog dialog)
    {
        this.dialog = dialog;
    }

    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Reacts only to the back key on release, so one press reports once.
        // Returning false lets the dialog still see the key, but since it is not cancelable, this
        // listener is what closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            (new EventClick()).obj_id("push_authorize_cancel_clk").page_id(this.dialog.pageId).sub_tab(this.dialog.subTab).demand_id("101489").addSingleParam("available_conditions", this.dialog.availableConditions).obj_text("\u5176\u4ed6").report();
            this.dialog.dismiss();
        }

        return false;
    }
}
