/*
 * Handles clicks on a MyDriversCircleModel card, which is read from the item view's tag. A click
 * on R.id.apn opens the model's more_open_url and logs an event. A click on R.id.apo uses the
 * sub-position stored on the SimpleItem to pick a car from car_list and open its URL. When is_plus
 * is set, the index one past the end of the list opens the add entry instead.
 */
package com.ss.android.globalcard.cardclick;

import java.util.Map;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.CarListBean;
import com.ss.android.globalcard.simplemodel.CarSeriesCardModel;
import com.ss.android.globalcard.simplemodel.MyDriversCircleModel;

public class MyDriversCircleClickHandler extends BaseCardHandler {

    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder rootContainer, int pos, int id, SimpleItem info, SimpleRecyclerAdapter mAdapter) {
        if (rootContainer == null || rootContainer.itemView == null || !(rootContainer.itemView.getTag() instanceof MyDriversCircleModel)) {
            return;
        }
        MyDriversCircleModel model = (MyDriversCircleModel) rootContainer.itemView.getTag();
        if (id == R.id.apn) {
            String openUrl = model.more_open_url;
            if (!TextUtils.isEmpty(openUrl)) {
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, openUrl);
                // The null map is cast so the call binds to the Map overload of logEvent.
                GlobalCardModuleCallbacks.getEventCallback().logEvent("car_talk_list_rank", model.getSeriesId(), model.getSeriesName(), "100498", (Map<String, String>) null);
            }
        } else if (id == R.id.apo) {
            // The sub-position is consumed and reset to -1, so a later click without a fresh
            // sub-position matches neither case below.
            int pos2 = info.getSubPos();
            info.setSubPos(-1);
            // For example, with three cars, sub-positions 0 to 2 open a car, and 3 opens the add
            // entry only when is_plus is set.
            if (pos2 >= 0 && pos2 < model.car_list.size()) {
                CarListBean carListBean = model.car_list.get(pos2);
                String openUrl = carListBean.open_url;
                if (!TextUtils.isEmpty(openUrl)) {
                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, openUrl);
                    // The car's series id is saved with its cheyoushuo_count before the event is
                    // logged.
                    CarSeriesCardModel.saveCount(carListBean.series_id, carListBean.cheyoushuo_count);
                    GlobalCardModuleCallbacks.getEventCallback().logEvent("car_talk_list_my_list", model.getSeriesId(), model.getSeriesName(), "100439", (Map<String, String>) null);
                }
            } else if (pos2 == model.car_list.size() && model.is_plus) {
                // the item right after the list is the "add" entry
                String addOpenUrl = model.add_open_url;
                if (!TextUtils.isEmpty(addOpenUrl)) {
                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, addOpenUrl);
                    GlobalCardModuleCallbacks.getEventCallback().logEvent("car_talk_list_add_item", model.getSeriesId(), model.getSeriesName(), "100439", (Map<String, String>) null);
                }
            }
        }
    }
}
