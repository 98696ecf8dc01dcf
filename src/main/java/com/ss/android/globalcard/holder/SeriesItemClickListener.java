/*
 * Click handler for one series chip. If the series has a url, it marks the item with the flow
 * layout's id as sub id and the chip's index as sub position. It then clicks the whole row so the
 * row's click listener handles that series. A series with an empty url makes the chip do nothing.
 */
package com.ss.android.globalcard.holder;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.globalcard.bean.ArticleSearchModel;

final class SeriesItemClickListener implements View.OnClickListener {

    final SearchHotSeriesItem seriesItem;
    final ArticleSearchModel.CarSeriesInfo seriesInfo;
    final int position;
    final SearchHotSeriesItem.SearchHotSeriesHolder holder;

    @Override
    public final void onClick(View view) {
        if (TextUtils.isEmpty(seriesInfo.url)) return;
        SearchHotSeriesItem searchHotSeriesItem = seriesItem;
        searchHotSeriesItem.setSubId(R.id.af1);
        searchHotSeriesItem.setSubPos(position);
        holder.itemView.performClick();
    }

    SeriesItemClickListener(SearchHotSeriesItem seriesItem, ArticleSearchModel.CarSeriesInfo seriesInfo, int position, SearchHotSeriesItem.SearchHotSeriesHolder holder) {
        this.seriesItem = seriesItem;
        this.seriesInfo = seriesInfo;
        this.position = position;
        this.holder = holder;
    }
}
