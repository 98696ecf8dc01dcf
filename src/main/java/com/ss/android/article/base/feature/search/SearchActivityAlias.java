/*
 * Extends SearchActivity with one change to finish. When this activity is the task root, it
 * finishes and then starts the package's launch intent with quick_launch set to false. Otherwise
 * it finishes normally.
 */
package com.ss.android.article.base.feature.search;

import android.content.Intent;

import com.ss.android.common.util.PackageUtils;

public class SearchActivityAlias extends SearchActivity {
    @Override
    public void finish() {
        if (isTaskRoot()) {
            Intent launchIntent = PackageUtils.getLaunchIntentForPackage(this, getPackageName());
            super.finish();
            launchIntent.putExtra("quick_launch", false);
            startActivity(launchIntent);
        } else {
            super.finish();
        }
    }

}
