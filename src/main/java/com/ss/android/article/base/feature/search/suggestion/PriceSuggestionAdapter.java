/*
 * Binds a suggestion with an image, a count and a price to a row; it works like the image
 * suggestion row but adds a price text and uses a wider thumbnail. getView inflates once and
 * caches child views in a holder tagged on the view. It skips filling when suggestion is null, and
 * otherwise sets the group, image, keyword, count and price. Only the container is wired to
 * onClick, which passes the suggestion to the listener when both are present.
 */
package com.ss.android.article.base.feature.search.suggestion;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.model.Suggestion;
import com.ss.android.article.base.feature.search.SuggestionAdapter;
import com.ss.android.autoprice.R;
import com.ss.android.image.FrescoUtils;

public final class PriceSuggestionAdapter extends SuggestionBaseAdapter {



    public PriceSuggestionAdapter(Suggestion suggestion, String keyword, Context context,
                                  SuggestionAdapter.SuggestionEventListener listener) {
        super(suggestion, keyword, context, listener);
    }

    @Override
    public final View getView(View view, ViewGroup parent) {
        PriceSuggestionHolder holder;
        // A null view means a fresh inflation; otherwise the tag set below is reused, so the same
        // layout and holder type must come back.
        if (view == null) {
            holder = new PriceSuggestionHolder();
            view = inflater.inflate(R.layout.xk, parent, false);
            holder.image = (SimpleDraweeView) view.findViewById(R.id.b6a);
            holder.title = (TextView) view.findViewById(R.id.b6b);
            holder.count = (TextView) view.findViewById(R.id.b6c);
            holder.container = (LinearLayout) view.findViewById(R.id.b6d);
            holder.group = (TextView) view.findViewById(R.id.b6_);
            holder.price = (TextView) view.findViewById(R.id.b6e);
            view.setTag(holder);
        } else {
            holder = (PriceSuggestionHolder) view.getTag();
        }

        if (suggestion == null) {
            return view;
        }

        if (TextUtils.isEmpty(suggestion.group)) {
            ViewUtils.setVisibility(holder.group, View.GONE);
        } else {
            ViewUtils.setVisibility(holder.group, View.VISIBLE);
            holder.group.setText(suggestion.group);
        }

        // The thumbnail is requested at 60 by 40 dp, which at density 1.5 becomes 90 by 60 px
        // after the casts truncate.
        float pixelWidth = ViewUtils.dpToPx(context, 60.0F);
        float pixelHeight = ViewUtils.dpToPx(context, 40.0F);
        FrescoUtils
                .loadImage(holder.image, suggestion.image_url, (int) pixelWidth,
                        (int) pixelHeight);

        if (mKeywordText != null) {
            holder.title.setText(mKeywordText);
        }
        holder.count.setText(String.valueOf(suggestion.count));

        // price is set as given; unlike group, it is not hidden when empty, so an empty price
        // leaves a blank text view.
        holder.price.setText(suggestion.price);
        holder.container.setOnClickListener(this);

        return view;
    }


    @Override
    public final void onClick(View v) {
        if (listener != null && suggestion != null){
            listener.onSuggestion(suggestion);
        }
    }

    private final class PriceSuggestionHolder {
        private SimpleDraweeView image;
        private TextView title;
        private TextView count;
        private TextView group;
        private LinearLayout container;
        private TextView price;
    }

}
