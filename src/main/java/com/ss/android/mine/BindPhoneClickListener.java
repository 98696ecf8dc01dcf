/*
 * Click handler for the bind-phone entry: an account already logged in by mobile gets nothing, and
 * anyone else is routed to the in-app binding web page and a click event is reported.
 */
package com.ss.android.mine;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;

final class BindPhoneClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    BindPhoneClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Returning here also skips the event report below.
        if (activity.spipeData.isMobileLoggedIn()) {
            return;
        }

        SchemaRouter.open(view.getContext()
                , "sslocal://webview?url=https://i.service.example/motor/inapp/bind_account/bind_account.html&use_wk=1&bounce_disable=1&title=绑定手机号&hide_more=1"
                , null, null);
        (new EventClick()).obj_id("bind_phone_number_to_account").report();
    }
}
