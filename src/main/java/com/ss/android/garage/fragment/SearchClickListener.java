/*
 * Opens SearchActivity from GreenCarFragment. The intent extras set the search source, tab, search
 * type, hint and origin page, and a click event is reported afterwards.
 */
package com.ss.android.garage.fragment;

import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.feature.search.SearchActivity;
import com.ss.android.autoprice.R;
import com.ss.android.event.EventClick;

final class SearchClickListener implements View.OnClickListener {
    final GreenCarFragment fragment;

    SearchClickListener(GreenCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        intent.putExtra("search_source", "new_energy");
        intent.putExtra("cur_tab", "6");
        intent.putExtra("motor_search_type", "1");
        // The hint is resolved through the fragment's resources, which needs the fragment to be
        // attached to a context when the click arrives.
        intent.putExtra("search_hint", fragment.getString(R.string.mp));
        intent.putExtra("search_page_from", "from_page_brand_list");
        // The click event is reported only after the activity has been started.
        fragment.startActivity(intent);

        new EventClick().obj_id("brand_list_search")
                .page_id(fragment.getPageId())
                .sub_tab("nev")
                .demand_id("100405").report();
    }
}
