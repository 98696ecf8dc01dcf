/*
 * Replaces the launching intent with the held one before the base onCreate runs. The base scheme
 * handling then works on that held intent.
 */
package com.ss.android.article.base.feature.app.schema;

import android.content.Intent;
import android.os.Bundle;

/**
 * The scheme page in a task of its own: it handles the scheme intent that was held back while
 * another page (the privacy page) was shown, carried under "ads_app_intent_bundle".
 */
public class SingleTaskAdsAppActivity extends AdsAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without the extra, the launching intent is used as it is.
        Intent held = intent != null ? (Intent) intent.getParcelableExtra("ads_app_intent_bundle") : null;
        if (held != null) {
            setIntent(held);
        }
        // setIntent runs before super.onCreate, so the base class sees the held intent if it reads
        // getIntent there.
        super.onCreate(savedInstanceState);
    }
}
