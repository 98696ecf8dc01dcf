/*
 * Opens the city list web page through SchemaRouter with the app city and the current city as
 * parameters, then reports a location click when the current fragment is an OwnerPriceFragment.
 */
package com.ss.android.garage.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ss.android.article.base.helper.CityManager;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.garage.fragment.OwnerPriceFragment;

import java.net.URLEncoder;

final class OwnerPriceLocationClickListener implements View.OnClickListener {
    final OwnerPriceActivity activity;

    OwnerPriceLocationClickListener(OwnerPriceActivity ownerPriceActivity) {
        this.activity = ownerPriceActivity;
    }

    @Override
    public final void onClick(View view) {
        UrlBuilder urlBuilder = new UrlBuilder(UrlUtils.buildUrl("/motor/ugc/cityList.html"));
        urlBuilder.addParam("current_city_name", CityManager.getInstance(this.activity).getAppCity());
        urlBuilder.addParam("city_name", CityManager.getInstance(this.activity).getCity());
        // The whole page URL is encoded so it survives as one url parameter of the sslocal link;
        // hide_bar and bounce_disable are appended after encoding, so they belong to the outer
        // link rather than to the page URL.
        StringBuilder builder = new StringBuilder(URLEncoder.encode(urlBuilder.toString()));
        builder.append("&hide_bar=1&bounce_disable=1");
        String encodedUrl = builder.toString();
        SchemaRouter.open(this.activity, "sslocal://webview?url=" + encodedUrl, null, null);
        Fragment currentFragment = this.activity.getCurrentFragment();
        // Other fragment types still open the page but report nothing.
        if (currentFragment instanceof OwnerPriceFragment) {
            new EventClick().page_id(((OwnerPriceFragment) currentFragment).getPageId()).obj_id("car_series_location_clk").demand_id("").report();
        }
    }
}
