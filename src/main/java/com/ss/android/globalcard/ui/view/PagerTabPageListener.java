/*
 * Reacts to a press on a tab of PagerSlidingTabStripWithSubmenu. When the pressed tab is already
 * selected and its dropdown has two or more entries, it passes the press to the strip's
 * tabDownListener, sets arrowPending and refreshes the tab styles.
 */
package com.ss.android.globalcard.ui.view;

final class PagerTabPageListener implements PagerSlidingTabStripWithSubmenu.TabDownListener {
    final PagerSlidingTabStripWithSubmenu strip;

    PagerTabPageListener(PagerSlidingTabStripWithSubmenu pagerSlidingTabStripWithSubmenu) {
        this.strip = pagerSlidingTabStripWithSubmenu;
    }

    @Override // com.ss.android.globalcard.ui.view.PagerSlidingTabStripWithSubmenu.TabDownListener
    public final void onTabDown(int i) {
        // Cleared first, so any press that does not open the submenu leaves arrowPending false.
        this.strip.arrowPending = false;
        if (this.strip.tabInfoList == null) {
            return;
        }
        // An index at or beyond the list size is ignored.
        if (i <= this.strip.tabInfoList.size() - 1) {
            // Tapping the already selected tab opens its submenu when it has more than one entry
            if (i == this.strip.selectedPosition && this.strip.tabInfoList.get(i).dropdown_list != null && this.strip.tabInfoList.get(i).dropdown_list.size() > 1) {
                this.strip.tabDownListener.onTabDown(i);
                this.strip.arrowPending = true;
                this.strip.updateTabStyles(false);
            }
        }
    }
}
