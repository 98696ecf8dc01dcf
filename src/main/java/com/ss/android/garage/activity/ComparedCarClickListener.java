/*
 * Handles taps in the compared-car row. A tap on the kc view is passed to deleteDataByPosition as
 * it comes. Any other tap opens the dealer car page for that position, but only while the fragment
 * has an activity, mTopData exists and the position lies inside it.
 */
package com.ss.android.garage.activity;

import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.auto.activity.DealerCarModelActivity;
import com.ss.android.garage.item_model.car_compare.BeanCarInfo;

/**
 * Taps in the row of compared cars: the delete icon removes the car from the comparison, the name
 * opens the car's page.
 */
final class ComparedCarClickListener implements CarCompareController.ItemClickListener {
    final CarCompareFragment fragment;

    ComparedCarClickListener(CarCompareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int adapterPosition) {
        if (view.getId() == R.id.kc) {
            fragment.deleteDataByPosition(adapterPosition);
            return;
        }
        if (fragment.getActivity() == null || fragment.mTopData == null || adapterPosition < 0
            || adapterPosition >= fragment.mTopData.size()) {
            return;
        }
        BeanCarInfo car = fragment.mTopData.get(adapterPosition);
        // A null entry at a valid position is ignored.
        if (car != null) {
            DealerCarModelActivity.startActivity(fragment.getActivity(), car.series_name, car.series_id, car.car_id);
        }
    }
}
