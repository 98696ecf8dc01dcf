/*
 * Contract for building topic intents with or without a Bundle of extras; TopicDependManager
 * implements it and forwards the calls.
 */
package com.ss.android.article.common.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface TopicIntentProvider {
    Intent createIntent(Context context);

    Intent createIntentWithExtras(Context context, Bundle bundle);
}
