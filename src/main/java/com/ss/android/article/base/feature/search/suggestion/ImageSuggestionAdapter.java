/*
 * Binds a suggestion that has an image and a count to a row with a thumbnail, a group label, the
 * highlighted keyword and the count. getView inflates once and caches child views in a holder kept
 * as the view tag. When suggestion is null it returns early, leaving stale content in place. The
 * row container is the only view wired to onClick, which forwards the suggestion to the listener
 * when both exist.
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

public final class ImageSuggestionAdapter extends SuggestionBaseAdapter {

    public ImageSuggestionAdapter(Suggestion suggestion, String keyword, Context context,
                                  SuggestionAdapter.SuggestionEventListener listener) {
        super(suggestion, keyword, context, listener);
    }

    @Override
    public final View getView(View view, ViewGroup parent) {
        ImageSuggestionHolder holder;
        // Recycled views must come from this adapter type, because their tag is cast to
        // ImageSuggestionHolder.
        if (view == null) {
            holder = new ImageSuggestionHolder();
            view = inflater.inflate(R.layout.xj, parent, false);
            holder.image = (SimpleDraweeView) view.findViewById(R.id.b6a);
            holder.title = (TextView) view.findViewById(R.id.b6b);
            holder.count = (TextView) view.findViewById(R.id.b6c);
            holder.container = (LinearLayout) view.findViewById(R.id.b69);
            holder.group = (TextView) view.findViewById(R.id.b6_);
            view.setTag(holder);
        } else {
            holder = (ImageSuggestionHolder) view.getTag();
        }

        if (suggestion == null) {
            return view;
        }

        // The group label is hidden when empty and shown otherwise, so a recycled row never keeps
        // a label from a previous item.
        if (TextUtils.isEmpty(suggestion.group)) {
            ViewUtils.setVisibility(holder.group, View.GONE);
        } else {
            ViewUtils.setVisibility(holder.group, View.VISIBLE);
            holder.group.setText(suggestion.group);
        }

        // The thumbnail is requested as a 40 dp square. At density 2.0 that is 80 px, and the cast
        // drops any fraction, so 40 dp at density 2.625 gives 105.
        float pixelSize = ViewUtils.dpToPx(context, 40.0F);
        int size = (int) pixelSize;
        FrescoUtils.loadImage(holder.image, suggestion.image_url, size, size);

        if (mKeywordText != null) {
            holder.title.setText(mKeywordText);
        }
        // count is printed as its plain decimal value, so 1200 shows as "1200".
        holder.count.setText(String.valueOf(suggestion.count));
        holder.container.setOnClickListener(this);

        return view;
    }


    @Override
    public final void onClick(View v) {
        if (listener != null && suggestion != null){
            listener.onSuggestion(suggestion);
        }
    }

    private final class ImageSuggestionHolder {
        private SimpleDraweeView image;
        private TextView title;
        private TextView count;
        private TextView group;
        private LinearLayout container;
    }

}
