/*
 * Builds the Intents that open the article, video and ad video detail screens; DetailIntentFactory
 * implements it.
 */
package com.ss.android.article.base.feature.detail2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface IntentFactory {
    Intent createDetailIntent(Context context, Bundle extras);

    Intent createVideoDetailIntent(Context context, Bundle extras);

    Intent createAdVideoDetailIntent(Context context);
}
