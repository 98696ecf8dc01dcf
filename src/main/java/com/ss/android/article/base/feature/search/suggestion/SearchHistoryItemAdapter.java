/*
 * A subclass of SearchHistoryAdapter that passes its arguments to the parent constructor and adds
 * no behavior, so it binds rows and handles clicks exactly as its parent does.
 */
package com.ss.android.article.base.feature.search.suggestion;

import android.content.Context;

import com.ss.android.article.base.feature.model.Suggestion;
import com.ss.android.article.base.feature.search.SuggestionAdapter;

public final class SearchHistoryItemAdapter extends SearchHistoryAdapter{

    public SearchHistoryItemAdapter(Suggestion suggestion, String keyword, Context context,
                                    SuggestionAdapter.SuggestionEventListener listener) {
        super(suggestion, keyword, context, listener);
    }
}
