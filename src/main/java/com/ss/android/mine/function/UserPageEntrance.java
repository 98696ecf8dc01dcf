/*
 * Function entrance that, after the base click handling, opens the logged-in user's page from the
 * auth view's activity.
 */
package com.ss.android.mine.function;

import com.ss.android.account.SpipeData;
import com.ss.android.mine.MineAuthView;
import com.ss.android.mine.MineNavigator;

/**
 * Entrance that opens the current user's page after the base click handling.
 */
public final class UserPageEntrance extends FunctionEntrance {
    @Override
    protected final void onEntranceClick(FunctionViewHolder cardViewHolder) {
        super.onEntranceClick(cardViewHolder);
        MineAuthView mineAuthView = this.mineContext;
        // Without an auth view there is no activity to navigate from, so the click only runs the
        // base handling.
        if (mineAuthView != null) {
            // The id is passed as text, e.g. 42 becomes "42". getActivity is passed on without a
            // null check.
            MineNavigator.openUserPage(mineAuthView.getActivity(), SpipeData.getInstance().getUserId() + "");
        }
    }
}
