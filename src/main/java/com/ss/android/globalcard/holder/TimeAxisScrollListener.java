/*
 * Keeps the time-axis title strip in step with the paged content. A selected page stores its
 * position on the card model; while the model's isNotifyed flag is false, it also marks the
 * timestamp whose time equals the page's display time and scrolls the strip there. Deselecting
 * page 0 or 1 clears that flag, and leaving page 1 also reports a slide event.
 */
package com.ss.android.globalcard.holder;

import com.ss.android.globalcard.ui.view.TimeAxisContentRecyclerView;

final class TimeAxisScrollListener implements TimeAxisContentRecyclerView.OnPageChangedListener {
    final TimeAxisCard owner;
    final TimeAxisCard.TimeAxisViewHolder holder;

    TimeAxisScrollListener(TimeAxisCard card, TimeAxisCard.TimeAxisViewHolder viewHolder) {
        owner = card;
        holder = viewHolder;
    }

    @Override
    public final void onPageSelected(int currentContentPosition) {
        if (owner.mModel == null) {
            return;
        }

        // Stored before the isNotifyed check, so the position updates even when the strip is left
        // alone.
        owner.mModel.currentContentPosition = currentContentPosition;

        String displayTime = owner.mModel.card_content.series_banner_items.get(currentContentPosition).displayTime;

        if (owner.mModel.isNotifyed == false) {
            int selectedIndex = -1;
            for (int i = 0; i < owner.mModel.timeStampList.size(); i++) {
                if (owner.mModel.timeStampList.get(i).time.equals(displayTime)) {
                    owner.mModel.timeStampList.get(i).isSelected = true;
                    selectedIndex = i;
                } else {
                    owner.mModel.timeStampList.get(i).isSelected = false;
                }
            }

            // If no timestamp equals displayTime, selectedIndex stays -1 and nothing scrolls, but
            // every entry has already been deselected.
            if (selectedIndex >= 0) {
                holder.titleRecycler.smoothScrollToPosition(selectedIndex);
            }

            // Runs after every marking pass, so the strip redraws the new selection marks even
            // when no timestamp matched.
            holder.titleRecycler.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public final void onPageDeselected(int position) {
        if (position == 0 || position == 1) {
            owner.mModel.isNotifyed = false;
        }
        if (position == 1) {
            TimeAxisCard.reportSlideEvent(owner);
        }
    }
}
