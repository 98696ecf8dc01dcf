package com.ss.android.article.base.app.account;

import java.lang.ref.WeakReference;

/**
 * Source of the unread-message badge: the pending notice state, the unread count and a weakly
 * held listener for new results.
 */
public interface UnreadMessageSource {
    int getState();

    int getCount();

    void setListener(WeakReference<ResultCallback> listener);

    /** The pending notice has been shown; only the unread count stays. */
    void dismiss();

    /** Clears every count, for example after sign-out. */
    void hide();
}
