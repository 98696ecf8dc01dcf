/*
 * Builds the Intents that start the article, video and ad video detail activities, implementing
 * IntentFactory with one explicit activity target per method.
 */
package com.ss.android.article.base.feature.detail2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.article.base.feature.detail2.ad.NewAdVideoDetailActivity;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.view.NewVideoDetailActivity;

public final class DetailIntentFactory
        implements IntentFactory {
    @Override
    public final Intent createDetailIntent(Context context, Bundle extras) {
        final Intent intent = new Intent(context, NewDetailActivity.class);
        // A null bundle leaves the intent with no extras rather than being handed to putExtras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    @Override
    public final Intent createVideoDetailIntent(Context context, Bundle extras) {
        // Same extras handling as createDetailIntent, only the target activity differs.
        final Intent intent = new Intent(context, NewVideoDetailActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    @Override
    public final Intent createAdVideoDetailIntent(Context context) {
        // Takes no bundle, so callers must put any data, such as the ids NewAdVideoDetailActivity
        // reads, onto the returned intent themselves.
        return new Intent(context, NewAdVideoDetailActivity.class);
    }
}
