/*
 * Opens the profile page of a tapped subscription entry, passing the entry id as a string extra
 * named media_id.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ss.android.article.base.feature.pgc.PgcActivity;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;

/**
 * Tapping an entry of the subscription list opens its profile page.
 */
final class EntryItemClickListener implements AdapterView.OnItemClickListener {
    final EntrySubscribeFragment fragment;

    EntryItemClickListener(EntrySubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter, so rows whose item is null or not an entry wrapper are
        // ignored.
        Object item = parent.getItemAtPosition(position);
        // getActivity returns null once the fragment is detached, and then nothing opens.
        Context context = fragment.getActivity();
        if (!(item instanceof EntryItemWrapper) || context == null) {
            return;
        }
        EntryItemWrapper entry = (EntryItemWrapper) item;
        Intent intent = new Intent(context, PgcActivity.class);
        intent.putExtra("media_id", String.valueOf(entry.entryId));
        context.startActivity(intent);
    }
}
