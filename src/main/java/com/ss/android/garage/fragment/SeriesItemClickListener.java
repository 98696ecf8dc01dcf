/*
 * Handles taps on suggestion rows in the series search and ignores every other view type. The
 * tapped row's SeriesSearchModel is read from the item view's tag and recorded in the series
 * history. In edit mode the id, name and icon go back to the caller as an OK result; otherwise the
 * fragment calls jumpToUgcPublishPage. In both cases the hosting activity then finishes.
 */
package com.ss.android.garage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener;
import com.ss.android.garage.item_model.SeriesSearchModel;
import com.ss.android.garage.manager.SeriesHistoryManager;

final class SeriesItemClickListener extends ItemEventListener {
    final SeriesSearchFragment fragment;

    SeriesItemClickListener(SeriesSearchFragment seriesSearchFragment) {
        this.fragment = seriesSearchFragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int viewId) {
        if (viewHolder.getItemViewType() == AppConstants.VIEW_TYPE_SERIES_SUG) {
            // The model is taken from the row view's tag, and a null tag or a fragment with no
            // activity makes the tap a no-op.
            SeriesSearchModel seriesSearchModel = (SeriesSearchModel) viewHolder.itemView.getTag();
            if (seriesSearchModel != null && this.fragment.getActivity() != null) {
                this.fragment.hideKeyBoard();
                SeriesHistoryManager.getInstance();
                // History is written before the mode check, so the series is recorded in both
                // modes.
                SeriesHistoryManager.addHistory(seriesSearchModel.seriesId, seriesSearchModel.keyword, seriesSearchModel.brandIcon);
                Intent intent;
                if (this.fragment.mIsEditMode) {
                    intent = new Intent();
                    // The id, keyword and brand icon go back under the series_choose_series_*
                    // keys.
                    intent.putExtra("series_choose_series_id", seriesSearchModel.seriesId);
                    intent.putExtra("series_choose_series_name", seriesSearchModel.keyword);
                    intent.putExtra("series_choose_series_icon", seriesSearchModel.brandIcon);
                    this.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                } else {
                    this.fragment.jumpToUgcPublishPage(seriesSearchModel.seriesId, seriesSearchModel.keyword, seriesSearchModel.brandIcon);
                }
                // finish() runs after setResult, which delivers the result in edit mode; otherwise
                // it closes the search behind the publish page.
                this.fragment.getActivity().finish();
            }
        }
    }
}
