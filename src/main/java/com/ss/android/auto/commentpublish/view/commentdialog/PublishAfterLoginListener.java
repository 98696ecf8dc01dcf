/*
 * One-shot account listener that send registers when no user is logged in. It publishes the
 * pending comment if the refresh reports an account, and unregisters itself either way, so a later
 * refresh does not publish again.
 */
package com.ss.android.auto.commentpublish.view.commentdialog;

import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;

final class PublishAfterLoginListener implements AccountRefreshListener {
    final CommentPublishDialog owner;

    PublishAfterLoginListener(CommentPublishDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccountRefresh(boolean hasAccount, int errCode) {
        if (hasAccount) {
            owner.publishComment();
        }
        SpipeData.getInstance().unregisterAccountListener(this);
    }
}
