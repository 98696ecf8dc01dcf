/*
 * Floating car-choosing advisor view inflated with data binding into this FrameLayout; its
 * expanded layout starts hidden and its four buttons get their own click listeners. show stores
 * the buy info and schedules hideRunnable after time_on_page seconds, and cancelAutoHide removes
 * that pending run. showAdvisorBall makes the view visible and reports a show event built from the
 * stored buy info.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.android.autoprice.R;
import com.ss.android.event.EventShow;
import com.ss.android.garage.bean.One2OneBuyInfoBean;
import com.ss.android.garage.binding.CarSeriesItemBinding;

public class One2OneChooseCarView extends FrameLayout {
    /**
     * A Handler created with no arguments posts to the looper of the thread that builds this view.
     */
    private Handler handler = new Handler();
    private Runnable hideRunnable = new AdvisorAutoHideRunnable(this);

    CarSeriesItemBinding binding;
    /**
     * Written by show and read by showAdvisorBall; volatile makes a write visible to reads on
     * other threads.
     */
    volatile One2OneBuyInfoBean buyInfo;

    public One2OneChooseCarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_one2one_choose, this, true);
        binding.expandedLayout.setVisibility(View.GONE);
        binding.closeButton.setOnClickListener(new AdvisorBallCloseListener(this));
        binding.openButton.setOnClickListener(new AdvisorBallOpenListener(this));
        binding.dismissButton.setOnClickListener(new AdvisorBallDismissListener(this));
        binding.wechatButton.setOnClickListener(new WechatCopyClickListener(this));
    }

    public final void show(One2OneBuyInfoBean response) {
        // A null response or an empty wx_no is ignored, and the previous info and timer are kept.
        if (response != null && !TextUtils.isEmpty(response.wx_no)) {
            buyInfo = response;
            // Removing any pending run first keeps at most one scheduled hideRunnable.
            cancelAutoHide();
            // Delay in milliseconds; for example, time_on_page 5 gives 5000, and 0 runs it on the
            // next turn of the handler's queue.
            handler.postDelayed(hideRunnable, response.time_on_page * 1000);
        }
    }

    public final void cancelAutoHide() {
        handler.removeCallbacks(hideRunnable);
    }

    // Makes the view visible and reports the advisor ball show event
    static void showAdvisorBall(One2OneChooseCarView view) {
        // buyInfo must be non-null here, which holds only after show has accepted a response.
        view.setVisibility(View.VISIBLE);
        new EventShow().demand_id("").obj_id("select_car_advisor_ball").car_series_name(view.buyInfo.seriesName)
                .car_series_id(view.buyInfo.seriesId).addSingleParam("car_style_name", view.buyInfo.carName)
                .addSingleParam("car_style_id", view.buyInfo.carId).report();
    }
}
