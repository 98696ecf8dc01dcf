/*
 * Supplies a fixed page id and the fragment's car series and style ids and names to the statistics
 * of the dealer selection list. There is no sub tab, no demand id and no common parameters.
 */
package com.ss.android.auto.fragment;

import com.ss.android.event.IStatisticBehavior;

import java.util.HashMap;

/**
 * Page statistics of the dealer selection list when it is shown in the inquiry dialog.
 */
final class DealerStatisticBehavior implements IStatisticBehavior {
    final DealerSelectFragment fragment;

    DealerStatisticBehavior(DealerSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getPageId() {
        return "page_order_sugdealer";
    }

    @Override
    public String getSubTab() {
        return null;
    }

    @Override
    public String getDemandId() {
        return null;
    }

    @Override
    public boolean isWaitingForNetwork() {
        // Always false, whatever the state of the dealer request.
        return false;
    }

    @Override
    public HashMap<String, String> generateExtraParams() {
        // The values are read from the fragment at call time, so they reflect the car set when the
        // event is sent; a null field is stored as null.
        HashMap<String, String> params = new HashMap<>();
        params.put("car_series_id", fragment.mSeriesId);
        params.put("car_series_name", fragment.mSeriesName);
        params.put("car_style_id", fragment.mCarId);
        params.put("car_style_name", fragment.mCarName);
        return params;
    }

    @Override
    public HashMap<String, String> generateCommonParams() {
        // Null: no common parameters are added by this page.
        return null;
    }
}
