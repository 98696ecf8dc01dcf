/*
 * Same city-list launcher as CarStyleCityClickListener, but it accepts any BaseFragment and passes
 * getContext rather than getActivity to CityManager and SchemaRouter.
 */
package com.ss.android.auto.fragment;

import android.view.View;

import com.ss.android.article.base.helper.CityManager;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.util.UrlBuilder;

import java.net.URLEncoder;

final class DealerCityClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    DealerCityClickListener(BaseFragment dealerListFragment) {
        this.fragment = dealerListFragment;
    }

    // Opens the city list page with the current and selected city
    @Override
    public final void onClick(View view) {
        UrlBuilder urlBuilder = new UrlBuilder(UrlUtils.buildUrl("/motor/ugc/cityList.html"));
        CityManager.getInstance(this.fragment.getContext());
        urlBuilder.addParam("current_city_name", CityManager.getAppCity());
        urlBuilder.addParam("city_name", CityManager.getInstance(this.fragment.getContext()).getCity());
        // Encoding keeps the inner query string, whose & separators would otherwise split it,
        // inside the single url value; hide_bar and bounce_disable are then added after it as
        // parameters of the webview schema itself.
        StringBuilder stringBuilder = new StringBuilder("sslocal://webview?url=").append(URLEncoder.encode(urlBuilder.toString()));
        stringBuilder.append("&hide_bar=1&bounce_disable=1");
        SchemaRouter.open(this.fragment.getContext(), stringBuilder.toString(), null, null);
    }
}
