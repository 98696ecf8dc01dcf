/*
 * Handles a tap on a rating option in FeedbackPopup. It marks the option as selected in the
 * adapter, enables the submit button on the first pick and stores the rating.
 */
package com.ss.android.article.base.ui;

import com.ss.android.autoprice.R;

final class RatingSelectListener implements OptionAdapter.ItemSelectListener {
    final FeedbackPopup popup;

    RatingSelectListener(FeedbackPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(int position) {
        // Nothing happens until the popup has a FeedbackListener.
        if (popup.listener != null) {
            OptionAdapter adapter = (OptionAdapter) popup.ratingList.getAdapter();
            adapter.setSelectedIndex(position);
            // Every option is rebound with payload 1 so both the old and the new selection redraw.
            adapter.notifyItemRangeChanged(0, popup.ratingTexts.size(), Integer.valueOf(1));
            if (!popup.submitted) {
                popup.submitButton.setBackgroundResource(R.drawable.fq);
                popup.submitButton.setTextColor(popup.context.getResources().getColor(R.color.c1));
                popup.submitted = true;
            }
            popup.selectedRating = position + 1;
            popup.ratingTexts.get(position);
        }
    }
}
