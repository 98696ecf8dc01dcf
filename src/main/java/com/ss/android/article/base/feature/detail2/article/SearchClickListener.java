/*
 * Opens search from the article detail page: once the throttling base class lets a click through,
 * it starts SearchActivity by class name, swaps in custom transition animations, tells the detail
 * activity search was opened and logs a search event.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.content.Intent;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.utils.ThrottledClickListener;

final class SearchClickListener extends ThrottledClickListener {

    final NewArticleDetailFragment fragment;

    SearchClickListener(NewArticleDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (fragment.isFinishing()) {
            return;
        }
        Intent i = new Intent();
        i.setClassName(fragment.getDetailActivity(), "com.ss.android.article.base.feature.search" +
                ".SearchActivity");
        i.putExtra("from", "detail");
        i.putExtra("delay_override_activity_trans", true);
        fragment.startActivity(i);
        // Must follow startActivity, since overridePendingTransition applies to the transition
        // just started.
        fragment.getDetailActivity().overridePendingTransition(R.anim.ae, R.anim.af);

        fragment.getDetailActivity().onSearchOpened();

        EventLogger.onEvent(fragment.mContext, "search", "detail_icon_article");
    }
}
