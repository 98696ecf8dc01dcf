/*
 * Handles the show-more link of a user video list on the dealer car model activity. It opens the
 * link's URL when one is present and reports a click event.
 */
package com.ss.android.auto.activity;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.article.base.feature.feed.bean.UserVideoListBean;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;

final class ShowMoreClickListener implements View.OnClickListener {
    final DealerCarModelActivity activity;
    final UserVideoListBean bean;

    ShowMoreClickListener(DealerCarModelActivity activity, UserVideoListBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        // A missing URL skips only the routing; the event is still reported. Current position 0
        // maps to sub tab low_price, and any other position maps to low_distance.
        if (!TextUtils.isEmpty(this.bean.show_more.url))
            SchemaRouter.open(this.activity, this.bean.show_more.url, null, null);
        (new EventClick()).page_id("page_car_style").sub_tab((this.activity.mCurPos == 0) ? "low_price" : "low_distance").demand_id("100541")
            .obj_id("car_style_list_realshot_more").addExtraParamsMap("car_id", this.activity.mCarId).car_series_id(this.activity.mSeriesId)
            .car_series_name(this.activity.mSeriesName).report();
    }
}
