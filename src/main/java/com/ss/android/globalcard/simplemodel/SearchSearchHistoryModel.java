/*
 * Holds search history words and expands them into single-word child rows for a history card,
 * showing either two words or all of them.
 */
package com.ss.android.globalcard.simplemodel;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.holder.SearchHistoryCard;

import java.util.ArrayList;
import java.util.List;

public class SearchSearchHistoryModel extends FeedBaseModel {
    public List<String> mSearchHistoryList;
    public boolean isShowAll;

    @Override
    public SimpleItem createItem(boolean isCompact) {
        return new SearchHistoryCard(this, isCompact);
    }

    public RecyclerItemStore getSimpleDataBuilder() {
        // Unlike the other builders here, a null or empty list returns null rather than an empty
        // store, so callers must check for null.
        if (mSearchHistoryList == null || mSearchHistoryList.isEmpty()) {
            return null;
        }
        RecyclerItemStore store = new RecyclerItemStore();
        List<SimpleModel> items = new ArrayList<>();
        int index = 0;
        for (String searchWords : mSearchHistoryList) {
            if (TextUtils.isEmpty(searchWords)) {
                continue;
            }
            SearchSearchHistorySingleModel single = new SearchSearchHistorySingleModel();
            single.title = searchWords;
            items.add(single);
            index += 1;
            // Empty words are skipped and not counted. When collapsed, the loop stops after two
            // kept words: ["a", "", "b", "c"] gives a and b, while isShowAll gives a, b and c.
            if (!isShowAll && index == 2) {
                break;
            }
        }
        store.addItems(items);
        return store;
    }
}
