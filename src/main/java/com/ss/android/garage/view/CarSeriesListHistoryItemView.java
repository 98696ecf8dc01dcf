/*
 * Wraps one CarSeriesListHistoryItem so a history model can be shown as a standalone view: bind
 * builds the item, inflates its layout into this frame, and binds a holder made from this view
 * with a click listener that carries the series name and brand id.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ss.android.garage.item_model.CarSeriesListHistoryItem;
import com.ss.android.garage.item_model.CarSeriesListHistoryModel;

public class CarSeriesListHistoryItemView extends FrameLayout {

    public CarSeriesListHistoryItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bind(CarSeriesListHistoryModel model, String seriesName, String brandId) {
        // A null model leaves the view empty.
        if (model == null) {
            return;
        }
        CarSeriesListHistoryItem item = new CarSeriesListHistoryItem(model, false);
        // Each bind inflates the item layout again into this frame, adding children without
        // removing earlier ones.
        inflate(getContext(), item.getLayoutId(), this);
        item.bindView(item.createHackHolder(this), model,
                new CarSeriesHistoryClickListener(this, model, seriesName, brandId));
    }
}
