/*
 * Receives feed data from the motor car cache and parses it with the fragment's network parser as
 * refresh type 1003. It then posts a success or failure runnable to the UI thread. It unsubscribes
 * after either outcome, but only while the activity is alive.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.feature.feed.motorcar.MotorCarFeedCache;
import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;

import java.util.ArrayList;

final class MotorCarLoadListener implements MotorCarFeedCache.Listener {
    final FeedFragment fragment;

    MotorCarLoadListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(String data) {
        // When the activity is gone or finishing, nothing runs and the listener stays subscribed.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            ArrayList<Object> result = new ArrayList<>();
            RefreshCallback.Options options = new RefreshCallback.Options();
            // Parsing happens on the calling thread; only the result and the list are handed to
            // the UI thread.
            boolean success = this.fragment.doParseForNetwork(200, data, result, options, 1003);
            this.fragment.getActivity().runOnUiThread(new RefreshMoreSuccessRunnable(this, success, result));
            MotorCarFeedCache.getInstance().unsubscribe(this);
        }
    }

    @Override
    public void onError() {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.getActivity().runOnUiThread(new RefreshMoreFailRunnable(this));
            MotorCarFeedCache.getInstance().unsubscribe(this);
        }
    }
}
