/*
 * Click handler for series rows in the search result list. A tap records the row's series in
 * history, then either returns it to the caller or opens the publish page, and finishes the
 * activity in both cases.
 */
package com.ss.android.garage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener;
import com.ss.android.garage.item_model.SeriesSearchModel;
import com.ss.android.garage.manager.SeriesHistoryManager;

/**
 * Handles the same pick flow as SeriesItemClickListener, but for VIEW_TYPE_SERIES_SEARCH
 * rows. Changes to one should be mirrored in the other.
 */
final class SeriesMoreItemClickListener extends ItemEventListener {
    final SeriesSearchFragment fragment;

    SeriesMoreItemClickListener(SeriesSearchFragment seriesSearchFragment) {
        this.fragment = seriesSearchFragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int viewId) {
        // Rows of any other view type fall through with no effect.
        if (viewHolder.getItemViewType() == AppConstants.VIEW_TYPE_SERIES_SEARCH) {
            // The row's SeriesSearchModel comes from the item view's tag; with a null tag or a
            // fragment that has no activity, the tap does nothing.
            SeriesSearchModel seriesSearchModel = (SeriesSearchModel) viewHolder.itemView.getTag();
            if (seriesSearchModel != null && this.fragment.getActivity() != null) {
                this.fragment.hideKeyBoard();
                SeriesHistoryManager.getInstance();
                // Recorded before the mode check, so both the edit-mode pick and the publish jump
                // add the series to history.
                SeriesHistoryManager.addHistory(seriesSearchModel.seriesId, seriesSearchModel.keyword, seriesSearchModel.brandIcon);
                Intent intent;
                // In edit mode, the series id, keyword and brand icon are returned as extras under
                // the series_choose_series_* keys.
                if (this.fragment.mIsEditMode) {
                    intent = new Intent();
                    intent.putExtra("series_choose_series_id", seriesSearchModel.seriesId);
                    intent.putExtra("series_choose_series_name", seriesSearchModel.keyword);
                    intent.putExtra("series_choose_series_icon", seriesSearchModel.brandIcon);
                    // The result must be set before finish() for the starting activity to receive
                    // it.
                    this.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                } else {
                    // Outside edit mode, the same three values go to jumpToUgcPublishPage instead
                    // of back to the caller.
                    this.fragment.jumpToUgcPublishPage(seriesSearchModel.seriesId, seriesSearchModel.keyword, seriesSearchModel.brandIcon);
                }
                // Runs in both branches, closing the search screen after the choice is handled.
                this.fragment.getActivity().finish();
            }
        }
    }
}
