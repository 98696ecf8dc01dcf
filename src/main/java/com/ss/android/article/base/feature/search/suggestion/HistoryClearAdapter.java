/*
 * Renders the single clear-history row of the suggestion list and reports taps on it. getView
 * inflates and caches the row views once through the view tag, then reapplies the click listener,
 * background, text color and divider color on every call; it reads nothing from the suggestion.
 * onClick ignores which view was tapped. When a listener exists, it first logs the clear_history
 * event and then asks the listener to clear the history.
 */
package com.ss.android.article.base.feature.search.suggestion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.feature.model.Suggestion;
import com.ss.android.article.base.feature.search.SuggestionAdapter;
import com.ss.android.autoprice.R;

public final class HistoryClearAdapter extends SuggestionBaseAdapter {

    public HistoryClearAdapter(Suggestion suggestion, String keyword, Context context,
                               SuggestionAdapter.SuggestionEventListener listener) {
        super(suggestion, keyword, context, listener);
    }

    @Override
    public final View getView(View convertView, ViewGroup parent) {
        HistoryClearHolder holder;
        if (convertView == null) {
            holder = new HistoryClearHolder();
            convertView = inflater.inflate(R.layout.xl, parent, false);
            holder.container = convertView.findViewById(R.id.b6f);
            holder.text = (TextView) convertView.findViewById(R.id.hv);
            holder.divider = convertView.findViewById(R.id.ri);
            convertView.setTag(holder);
        } else {
            holder = (HistoryClearHolder) convertView.getTag();
        }

        // Styling is reapplied on each bind rather than only at inflation, so a recycled row
        // always ends up with these resources.
        holder.container.setOnClickListener(this);
        holder.container.setBackgroundDrawable(resources.getDrawable(R.drawable.e4));
        holder.text.setTextColor(resources.getColor(R.color.rq));
        holder.divider.setBackgroundColor(resources.getColor(R.color.ox));

        return convertView;
    }


    @Override
    public final void onClick(View v) {
        if (listener != null){
            listener.onSearchHistoryEvent("clear_history");
            listener.onClearHistory();
        }
    }

    private final class HistoryClearHolder {
        TextView text;
        View container;
        View divider;
    }
}
