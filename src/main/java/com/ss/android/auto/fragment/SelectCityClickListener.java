package com.ss.android.auto.fragment;

import android.view.View;

import com.ss.android.article.base.helper.LocationManager2;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.util.UrlBuilder;

import java.net.URLEncoder;

/**
 * "Select city" on the empty view of the dealer selection list: opens the city list page.
 */
final class SelectCityClickListener implements View.OnClickListener {
    final DealerSelectFragment fragment;

    SelectCityClickListener(DealerSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UrlBuilder urlBuilder = new UrlBuilder(UrlUtils.buildUrl("/motor/ugc/cityList.html"));
        LocationManager2.getInstance(this.fragment.getContext());
        urlBuilder.addParam("current_city_name", LocationManager2.getAppCity());
        urlBuilder.addParam("city_name", LocationManager2.getInstance(this.fragment.getContext()).getCity());
        String url = "sslocal://webview?url=" + URLEncoder.encode(urlBuilder.toString()) + "&hide_bar=1&bounce_disable=1";
        SchemaRouter.open(this.fragment.getContext(), url, null, null);
    }
}
