/*
 * Handles clicks in the search page's recycler list, choosing the action from the clicked card's
 * type and the id of the tapped child view. History cards can drop one entry from the shown list,
 * run a search with an entry, or toggle between showing all history and clearing it. Hot
 * car-series entries and hot-search entries open a URL or report an ad click, then move the name
 * to the front of the history; the hot board link only opens a URL. Branches read and write the
 * fragment's shared state (mSimpleModelLists, listHistory, mKeyword, the input box).
 */
package com.ss.android.article.base.feature.search;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventCommon;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.ArticleSearchModel;
import com.ss.android.globalcard.holder.SearchHistoryCard;
import com.ss.android.globalcard.holder.SearchHotSearchCard;
import com.ss.android.globalcard.holder.SearchHotSeriesItem;
import com.ss.android.globalcard.simplemodel.SearchHotCarSeriesModel;
import com.ss.android.globalcard.simplemodel.SearchHotSearchModel;
import com.ss.android.globalcard.simplemodel.SearchSearchHistoryModel;

/**
 * Keeps no state of its own; every action goes through the fragment passed in, so the fragment's
 * fields must be ready before the first click.
 */
final class SearchItemClickHandler extends SimpleRecyclerAdapter.ItemEventListener {
    final SearchFragment searchFragment;

