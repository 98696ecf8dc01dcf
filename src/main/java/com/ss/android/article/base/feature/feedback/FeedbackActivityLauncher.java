/*
 * Builds the intent for the feedback page, carrying the feedback app key and the swipe flag. It
 * starts the page from the fragment while that is added, otherwise from the context.
 */
package com.ss.android.article.base.feature.feedback;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.newmedia.feedback.FeedbackActivity;

/**
 * Opens the feedback page for the app's feedback key, from a fragment when one is given.
 */
public class FeedbackActivityLauncher {
    private final Context context;
    private final Fragment fragment;

    public FeedbackActivityLauncher(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /** useSwipe: whether the page can be closed by swiping it away. */
    public void launch(boolean useSwipe) {
        // With no context there is nothing to build the intent from, so nothing opens.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("key_appkey", MainProcessApp.getCommonContext().getFeedbackAppKey());
        intent.putExtra("use_swipe", useSwipe);
        // Fragment.startActivity fails when the fragment is not attached, hence the isAdded check.
        if (fragment != null && fragment.isAdded()) {
            fragment.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }
}
