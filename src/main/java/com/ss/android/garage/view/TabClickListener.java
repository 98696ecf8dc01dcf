/*
 * Click handler bound to one tab of a SimpleTabView, holding that tab's position and data so it
 * can report them.
 */
package com.ss.android.garage.view;

import android.view.View;

import com.ss.android.garage.bean.CarSeriesTab;

final class TabClickListener implements View.OnClickListener {

    final SimpleTabView tabView;
    final int position;
    final CarSeriesTab tab;

    TabClickListener(SimpleTabView tabView, int position, CarSeriesTab tab) {
        this.tabView = tabView;
        this.position = position;
        this.tab = tab;
    }

    @Override
    public final void onClick(View v) {
        if (position == tabView.selectedIndex) return;
        // Selection runs only when a listener is set, so without one a click changes nothing. The
        // listener hears of the tab before the view's selection changes.
        if (tabView.tabClickListener != null) {
            tabView.tabClickListener.onTabClick(tab);
            tabView.selectTab(position);
        }
    }
}
