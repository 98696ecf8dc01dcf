/*
 * Adapter for the search suggestion list, driven by text filtering. performFiltering fetches
 * suggestions for the typed prefix and wraps each in a row adapter chosen by its type.
 * publishResults then swaps those rows into items, refreshes the list and tells the ResultListener
 * whether any rows exist. Rows draw themselves in getView, and their suggestion type serves as the
 * view type. A user-action listener registered in the constructor updates follow flags in items,
 * and a touch listener on the list's parent forwards move gestures to the TouchCallback.
 */
package com.ss.android.article.base.feature.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.bytedance.common.utility.Logger;
import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.article.base.feature.model.Suggestion;
import com.ss.android.article.base.feature.search.suggestion.FollowSuggestionAdapter;
import com.ss.android.article.base.feature.search.suggestion.HistoryClearAdapter;
import com.ss.android.article.base.feature.search.suggestion.ImageSuggestionAdapter;
import com.ss.android.article.base.feature.search.suggestion.PriceSuggestionAdapter;
import com.ss.android.article.base.feature.search.suggestion.SearchHistoryAdapter;
import com.ss.android.article.base.feature.search.suggestion.SearchHistoryItemAdapter;
import com.ss.android.article.base.feature.search.suggestion.SuggestionBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionAdapter extends BaseAdapter implements Filterable {
    /**
     * Handed to every row adapter the filter builds; this class itself only calls
     * onSearchHistoryEvent.
     */
    public interface SuggestionEventListener {
        void onSearchHistoryEvent(String event);

        void onDeleteLastHistory();

        void onClearHistory();

        void onSuggestion(Suggestion suggestion);
    }

    private final class SuggestionFilter extends Filter {
        private SuggestionFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (Logger.debug()) {
                Logger.d("suggestion", "prefix = " + (prefix == null ? "null" : prefix.toString()));
            }

            String clue = prefix.toString();
            // Android's Filter runs performFiltering on a worker thread, so this synchronous fetch
            // stays off the UI thread; searchType and pageFrom come from the constructor.
            List<Suggestion> list = SuggestionFetcher.fetchSuggestions(clue, searchType, pageFrom);

            List<SuggestionBaseAdapter> itms = new ArrayList<>();
            if (list.size() > 0) {
                for (Suggestion suggestion : list) {
                    SuggestionBaseAdapter item = null;
                    // The suggestion type picks the row adapter for types 0 to 5; any other type
                    // gets no row, so the result may hold fewer rows than fetched suggestions.
                    switch (suggestion.type) {
                        case 0:
                            item = new SearchHistoryAdapter(suggestion, clue, context, eventListener);
                            break;
                        case 1:
                            item = new HistoryClearAdapter(suggestion, clue, context, eventListener);
                            break;
                        case 2:
                            item = new ImageSuggestionAdapter(suggestion, clue, context, eventListener);
                            break;
                        case 3:
                            item = new PriceSuggestionAdapter(suggestion, clue, context, eventListener);
                            break;
                        case 4:
                            item = new FollowSuggestionAdapter(suggestion, clue, context, eventListener);
                            break;
                        case 5:
                            item = new SearchHistoryItemAdapter(suggestion, clue, context, eventListener);
                            break;
                        default:
                            break;
                    }
                    if (item != null) {
                        itms.add(item);
                    }
                }
            }

            results.values = itms;
            results.count = itms.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // publishResults runs on the UI thread and replaces items wholesale with the rows
            // built by performFiltering.
            items.clear();
            items.addAll((List) results.values);
            boolean rsult = true;
            // An empty or null prefix means history is shown: each type 0 row is cast to
            // SearchHistoryAdapter, which the filter always creates for type 0, and is put into
            // history mode.
            boolean b = prefix == null || prefix.length() == 0;
            if (b) {
                for (SuggestionBaseAdapter itm : items) {
                    if (itm.suggestion != null && itm.suggestion.type == 0) {
                        ((SearchHistoryAdapter) itm).setHistoryMode();
                    }
                }
            }
            if (Logger.debug()) {
                Logger.d("suggestion", "publishResults");
            }
            // With no rows, the listener gets false; otherwise it gets true.
            if (items == null || items.size() <= 0) {
                rsult = false;
            } else {
                if (Logger.debug()) {
                    Logger.d("suggestion", "notifyDataSetChanged");
                }
                // history_explore is reported only when an empty prefix produced rows.
                if (b && eventListener != null) {
                    eventListener.onSearchHistoryEvent("history_explore");
                }
            }
            // The list is refreshed before the result listener runs, so the listener sees the new
            // items.
            notifyDataSetChanged();
            if (resultListener != null) {
                resultListener.onResult(rsult);
            }
        }
    }

    public interface ResultListener {
        void onResult(boolean z);
    }

    public interface TouchCallback {
        void onMove();
    }

    /**
     * Its length, 6, is the view type count; getItemViewType returns the suggestion type, which
     * the filter keeps within 0 to 5.
     */
    public static final int[] VIEW_TYPES = {0, 1, 2, 3, 4, 5};

    private SuggestionFilter filter;

    private Context context = null;

    /**
     * Package-private so SuggestionTouchListener can call it; null means move events are ignored.
     */
    TouchCallback touchCallback;

    private int searchType = 0;
    private String pageFrom;

    /**
     * Also read and updated by SuggestionUserListener, which changes follow flags in place.
     */
    List<SuggestionBaseAdapter> items = new ArrayList<>();

    private ResultListener resultListener;

    private UserActionManager.ActionListener userListener = new SuggestionUserListener(this);
    private SuggestionEventListener eventListener;

    public SuggestionAdapter(Context context, int searchType, String pageFrom, SuggestionEventListener eventListener) {
        this.context = context;
        this.searchType = searchType;
        this.pageFrom = pageFrom;
        this.eventListener = eventListener;
        // Registered here and removed only by unregisterUserListener.
        UserActionManager.getInstance(this.context).addSecondaryListener(userListener);
    }

    @Override
    public int getCount() {
        if (Logger.debug()) {
            Logger.d("suggestion", "getCount = " + items.size());
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        SuggestionBaseAdapter item = items.get(position);
        // Each row's suggestion must be non-null here; its type doubles as the view type.
        return item.suggestion.type;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPES.length;
    }

    public void setTouchCallback(TouchCallback callback) {
        touchCallback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh touch listener is set on the parent on every call, replacing any previous one.
        parent.setOnTouchListener(new SuggestionTouchListener(this));
        SuggestionBaseAdapter item = items.get(position);
        return item.getView(convertView, parent);
    }

    @Override
    public Filter getFilter() {
        // Created once and reused for the adapter's lifetime.
        if (filter == null) {
            filter = new SuggestionFilter();
        }
        return filter;
    }

    public void unregisterUserListener() {
        UserActionManager.getInstance(context).removeSecondaryListener(userListener);
    }

    public void setResultListener(ResultListener callback) {
        resultListener = callback;
    }
}
