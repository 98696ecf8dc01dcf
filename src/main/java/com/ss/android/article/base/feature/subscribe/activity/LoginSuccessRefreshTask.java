/*
 * Runs a pull refresh of the subscription fragment, but only if its view is still valid when the
 * task runs.
 */
package com.ss.android.article.base.feature.subscribe.activity;

/**
 * Reloads the subscription list a moment after a login.
 */
final class LoginSuccessRefreshTask implements Runnable {
    final EntrySubscribeFragment fragment;

    LoginSuccessRefreshTask(EntrySubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isViewValid()) {
            fragment.onPullRefresh();
        }
    }
}
