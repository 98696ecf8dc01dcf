/*
 * Holds what every suggestion row needs: the suggestion, its listener, the context with its
 * inflater and resources, and a highlighted title built once. Subclasses implement getView to
 * build or recycle a row, and they act as their own click listener.
 */
package com.ss.android.article.base.feature.search.suggestion;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.detail.util.HighlightUtils;
import com.ss.android.article.base.feature.model.Suggestion;
import com.ss.android.article.base.feature.search.SuggestionAdapter;
import com.ss.android.autoprice.R;

public abstract class SuggestionBaseAdapter implements View.OnClickListener {
    private static final char[] EMPTY_CHARS = {};
    protected LayoutInflater inflater;
    /**
     * This field is public and mutable, and subclasses read it on each bind and click.
     */
    public Suggestion suggestion = null;
    protected SuggestionAdapter.SuggestionEventListener listener;
    protected Resources resources;
    protected Context context;
    protected CharSequence mKeywordText;

    public SuggestionBaseAdapter(Suggestion suggestion, String keyword, Context context,
                                 SuggestionAdapter.SuggestionEventListener listener) {
        this.suggestion = suggestion;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.resources = context.getResources();
        this.context = context;

        // The highlighted text exists only when there is a suggestion and a non-empty typed
        // keyword; otherwise it is null and subclasses leave their title view untouched. context
        // must be non-null, since getResources is called on it above.
        if (this.suggestion != null && !TextUtils.isEmpty(keyword)) {
            mKeywordText = HighlightUtils.highlightRegex(
                    this.suggestion.keyword,
                    keyword,
                    resources.getColor(R.color.rw),
                    EMPTY_CHARS);
        } else {
            mKeywordText = null;
        }
    }

    public abstract View getView(View convertView, ViewGroup parent);
}
