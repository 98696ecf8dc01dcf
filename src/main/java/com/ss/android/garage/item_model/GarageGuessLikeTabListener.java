/*
 * Reacts to a tab tap in the guess-like strip by switching which content container the holder
 * shows, then re-running the item's container setup for that holder.
 */
package com.ss.android.garage.item_model;

import com.ss.android.garage.view.GarageClickTabStrip;

final class GarageGuessLikeTabListener implements GarageClickTabStrip.TabClickListener {

    final GarageGuessLikeItem item;
    final GarageGuessLikeItem.ViewHolder holder;

    GarageGuessLikeTabListener(GarageGuessLikeItem garageGuessLikeItem, GarageGuessLikeItem.ViewHolder viewHolder) {
        this.item = garageGuessLikeItem;
        this.holder = viewHolder;
    }

    @Override
    public final void onTabClick(GarageClickTabStrip.TabItem tabItem) {
        // A null tab has no key to switch on, so the tap is ignored.
        if (tabItem == null) {
            return;
        }
        // Visibility is switched first, and setupContainerUI is called afterwards.
        this.item.changeContainerVisible(this.holder, tabItem.key);
        this.item.setupContainerUI(this.holder);
    }
}
