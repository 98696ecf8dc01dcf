/*
 * Shows one car series entry with a cover image, a title and a price, and opens the series when
 * tapped. The constructor inflates the layout and finds the child views; bindSeries then logs a
 * show event, fills the views from the entry and installs the click listener.
 */
package com.ss.android.garage.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.model.AtlasHeadBean;

public class CarAtlasSeriesView extends FrameLayout {
    /**
     * Fixed cover decode size, converted from dp to pixels once when the class loads and shared by
     * all instances.
     */
    public static final int coverWidth = LayoutUtils.dpToPx(77.0F);
    public static final int coverHeight = LayoutUtils.dpToPx(52.0F);
    private SimpleDraweeView coverView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView priceView;

    public CarAtlasSeriesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ct, this);
        coverView = (SimpleDraweeView) findViewById(R.id.qq);
        titleView = (TextView) findViewById(R.id.hx);
        priceView = (TextView) findViewById(R.id.qs);
        subtitleView = (TextView) findViewById(R.id.qr);
    }

    /**
     * A null info leaves the view unchanged, with no event and no listener. Otherwise each call
     * reports a show event, so binding the same entry twice reports it twice.
     */
    public final void bindSeries(final Activity activity, final AtlasHeadBean.SeriesEntranceInfo info, final String carId) {
        if (info == null) {
            return;
        }
        // carId is reported as the series id, along with the series name and the current page and
        // sub tab taken from GlobalStatManager.
        new EventShow().obj_id("series_gally_list_entry").car_series_id(carId).car_series_name(info.series_name)
                .page_id(GlobalStatManager.getCurPageId()).sub_tab(GlobalStatManager.getCurSubTab()).demand_id("")
                .report();
        // The image is requested at the fixed cover size instead of the view's measured size.
        FrescoUtils.loadImage(coverView, info.cover_url, coverWidth, coverHeight);
        titleView.setText(info.series_name);
        priceView.setText(info.price);
        setOnClickListener(new SeriesEntranceClickListener(this, carId, activity, info));
    }
}
