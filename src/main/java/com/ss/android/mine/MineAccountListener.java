/*
 * Passes a non-null unread-message result to the owning fragment, updating counts first and then
 * keeping the response in recentlyMsgs; null results are dropped.
 */
package com.ss.android.mine;

import com.ss.android.article.base.app.account.ResultCallback;
import com.ss.android.article.base.app.account.UnreadResult;

final class MineAccountListener implements ResultCallback {
    final MineFragmentV2 fragment;

    MineAccountListener(MineFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(UnreadResult result) {
        if (result != null) {
            fragment.onUpdateCount(result);
            fragment.recentlyMsgs = result.getResponse();
        }
    }
}
