/*
 * Handles taps in the owner-price list of CarModelOwnerPriceFragment by looking up the tapped item
 * in the fragment's recycler data store. For R.id.akc it opens BillShowActivity for the item's
 * priceId; for R.id.ake it shows a fixed toast. Each case reports a view_invoice_picture click,
 * with with_picture set to 1 or 0. The city comes from the item's model, and the car style id and
 * name come from the fragment's carModel, blank when that is null.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventClick;
import com.ss.android.garage.activity.BillShowActivity;
import com.ss.android.garage.item_model.owner_price.OwnerPriceItem;
import com.ss.android.garage.item_model.owner_price.OwnerPriceModel;

final class OwnerPriceItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    /**
     * Source of the data store, page id, series name and id, and the car model used in the
     * reports.
     */
    final CarModelOwnerPriceFragment fragment;

    OwnerPriceItemClickListener(CarModelOwnerPriceFragment ownerFragment) {
        super();
        fragment = ownerFragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder t, int position, final int clickViewId) {
        // Nothing happens when the fragment has no data store or position is not below the item
        // count.
        super.onItemClick(t, position, clickViewId);
        RecyclerItemStore itemStore = fragment.mRecyclerProxy.getDataManager();
        if (itemStore == null) {
            return;
        }
        if (itemStore.getItems().size() <= position) {
            return;
        }
        // Only an OwnerPriceItem opens BillShowActivity, and the report is sent after the bill
        // screen is started; other item types do nothing.
        if (clickViewId == R.id.akc) {
            SimpleItem item = itemStore.getItemAt(position);
            if (!(item instanceof OwnerPriceItem)) return;
            OwnerPriceModel model = ((OwnerPriceItem) item).getModel();
            String priceId = model.priceId;
            BillShowActivity.start(fragment.getActivity(), priceId);

            String selectcityArgs = model.tradingCity;
            // carId and carName become strings by concatenation; without a carModel both are
            // empty.
            String caridArgs = fragment.carModel == null ? "" : (fragment.carModel.carId + "");
            String carnameArgs = fragment.carModel == null ? "" : (fragment.carModel.carName + "");

            new EventClick()
                    .page_id(fragment.getPageId())
                    .obj_id("view_invoice_picture")
                    .demand_id("103929")
                    .car_series_name(fragment.mSeriesName)
                    .car_series_id(fragment.mSeriesId)
                    .addSingleParam("selected_city", selectcityArgs)
                    .addSingleParam("car_style_id", caridArgs)
                    .addSingleParam("car_style_name", carnameArgs)
                    .addSingleParam("with_picture", "1")
                    .report();
        }
        // The fixed toast is shown before the item type check, so it appears even for an item that
        // is not an OwnerPriceItem. The event with with_picture 0 is reported only for an
        // OwnerPriceItem, and this check is a separate if from the one above.
        if (clickViewId == R.id.ake) {
            ToastUtils.showToastText(fragment.getActivity(),
                    "\u8f66\u4e3b\u672a\u516c\u5f00\u4e0a\u4f20\u7684\u53d1\u7968\uff0c\u65e0\u6cd5\u67e5\u770b");
            SimpleItem item = itemStore.getItemAt(position);
            if (!(item instanceof OwnerPriceItem)) return;
            OwnerPriceModel model = ((OwnerPriceItem) item).getModel();

            String selectcityArgs = model.tradingCity;
            String caridArgs = fragment.carModel == null ? "" : (fragment.carModel.carId + "");
            String carnameArgs = fragment.carModel == null ? "" : (fragment.carModel.carName + "");

            new EventClick()
                    .page_id(fragment.getPageId())
                    .obj_id("view_invoice_picture")
                    .demand_id("103929")
                    .car_series_name(fragment.mSeriesName)
                    .car_series_id(fragment.mSeriesId)
                    .addSingleParam("selected_city", selectcityArgs)
                    .addSingleParam("car_style_id", caridArgs)
                    .addSingleParam("car_style_name", carnameArgs)
                    .addSingleParam("with_picture", "0")
                    .report();
        }
    }
}
