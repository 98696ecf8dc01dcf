/*
 * Binds a suggestion that carries a user to a reusable row showing its group label, the
 * highlighted keyword and a follow toggle button. getView inflates the row once, caches its child
 * views in a FollowHolder stored as the view tag, and then fills them from the suggestion and the
 * keyword text built by the base class. The adapter is the click listener for both the button and
 * the row container. onClick routes by view id: the button sends a follow or unfollow request, and
 * the container hands the suggestion to the listener.
 */
package com.ss.android.article.base.feature.search.suggestion;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.article.base.feature.model.Suggestion;
import com.ss.android.article.base.feature.search.SuggestionAdapter;
import com.ss.android.autoprice.R;

public final class FollowSuggestionAdapter extends SuggestionBaseAdapter {

    public FollowSuggestionAdapter(Suggestion suggestion, String keyword, Context context,
                                   SuggestionAdapter.SuggestionEventListener listener) {
        super(suggestion, keyword, context, listener);
    }

    @Override
    public final View getView(View view, ViewGroup parent) {
        FollowHolder holder;
        // When a view is recycled, its tag is cast to FollowHolder, so recycled views must come
        // from this adapter type.
        if (view == null) {
            holder = new FollowHolder();
            view = inflater.inflate(R.layout.xn, parent, false);
            holder.title = (TextView) view.findViewById(R.id.b6b);
            holder.container = (LinearLayout) view.findViewById(R.id.b6j);
            holder.group = (TextView) view.findViewById(R.id.b6_);
            holder.followButton = (Button) view.findViewById(R.id.a4q);
            view.setTag(holder);
        } else {
            holder = (FollowHolder) view.getTag();
        }

        // With no suggestion, the row is returned with whatever content it held before.
        if (suggestion == null) {
            return view;
        }

        if (TextUtils.isEmpty(suggestion.group)) {
            ViewUtils.setVisibility(holder.group, View.GONE);
        } else {
            ViewUtils.setVisibility(holder.group, View.VISIBLE);
            holder.group.setText(suggestion.group);
        }

        if (mKeywordText != null) {
            holder.title.setText(mKeywordText);
        }

        // The label and the background both follow is_following, so the two always match each
        // other.
        holder.followButton.setText(resources
                .getText(suggestion.is_following ? R.string.mr : R.string.m1));
        holder.followButton.setBackgroundResource(suggestion.is_following ? R.drawable.mg : R.drawable.ty);
        holder.followButton.setOnClickListener(this);
        holder.container.setOnClickListener(this);

        return view;
    }


    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (suggestion == null){
            return;
        }
        if (id == R.id.a4q) {
            // The request asks for the opposite of the current state, so true sends follow=false.
            // is_following is not changed here, so the button keeps its look until getView runs
            // again.
            if (suggestion.is_following) {
                UserActionManager.getInstance(context)
                        .followUserById("" + suggestion.user_id, false, Integer.valueOf(suggestion.index));
            } else {
                UserActionManager.getInstance(context)
                        .followUserById("" + suggestion.user_id, true, Integer.valueOf(suggestion.index));
            }
        } else if (id == R.id.b6j) {
            if (listener != null){
                listener.onSuggestion(suggestion);
            }
        }
    }

    private final class FollowHolder {
        TextView title;
        TextView group;
        Button followButton;
        LinearLayout container;
    }
}
