/*
 * Retry button handler: it marks the activity as retrying, then reloads through loadPage when the
 * network is available. Otherwise it calls showErrorPage, which clears retrying again.
 */
package com.talralix.tfccsdk.TfccWeb;

import android.view.View;

import com.talralix.tfccsdk.util.NetworkUtils;

final class RetryClickListener implements View.OnClickListener {
    final TfccH5Activity activity;

    RetryClickListener(TfccH5Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.retrying = true;
        if(NetworkUtils.isNetworkAvailable(this.activity)){
            this.activity.loadPage();
        }else{
            this.activity.showErrorPage();
        }
    }
}
