/*
 * Plain holders for subscription data. IndexedEntry pairs an entry with a position and a type, and
 * ItemList wraps an untyped list. SubscribeList describes one load request (tag, origin, source,
 * whether to read local data, whether to force a refresh) and carries that request's result and
 * state: items, error, loading and refreshing.
 */
package com.ss.android.article.base.feature.subscribe.manager;

import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;

import java.util.List;

public final class SubscribeData {
    public static final class IndexedEntry {
        public EntryItem entry;
        public int position;
        public int type;

        public IndexedEntry(int n, EntryItem entryItem) {
            position = n;
            entry = entryItem;
        }
    }

    public static final class ItemList {
        public List<Object> items;
    }

    public static final class SubscribeList {
        public int error;
        public String errorMessage;
        public final boolean fetchLocal;
        public final boolean fetchRemote;
        public final boolean forceRefresh;
        public final int from;
        public boolean isLocalData;
        public List<EntryItemWrapper> items;
        public boolean loading;
        public boolean refreshing;
        public String source;
        public final int tag;

        /**
         * fetchRemote is set to true here, and the copy constructor only carries it over, so every
         * SubscribeList built through these constructors has it true.
         */
        public SubscribeList(int tag, int from, String source, boolean fetchLocal, boolean forceRefresh) {
            this.tag = tag;
            this.from = from;
            this.source = source;
            this.fetchLocal = fetchLocal;
            this.fetchRemote = true;
            this.forceRefresh = forceRefresh;
        }

        /**
         * Only the request fields are copied. error, errorMessage, isLocalData, items, loading and
         * refreshing start at their defaults (0, null, false), so a copy is a fresh request with
         * no result yet.
         */
        public SubscribeList(SubscribeList listObj) {
            tag = listObj.tag;
            from = listObj.from;
            source = listObj.source;
            fetchLocal = listObj.fetchLocal;
            fetchRemote = listObj.fetchRemote;
            forceRefresh = listObj.forceRefresh;
        }

        /**
         * The output leaves out tag, source, forceRefresh, errorMessage, loading and refreshing.
         */
        public final String toString() {
            return "SubscribeListObj [mError=" + error + ", mFrom=" + from + ", mFetchLocal=" + fetchLocal + ", mFetchRemote=" + fetchRemote + ", mIsLocalData=" + isLocalData + ", mSubscribeList=" + items + "]";
        }
    }

}
