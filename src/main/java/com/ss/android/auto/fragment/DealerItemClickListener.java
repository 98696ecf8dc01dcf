/*
 * Handles clicks inside dealer rows of DealerListFragment. Only rows tagged with a DealerModel
 * react, and the clicked view id chooses one action: open BusinessDetailActivity, route to the
 * dealer's calculator, start a price inquiry through SpeDealerPriceActivity, or call the dealer.
 * Series, car, brand and sub tab values are read from the fragment at click time. The outcome of
 * the phone call is returned through DealerPhoneCallback.
 */
package com.ss.android.auto.fragment;

import android.support.v7.widget.RecyclerView;

import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.base.helper.PhoneCallHelper;
import com.ss.android.auto.activity.BusinessDetailActivity;
import com.ss.android.auto.activity.SpeDealerPriceActivity;
import com.ss.android.auto.model.DealerModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;

final class DealerItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final DealerListFragment fragment;

    DealerItemClickListener(DealerListFragment dealerListFragment) {
        this.fragment = dealerListFragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {
        Object tag = holder.itemView.getTag();
        // The instanceof test ignores rows whose tag is not a DealerModel, including rows with a
        // null tag.
        if (tag instanceof DealerModel) {
            DealerModel dealerModel = (DealerModel) tag;
            if (viewId == R.id.v0) {
                BusinessDetailActivity.launch(this.fragment.getContext(), this.fragment.mSeriesId, this.fragment.mSeriesName, this.fragment.mCarId, this.fragment.getCurrentCarName(), this.fragment.mBrandName, dealerModel);
            } else if (viewId == R.id.a02) {
                new EventClick().page_id("page_car_style").obj_id("car_style_buy_counter").sub_tab(this.fragment.getSubTab()).brand_name(this.fragment.mBrandName).car_series_id(this.fragment.mSeriesId).car_series_name(this.fragment.mSeriesName).report();
                // Unlike the style list, no sub tab parameter is added to the calculator address
                // before routing.
                SchemaRouter.open(this.fragment.getActivity(), new UrlBuilder(dealerModel.calculator).build(), null, null);
            } else if (viewId == R.id.vn) {
                new EventClick().page_id("page_car_style").obj_id("car_style_place_order").sub_tab(this.fragment.getSubTab()).brand_name(this.fragment.mBrandName).car_series_id(this.fragment.mSeriesId).car_series_name(this.fragment.mSeriesName).addExtraParamsMap("style_id", this.fragment.mCarId).addExtraParamsMap("btn_position", "common").report();
                if (dealerModel != null) {
                    QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_style_detail");
                    SpeDealerPriceActivity.startActivity(this.fragment.getActivity(), this.fragment.mSeriesId, this.fragment.mSeriesName, this.fragment.mCarId, this.fragment.getCurrentCarName(), this.fragment.mBrandName, dealerModel.dealerId);
                }
            } else if (viewId == R.id.k2) {
                // An invalid phone number ends the click before any event is reported or any call
                // is attempted.
                if (!dealerModel.isPhoneNumValid()) {
                    return;
                }
                new EventClick().page_id(this.fragment.getPageId()).obj_id("phone_consult_dealer").demand_id("").car_series_id(this.fragment.mSeriesId).car_series_name(this.fragment.mSeriesName).sub_tab(this.fragment.getSubTab()).report();
                // The callback passes the chosen number back to the hosting activity when that
                // activity is a DealerCarModelActivity.
                PhoneCallHelper.call(this.fragment.getContext(), dealerModel.dealer_phone, this.fragment.getPageId(), this.fragment.mSeriesId, this.fragment.mSeriesName, this.fragment.getSubTab(), new DealerPhoneCallback(this));
            }
        }
    }
}