    SearchItemClickHandler(SearchFragment ftg) {
        searchFragment = ftg;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position, int eventType) {
        // A null holder is ignored before the base handler sees the click.
        if (null == holder) {
            return;
        }
        super.onItemClick(holder, position, eventType);
        // The item is looked up by adapter position; a null item drops the click.
        SimpleItem item = searchFragment.mRvSearchAdapter.getItem(position);
        if (null == item) {
            return;
        }

        // Below, subPos is used as an index into the card's inner list and subId as the view id
        // that selects the action; both are read from the item, not the holder.
        int subPos = item.getSubPos();
        int subId = item.getSubId();

        String keyword;
        if (item instanceof SearchHistoryCard) {
            //历史记录或近期关注的
            if (subId == R.id.a6o) {
                //点击叉号，删除某一项搜索历史
                if (item.getModel() == null
                        || !(item.getModel() instanceof SearchSearchHistoryModel)) {
                    return;
                }
                // The instanceof check above guards this typed getter, so a card holding another
                // model type has already returned.
                SearchSearchHistoryModel model = ((SearchHistoryCard) item).getModel();
                if (model.mSearchHistoryList == null || model.mSearchHistoryList.isEmpty()) {
                    return;
                }
                // Bounds check on the inner index: with three history words only subPos 0 to 2
                // pass, while 3 or -1 return.
                if (subPos < 0 || subPos > model.mSearchHistoryList.size() - 1) {
                    return;
                }
                keyword = model.mSearchHistoryList.get(subPos);
                // The word is passed to saveSearchWord, then 10 stored words are requested and the
                // clicked word is taken out of that in-memory copy only, which is what the card
                // shows next.
                ArticleDbHelper.getInstance(searchFragment.mContext)
                        .saveSearchWord(searchFragment.getSearchHistoryType(), keyword);
                searchFragment.listHistory = ArticleDbHelper.getInstance(searchFragment.mContext)
                        .listSearchWords(searchFragment.getSearchHistoryType(),
                                10);
                // List.remove(Object) drops only the first matching entry.
                searchFragment.listHistory.remove(keyword);

                // Every history model in the list is pointed at the same listHistory object, so
                // they share one list rather than copies.
                for (int i = 0; i < searchFragment.mSimpleModelLists.size(); i++) {
                    if (searchFragment.mSimpleModelLists.get(i) instanceof
                            SearchSearchHistoryModel) {
                        ((SearchSearchHistoryModel) searchFragment.mSimpleModelLists.get(i)).
                                mSearchHistoryList = searchFragment.listHistory;
                    }
                }
                // Asks the fragment to redraw so the changed history models are shown.
                searchFragment.refreshSearchData();

            } else if (subId == R.id.aey) {
                //点击某一项搜索历史
                if (searchFragment.mIsLoading) {
                    return;
                }
                if (item.getModel() == null
                        || !(item.getModel() instanceof SearchSearchHistoryModel)) {
                    return;
                }
                SearchSearchHistoryModel model = ((SearchHistoryCard) item).getModel();
                if (model.mSearchHistoryList == null || model.mSearchHistoryList.isEmpty()) {
                    return;
                }
                if (subPos < 0 || subPos > model.mSearchHistoryList.size() - 1) {
                    return;
                }
                keyword = model.mSearchHistoryList.get(subPos);

                // Search state is set before the query runs: any passed-in keyword is cleared and
                // the mode becomes history, which the event below also reports.
                searchFragment.mParamKeyword = null;
                searchFragment.mSearchMode = "history";
                // The keyboard is hidden and the word is recorded before it is written into the
                // box.
                searchFragment.mImm.hideSoftInputFromWindow(searchFragment.mSearchInput.getWindowToken(), 0);
                searchFragment.mKeyword = keyword;
                searchFragment.recordSearchWord(searchFragment.mKeyword);
                searchFragment.mSearchInput.setText(searchFragment.mKeyword);
                // The cursor goes to the end of the text: for the keyword SUV the selection
                // becomes 3, and empty text leaves it at 0.
                int selectPos = 0;
                if (null != searchFragment.mSearchInput.getText() &&
                        !TextUtils.isEmpty(searchFragment.mSearchInput.getText().toString())) {
                    selectPos = searchFragment.mSearchInput.getText().toString().length();
                }
                searchFragment.mSearchInput.setSelection(selectPos);
                // Relies on mKeyword set above, so that assignment must come first.
                searchFragment.showSearchWebViewOrLoadUrl();

                // Each parameter is sent twice, in the extra params map and as a single param;
                // source is 热搜 when the page came from from_hot_search, otherwise 输入框.
                new EventCommon("system_event")
                        .event_id("query_search")
                        .addExtraParamsMap("search_mode", "history")
                        .addExtraParamsMap(
                                "query_comment", searchFragment.mKeyword)
                        .addExtraParamsMap("source",
                                "from_hot_search".equals(
                                        searchFragment.getPageFrom()) ? "热搜" : "输入框")
                        .addSingleParam("search_mode", "history")
                        .addSingleParam("query_comment", searchFragment.mKeyword)
                        .addSingleParam("source", "from_hot_search".equals(
                                searchFragment.getPageFrom()) ? "热搜" : "输入框")
                        .obj_text(searchFragment.mSearchColor)
                        .report();

            } else if (subId == R.id.aew) {
                //搜索历史：展示全部 or 清空
                if (item.getModel() == null
                        || !(item.getModel() instanceof SearchSearchHistoryModel)) {
                    return;
                }
                SearchSearchHistoryModel model = (SearchSearchHistoryModel) item.getModel();
                // When isShowAll is true the button clears: stored words for this history type are
                // deleted and every history model is reset to not show all with a null list;
                // otherwise every history model is switched to show all.
                if (model.isShowAll) {
                    ArticleDbHelper.getInstance(searchFragment.mContext).clearSearchWords(searchFragment.getSearchHistoryType());
                    for (SimpleModel m : searchFragment.mSimpleModelLists) {
                        if (m instanceof SearchSearchHistoryModel) {
                            ((SearchSearchHistoryModel) m).isShowAll = false;
                            ((SearchSearchHistoryModel) m).mSearchHistoryList = null;
                        }
                    }
                } else {
                    //展示全部搜索历史
                    for (SimpleModel m : searchFragment.mSimpleModelLists) {
                        if (m instanceof SearchSearchHistoryModel) {
                            ((SearchSearchHistoryModel) m).isShowAll = true;
                        }
                    }
                }
                searchFragment.refreshSearchData();
            }

        } else if (item instanceof SearchHotSeriesItem) {
            //车系item
            if (item.getModel() == null
                    || !(item.getModel() instanceof SearchHotCarSeriesModel)) {
                return;
            }
            SearchHotCarSeriesModel model = ((SearchHotSeriesItem) item).getModel();
            if (subPos < 0 || model.suggestCarSeriesInfoList == null ||
                    model.suggestCarSeriesInfoList.isEmpty() ||
                    model.suggestCarSeriesInfoList.size() - 1 < subPos) {
                return;
            }
            // Only the series view id is acted on; any other sub id skips straight to the sub id
            // reset.
            if (subId == R.id.af1) {
                //车系
                if (TextUtils.isEmpty(
                        model.suggestCarSeriesInfoList.get(subPos).url)) {
                    // A series with no URL is ignored entirely: no navigation, events or history
                    // change.
                    return;
                }
                SchemaRouter.open(searchFragment.getActivity(),
                        model.suggestCarSeriesInfoList.get(subPos).url,
                        null, null);

                // Two events follow the navigation: a click on the series area carrying the series
                // id and name, then query_search with search_mode feed_car.
                new EventClick()
                        .obj_id("query_series_area")
                        .car_series_id(
                                model.suggestCarSeriesInfoList.get(subPos).seriesId)
                        .car_series_name(
                                model.suggestCarSeriesInfoList.get(subPos).seriesName)
                        .demand_id("102119")
                        .report();

                new EventCommon("system_event")
                        .event_id("query_search")
                        .addExtraParamsMap("search_mode", "feed_car")
                        .addExtraParamsMap("query_comment",
                                model.suggestCarSeriesInfoList.get(subPos).seriesName)
                        .addExtraParamsMap("source",
                                "from_hot_search".equals(searchFragment.getPageFrom()) ? "热搜" : "输入框")
                        .addSingleParam("search_mode", "feed_car")
                        .addSingleParam("query_comment",
                                model.suggestCarSeriesInfoList.get(subPos).seriesName)
                        .addSingleParam("source", "from_hot_search".equals(searchFragment.getPageFrom()) ? "热搜" : "输入框")
                        .obj_text(searchFragment.mSearchColor)
                        .report();

                // The series name is stored as a history word with the current time.
                keyword = model.suggestCarSeriesInfoList.get(subPos).seriesName;
                ArticleDbHelper.getInstance(searchFragment.mContext)
                        .saveSearchWordWithTime(
                                searchFragment.getSearchHistoryType(), keyword, System.currentTimeMillis());
                searchFragment.listHistory = ArticleDbHelper.getInstance(searchFragment.mContext)
                        .listSearchWords(searchFragment.getSearchHistoryType(),
                                10);
                // Remove then add at 0 moves the word to the front: [A, X, B] with X clicked
                // becomes [X, A, B], and a word not yet listed is just prepended.
                searchFragment.listHistory.remove(keyword);
                searchFragment.listHistory.add(0, keyword);

                // As in the delete path, all history models end up sharing this one list.
                for (int i = 0; i < searchFragment.mSimpleModelLists.size(); i++) {
                    if (searchFragment.mSimpleModelLists.get(i) instanceof
                            SearchSearchHistoryModel) {
                        ((SearchSearchHistoryModel) searchFragment.mSimpleModelLists.get(i)).
                                mSearchHistoryList = searchFragment.listHistory;
                    }
                }
                searchFragment.refreshSearchData();
            }

        } else if (item instanceof SearchHotSearchCard) {
            //热搜
            if (item.getModel() == null
                    || !(item.getModel() instanceof SearchHotSearchModel)) {
                return;
            }
            SearchHotSearchModel model = ((SearchHotSearchCard) item).getModel();
            // Same bounds rule as for car series, applied to hotSearchInfoList.
            if (subPos < 0 || model.hotSearchInfoList == null ||
                    model.hotSearchInfoList.isEmpty() ||
                    model.hotSearchInfoList.size() - 1 < subPos) {
                return;
            }

            // A hot entry takes one of three paths: with ad data the click is reported as an ad,
            // else its URL is opened, else nothing happens.
            if (subId == R.id.af5) {
                //热搜item
                ArticleSearchModel.CarSeriesInfo carSeriesInfo = model.hotSearchInfoList.get(subPos);
                if (null != carSeriesInfo.raw_spread_data) {
                    AdStats.handleAdClick(searchFragment.getActivity(), carSeriesInfo.raw_spread_data);
                    // rank is the zero-based subPos; since this branch only runs with ad data
                    // present, is_ad evaluates to 1 here.
                    new EventClick()
                            .obj_id("ad_search_word")
                            .demand_id("102331")
                            .page_id(GlobalStatManager.getCurPageId())
                            .addSingleParam("req_id", AdStats.getReqId(carSeriesInfo.raw_spread_data))
                            .addSingleParam("ad_id", AdStats.getAdId(carSeriesInfo.raw_spread_data))
                            .addSingleParam("log_extra", AdStats.getLogExtra(carSeriesInfo.raw_spread_data))
                            .addSingleParam("search_mode", "hot")
                            .addSingleParam("sug_comment", "")
                            .addSingleParam("query_comment", carSeriesInfo.seriesName)
                            .addSingleParam("rank", String.valueOf(subPos))
                            .addSingleParam("is_ad", carSeriesInfo.raw_spread_data == null ? "0" : "1")
                            .addSingleParam("source", "from_hot_search".equals(searchFragment.getPageFrom()) ? "热搜" : "输入框")
                            .report();

                    AdStats.removeSpread(carSeriesInfo.raw_spread_data);

                } else if (!TextUtils.isEmpty(carSeriesInfo.url)) {
                    SchemaRouter.open(searchFragment.getActivity(),
                            carSeriesInfo.url, null, null);
                } else {
                    // Neither ad data nor a URL: return before any event or history change, and
                    // before the sub id reset.
                    return;
                }

                // Reached after either the ad path or the URL path, so both report query_search
                // with search_mode hot.
                new EventCommon("system_event")
                        .event_id("query_search")
                        .addExtraParamsMap("search_mode", "hot")
                        .addExtraParamsMap("query_comment", carSeriesInfo.seriesName)
                        .addExtraParamsMap("source",
                                "from_hot_search".equals(searchFragment.getPageFrom()) ? "热搜" : "输入框")
                        .addSingleParam("search_mode", "hot")
                        .addSingleParam("query_comment", carSeriesInfo.seriesName)
                        .addSingleParam("source", "from_hot_search".equals(searchFragment.getPageFrom()) ? "热搜" : "输入框")
                        .obj_text(searchFragment.mSearchColor)
                        .report();

                // Same history update as for car series: stored with the current time, then moved
                // to the front of the shown list.
                keyword = carSeriesInfo.seriesName;
                ArticleDbHelper.getInstance(searchFragment.mContext)
                        .saveSearchWordWithTime(
                                searchFragment.getSearchHistoryType(), keyword, System.currentTimeMillis());
                searchFragment.listHistory = ArticleDbHelper.getInstance(searchFragment.mContext)
                        .listSearchWords(searchFragment.getSearchHistoryType(),
                                10);
                searchFragment.listHistory.remove(keyword);
                searchFragment.listHistory.add(0, keyword);

                for (int i = 0; i < searchFragment.mSimpleModelLists.size(); i++) {
                    if (searchFragment.mSimpleModelLists.get(i) instanceof
                            SearchSearchHistoryModel) {
                        ((SearchSearchHistoryModel) searchFragment.mSimpleModelLists.get(i)).
                                mSearchHistoryList = searchFragment.listHistory;
                    }
                }
                searchFragment.refreshSearchData();

            } else if (subId == R.id.af3 || subId == R.id.ab4) {
                //热搜榜热度
                if (TextUtils.isEmpty(model.mHotSearchOpenUrl)) {
                    return;
                }
                // Both view ids open the card-level mHotSearchOpenUrl rather than an entry's URL;
                // nothing is added to history and the event reports mHotSearch as the query.
                SchemaRouter.open(searchFragment.getActivity(),
                        model.mHotSearchOpenUrl, null, null);

                new EventCommon("system_event")
                        .event_id("query_search")
                        .addExtraParamsMap("search_mode", "hot_board")
                        .addExtraParamsMap("query_comment", model.mHotSearch)
                        .addExtraParamsMap("source",
                                "from_hot_search".equals(searchFragment.getPageFrom()) ? "热搜" : "输入框")
                        .addSingleParam("search_mode", "hot_board")
                        .addSingleParam("query_comment", model.mHotSearch)
                        .addSingleParam("source", "from_hot_search".equals(searchFragment.getPageFrom()) ? "热搜" : "输入框")
                        .obj_text(searchFragment.mSearchColor)
                        .report();
            }
        }
        // Reached by every path that did not return early, including unmatched sub ids; the
        // returns above leave the sub id as it was.
        item.setSubId(-1);
    }
}
