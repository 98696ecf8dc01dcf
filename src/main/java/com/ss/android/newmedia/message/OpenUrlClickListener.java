/*
 * A click listener that opens a push message's open URL through SchemaRouter.openUrl, with null
 * for the last two arguments.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.auto.router.SchemaRouter;

final class OpenUrlClickListener implements View.OnClickListener {
    final PushMessage message;
    final Context context;

    OpenUrlClickListener(PushMessage message, Context context) {
        this.message = message;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // openUrl is read when the click happens, not at construction. An empty URL makes the
        // click do nothing.
        if (!StringUtils.isEmpty(message.openUrl)) {
            SchemaRouter.openUrl(context, message.openUrl, null, null);
        }
    }
}
