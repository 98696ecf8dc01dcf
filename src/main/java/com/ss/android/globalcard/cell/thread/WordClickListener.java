/*
 * Turns a tap on a label word into a click on the whole words layout. It first stores the word's
 * index as the adapter's sub position, so the shared item click runs with that index set.
 */
package com.ss.android.globalcard.cell.thread;

import android.view.View;
import android.widget.LinearLayout;

final class WordClickListener implements View.OnClickListener {
    final FeedPgcLabelAdapter adapter;
    final int position;
    final LinearLayout layout;

    WordClickListener(FeedPgcLabelAdapter adapter, int position, LinearLayout layout) {
        this.adapter = adapter;
        this.position = position;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        //记录子位置
        adapter.setSubPos(position);
        layout.performClick();
    }
}
