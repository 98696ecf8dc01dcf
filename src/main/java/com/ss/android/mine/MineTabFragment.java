/*
 * Two-tab pager for wallet flows: tab 0 lists red packet records and tab 1 lists withdraw records,
 * and each tab is a WalletFlowFragment told its type through arguments. The starting tab and the
 * tab titles also come from arguments, with defaults when they are absent.
 */
package com.ss.android.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ss.android.baseframework.fragment.TabPagerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MineTabFragment extends TabPagerFragment {

    @Override
    protected final int getInitialPosition() {

        // Missing arguments and a missing tab_index both start on tab 0.
        return this.getArguments() != null ? this.getArguments().getInt("tab_index", 0) : 0;
    }

    @Override
    protected final List<Fragment> createFragments() {

        List<Fragment> fragments = new ArrayList();
        WalletFlowFragment redPacketFragment = new WalletFlowFragment();
        Bundle redPacketArgs = new Bundle();
        redPacketArgs.putInt("type", WalletFlowFragment.TYPE_RED_PACKET);
        redPacketFragment.setArguments(redPacketArgs);
        fragments.add(redPacketFragment);
        WalletFlowFragment withdrawFragment = new WalletFlowFragment();
        Bundle withdrawArgs = new Bundle();
        withdrawArgs.putInt("type", WalletFlowFragment.TYPE_WITHDRAW);
        withdrawFragment.setArguments(withdrawArgs);
        fragments.add(withdrawFragment);
        return fragments;
    }

    @Override
    protected final List<String> createTitles() {

        List<String> titles = null;
        if (this.getArguments() != null) {
            String tabName = this.getArguments().getString("tab_name");
            titles = new ArrayList();
            if (!TextUtils.isEmpty(tabName)) {
                // Custom titles are used only when tab_name splits into exactly two parts. For
                // example, a,b gives two titles, while a, a,b,c and a trailing comma such as a,
                // (split drops the empty tail) all fall back to the fixed defaults.
                titles = Arrays.asList(tabName.split(","));
            }
        }

        if (titles != null && titles.size() == 2) {
            return titles;
        } else {
            List<String> titles2 = new ArrayList();
            titles2.add("红包流水");
            titles2.add("提现状态");
            return titles2;
        }
    }
}
