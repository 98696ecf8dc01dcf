package com.ss.android.garage.view;

import android.view.View;

final class TabStripClickListener implements View.OnClickListener {
    final GarageClickTabStrip.TabView holder;
    TabStripClickListener(GarageClickTabStrip.TabView holder) {
        this.holder = holder;
    }
    @Override
    public final void onClick(View view) {
        // The strip decides what to do on selection. This listener only forwards the tab's item.
        holder.tabStrip.selectTab(holder.item);
    }
}
