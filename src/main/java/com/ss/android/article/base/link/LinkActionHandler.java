/*
 * Carries out a LinkAction for a Context: URLs go to the app's schema router, and mail addresses
 * open a system chooser for a send intent.
 */
package com.ss.android.article.base.link;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.auto.router.SchemaRouter;

import java.util.Locale;

/**
 * A link action handler implementation.
 */
public class LinkActionHandler implements LinkActionListener {

    private final Context context;

    public LinkActionHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void onAction(LinkAction action) {
        // Null actions and empty content are dropped; a type other than the two constants falls
        // through the switch and does nothing.
        if (action == null || TextUtils.isEmpty(action.content)) {
            return;
        }
        switch (action.type) {
            case LinkAction.OPEN_URL:
                openUrl(action);
                break;
            case LinkAction.SEND_MAIL:
                Intent data=new Intent(Intent.ACTION_SEND);
                    data.setType("text/html");
                    data.putExtra(Intent.EXTRA_EMAIL, new String[]{action.content});
                    context.startActivity(Intent.createChooser(data, "Send Email"));
                break;
        }
    }

    protected void openUrl(LinkAction action) {
        String url = action.content.toLowerCase(Locale.ENGLISH);
        if (!url.startsWith("http") && !url.startsWith("rtsp")) {
            // 将不带协议头的url，补齐http协议
            url = "http://" + url;
        }
        SchemaRouter.open(context, url, null, null);
    }
}
