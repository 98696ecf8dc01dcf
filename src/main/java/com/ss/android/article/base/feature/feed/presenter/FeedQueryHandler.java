/*
 * Handles every message on the main looper and passes it to the fragment's handleMsg. Once the
 * fragment has been collected, messages are dropped without any effect.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ss.android.article.base.feature.feed.activity.ArticleListFragment;

import java.lang.ref.WeakReference;

/**
 * Brings the results of a feed query back to the list on the main thread. The list is held
 * weakly, so a pending result does not keep a closed page alive.
 */
public final class FeedQueryHandler extends Handler {

    private final WeakReference<ArticleListFragment> fragmentRef;

    public FeedQueryHandler(ArticleListFragment fragment) {
        // Bound to the main looper whichever thread builds the handler, so handleMsg always runs
        // on the main thread.
        super(Looper.getMainLooper());
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        ArticleListFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.handleMsg(msg);
        }
    }
}
