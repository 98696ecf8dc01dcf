/*
 * App-supplied hooks SchemaRouter relies on to resolve a uri and build Activity intents for http
 * pages and in-app schemes.
 */
package com.ss.android.auto.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public interface UrlDelegate {

    Uri resolveUri(Uri uri);

    Intent createIntent(Context context, String url, long adId);

    Intent createIntentWithExtras(Context context, String url, long adId, Bundle bundle, Uri uri);
}
