/*
 * Handles taps on series-result rows in the car filter list. It parses the row's concern_id and
 * opens the concern detail screen, or shows a toast when the id is unusable.
 */
package com.ss.android.garage.activity;

import android.support.v7.widget.RecyclerView;

import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.garage.item_model.SeriesResultModel;

final class CarFilterConcernClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final CarFilterActivity activity;

    CarFilterConcernClickListener(CarFilterActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int id) {
        if (viewHolder.getItemViewType() == AppConstants.VIEW_TYPE_SERIES_RESULT) {
            // The model comes from the view's tag. A row without one is ignored.
            SeriesResultModel seriesResultModel = (SeriesResultModel) viewHolder.itemView.getTag();
            if (seriesResultModel != null) {
                // -1 stays when parsing fails. A null or non-numeric concern_id makes
                // Long.parseLong throw NumberFormatException.
                long concernId = -1L;

                try {
                    concernId = Long.parseLong(seriesResultModel.concern_id);
                } catch (NumberFormatException e) {
                }

                // Zero and negative ids are treated the same as unparsable ones and show the
                // R.string.ga toast.
                if (concernId <= 0L) {
                    ToastUtils.showToastRes(this.activity.getApplicationContext(), R.string.ga);
                } else {
                    ConcernDetailActivity.startActivity(this.activity, concernId, null, null);
                }
            }

        }
    }
}
