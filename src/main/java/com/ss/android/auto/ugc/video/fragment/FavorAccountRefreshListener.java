/*
 * One-shot account listener for a favor that waited on login: when the refresh flag is true it
 * performs the favor, and in either case it unregisters itself.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;

final class FavorAccountRefreshListener implements AccountRefreshListener {
    
    private final UgcDetailFragment fragment;
    
    FavorAccountRefreshListener(UgcDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onAccountRefresh(boolean z, int i) {
        if (z) {
            fragment.doFavor();
        }
        // Unregistering on every callback stops a later account refresh from favoring again.
        SpipeData.getInstance().unregisterAccountListener(this);
    }
}
