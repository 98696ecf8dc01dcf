// Outside library (the app router, served by no registry): its SmartRouter. A route URL such as
// "//ugc/videoedit" becomes a view intent for "sslocal://ugc/videoedit" inside this app, which the
// activity whose intent filter takes that URL answers.
package com.bytedance.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class SmartRouter {
    private static final String SCHEME = "sslocal";

    private SmartRouter() {
    }

    public static RouteIntent buildRoute(Context context, String url) {
        return new RouteIntent(context, url);
    }

    public static final class RouteIntent {
        private final Context mContext;
        private final String mUrl;

        RouteIntent(Context context, String url) {
            mContext = context;
            mUrl = url;
        }

        public Intent buildIntent() {
            String url = mUrl != null ? mUrl : "";
            if (url.startsWith("//")) {
                url = SCHEME + ":" + url;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (mContext != null) {
                intent.setPackage(mContext.getPackageName());
            }
            return intent;
        }
    }
}
