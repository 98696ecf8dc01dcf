/*
 * Handles taps on rows of a DiggedFragment list, looking up the tapped user profile in the
 * fragment's list manager. When the fragment is in UGC mode and the position is in range, it
 * dispatches a digg-list user click on the event bus with that profile's user id; otherwise it
 * records a diggers_profile event.
 */
package com.ss.android.auto.fragment;

import com.ss.android.common.event.EventBus;

import android.view.View;
import android.widget.AdapterView;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.activity.FeedEventTypes;
import com.ss.android.article.base.feature.update.model.UserProfile;

import java.util.List;

final class DiggedItemClickListener implements AdapterView.OnItemClickListener {
    final DiggedFragment fragment;

    DiggedItemClickListener(DiggedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<UserProfile> profiles = this.fragment.mListManager.getItems();
        if (position < profiles.size()) {
            profiles.get(position);
            AppData appData = this.fragment.mAppData;
            this.fragment.getActivity();
        }

        // A position at or past the profile count, such as a row beyond the last item, always
        // takes the diggers_profile branch, even in UGC mode.
        if (this.fragment.isFromUgc && position < profiles.size()) {
            EventBus.dispatch(FeedEventTypes.diggListUserClickType, this.fragment.isFromUgc, profiles.get(position).userId);
        } else {
            this.fragment.onEvent("diggers_profile");
        }

    }
}
