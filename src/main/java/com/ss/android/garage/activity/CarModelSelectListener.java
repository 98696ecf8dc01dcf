/*
 * Handles taps on car model rows in CarModelActivity. Depending on addCarFrom, the chosen car is
 * either looked up by id through loadCarInfo or added through addCarToCompare. A car already in
 * the PK table or the compare list is rejected first. Every tap that is not rejected finishes the
 * garage and series list activities.
 */
package com.ss.android.garage.activity;

import android.support.v7.widget.RecyclerView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.helper.ActivityNavigator;
import com.ss.android.auto.database.PkCarStyleDao;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.garage.item_model.CarMModel;

final class CarModelSelectListener extends ItemEventListener {
    final CarModelActivity activity;

    CarModelSelectListener(CarModelActivity carModelActivity) {
        this.activity = carModelActivity;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int viewId) {
        // Taps on rows of any other view type are ignored.
        if (viewHolder.getItemViewType() == AppConstants.TYPE_CAR_MODEL_ITEM) {
            // The row's CarMModel is read from the item view's tag, so the adapter must have set
            // that tag.
            CarMModel carMModel = (CarMModel) viewHolder.itemView.getTag();
            // For "from_pk", duplicates are checked by car id in the local PkCarStyleDao table;
            // for "from_compare", they are checked in carIdList, and that check is skipped when
            // the list is null.
            if (this.activity.addCarFrom != null && this.activity.addCarFrom.equals("from_pk")) {
                if (PkCarStyleDao.getInstance(this.activity.getApplicationContext()).exists(carMModel.id)) {
                    ToastUtils.showToastText(this.activity.getApplicationContext(), "已添加过此车型");
                    return;
                }
            } else if (this.activity.addCarFrom != null && this.activity.addCarFrom.equals("from_compare") && this.activity.carIdList != null && this.activity.carIdList.contains(carMModel.id)) {
                ToastUtils.showToastText(this.activity.getApplicationContext(), "已添加过此车型");
                return;
            }
            // A null or unknown source adds nothing, but the garage and series list activities are
            // still finished below.
            if (this.activity.addCarFrom != null) {
                switch (this.activity.addCarFrom) {
                    case "from_certification":
                    case "from_web":
                    case "from_write_praise":
                        // These three sources fetch the car's info by id instead of adding the row
                        // directly.
                        this.activity.loadCarInfo(carMModel.id);
                        break;
                    case "from_pk":
                    case "from_compare":
                        this.activity.addCarToCompare(carMModel);
                        break;
                    default:
                        break;
                }
            }
            ActivityNavigator.getInstance();
            ActivityNavigator.finishActivity(GarageActivity.class, true);
            ActivityNavigator.finishActivity(CarActivity.class, false); // the brand's series list that opened this page
        }
    }
}
