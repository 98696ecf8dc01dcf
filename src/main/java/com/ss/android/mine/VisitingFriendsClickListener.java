/*
 * Click handler for the gold list's invite entry: it reports a click event tagged with the
 * fragment's page id and tab type, then routes to the fragment's invite link. The fragment
 * attaches it only when that link is non-empty.
 */
package com.ss.android.mine;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;

final class VisitingFriendsClickListener implements View.OnClickListener {
    final MineGoldListFragment fragment;

    VisitingFriendsClickListener(MineGoldListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        (new EventClick()).page_id(this.fragment.getPageId()).obj_id("mine_gold_detail_visiting_friends")
                .sub_tab(this.fragment.tabType).demand_id("100698").report();
        SchemaRouter.open(this.fragment.getActivity(), this.fragment.inviteUrl, null, null);
    }
}
