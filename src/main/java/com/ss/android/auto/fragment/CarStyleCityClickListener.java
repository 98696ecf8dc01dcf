/*
 * Builds the address of the city-list web page from the app city and the city held by CityManager,
 * wraps it in a webview schema URL and opens it through SchemaRouter with the fragment's activity.
 */
package com.ss.android.auto.fragment;

import android.view.View;

import com.ss.android.article.base.helper.CityManager;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.util.UrlBuilder;

import java.net.URLEncoder;

final class CarStyleCityClickListener implements View.OnClickListener {
    final CarStyleListContainerFragment fragment;

    CarStyleCityClickListener(CarStyleListContainerFragment carStyleListContainerFragment) {
        this.fragment = carStyleListContainerFragment;
    }

    // Opens the city list page with the current and selected city
    @Override
    public final void onClick(View view) {
        UrlBuilder urlBuilder = new UrlBuilder(UrlUtils.buildUrl("/motor/ugc/cityList.html"));
        CityManager.getInstance(this.fragment.getActivity());
        urlBuilder.addParam("current_city_name", CityManager.getAppCity());
        urlBuilder.addParam("city_name", CityManager.getInstance(this.fragment.getActivity()).getCity());
        // The inner URL is percent-encoded so that its own '?', '&' and '=' become %3F, %26 and
        // %3D, and the router sees the whole page address as one url value; for example a=1&b=2 is
        // carried as a%3D1%26b%3D2.
        StringBuilder stringBuilder = new StringBuilder("sslocal://webview?url=").append(URLEncoder.encode(urlBuilder.toString()));
        stringBuilder.append("&hide_bar=1&bounce_disable=1");
        SchemaRouter.open(this.fragment.getActivity(), stringBuilder.toString(), null, null);
    }
}
