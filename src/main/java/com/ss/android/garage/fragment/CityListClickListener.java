/*
 * Opens a web page for picking a city when clicked. It passes both the app-wide city and the city
 * manager's current city as query parameters, then reports a click event tagged with the sub-tab
 * of the pager's current page.
 */
package com.ss.android.garage.fragment;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;

import java.net.URLEncoder;

final class CityListClickListener implements View.OnClickListener {
    final GarageContainerFragment fragment;

    CityListClickListener(GarageContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens once the host activity is gone or finishing, since the router needs a
        // live activity to open the page.
        if (this.fragment.getActivity() == null) return;
        if (this.fragment.getActivity().isFinishing()) return;
        UrlBuilder urlBuilder = new UrlBuilder(UrlUtils.buildUrl("/motor/ugc/cityList.html"));
        CityManager.getInstance(this.fragment.getActivity());
        urlBuilder.addParam("current_city_name", CityManager.getAppCity());
        urlBuilder.addParam("city_name", CityManager.getInstance(this.fragment.getActivity()).getCity());
        StringBuilder builder = new StringBuilder("sslocal://webview?url=");
        // The whole built page URL is percent-encoded, so its own query parameters stay inside the
        // url parameter of the outer sslocal link.
        builder.append(URLEncoder.encode(urlBuilder.toString()));
        builder.append("&hide_bar=1&bounce_disable=1");
        SchemaRouter.open(this.fragment.getActivity(), builder.toString(), null, null);
        // The click event is reported only when the pager exists; the page has already been opened
        // either way.
        if (this.fragment.mViewPager != null) {
            String subTabName = "";
            int current = this.fragment.mViewPager.getCurrentItem();
            // An index outside mTabEntity leaves the sub-tab empty; for example, page 3 with only
            // three tab entries reports an empty sub_tab.
            if ((current < 0) || current >= this.fragment.mTabEntity.size()) {
            } else {
                subTabName = this.fragment.mTabEntity.get(current).sub_tab;
            }
            new EventClick().page_id(this.fragment.getPageId())
                    .obj_id("brand_list_distriction")
                    .sub_tab(subTabName)
                    .demand_id("")
                    .report();
        }
    }
}
