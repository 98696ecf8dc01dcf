/*
 * Handles taps on items of the real-shot video card on the dealer car model activity. The tapped
 * card entry becomes an ugc_detail route with its video, group and media ids and its log_pb,
 * followed by a click event whose sub tab depends on the activity's current pager position.
 */
package com.ss.android.auto.activity;

import android.support.v7.widget.RecyclerView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.feed.bean.UserVideoListBean;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.globalcard.bean.FeedUgcCardSingleBean;

final class UgcCardClickHandler extends SimpleRecyclerAdapter.ItemEventListener {
    final DealerCarModelActivity activity;
    final UserVideoListBean bean;

    UgcCardClickHandler(DealerCarModelActivity activity, UserVideoListBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int id) {
        // Taps on a finishing activity are ignored, so no navigation or event starts from a screen
        // that is closing.
        if (this.activity.isFinishing())
            return;
        // Without card content or a card list, nothing happens, not even the event.
        if (this.bean.card_content != null && this.bean.card_content.list != null) {
            try {
                // The position indexes the card list. An out-of-range index throws, the exception
                // is caught and printed, and the event below is still reported.
                FeedUgcCardSingleBean feedUgcCardSingleBean = this.bean.card_content.list.get(position);
                UrlBuilder urlBuilder = new UrlBuilder("sslocal://ugc_detail?");
                urlBuilder.addParam("v_id", feedUgcCardSingleBean.video_id);
                urlBuilder.addParam("g_id", feedUgcCardSingleBean.group_id);
                urlBuilder.addParam("media_id", feedUgcCardSingleBean.item_id);
                urlBuilder.addParam("new_enter_from", "click_common");
                urlBuilder.addParam("log_pb", feedUgcCardSingleBean.getLogPb());
                // data_type carries the card's unique_id, and enable_load_more and
                // extra_enable_slide are both set to 0.
                urlBuilder.addParam("data_type", this.bean.unique_id);
                urlBuilder.addParam("enable_load_more", 0);
                urlBuilder.addParam("extra_enable_slide", 0);
                // The route string comes from toString on the builder, not from build.
                SchemaRouter.open(this.activity, urlBuilder.toString(), null, null);
            } catch (Exception exception) {
                ThrowableExtension.printStackTrace(exception);
            }
            (new EventClick()).page_id("page_car_style").sub_tab((this.activity.mCurPos == 0) ? "low_price" : "low_distance").demand_id("100541")
                .obj_id("car_style_list_realshot_g_clk").addExtraParamsMap("car_id", this.activity.mCarId).car_series_id(this.activity.mSeriesId)
                .car_series_name(this.activity.mSeriesName).report();
            return;
        }
    }
}
