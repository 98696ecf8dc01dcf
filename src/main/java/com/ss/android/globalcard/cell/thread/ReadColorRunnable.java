/*
 * Posted by FeedTextAdapter to switch a text view to the read color R.color.cl once its delay
 * passes; it only touches the captured view.
 */
package com.ss.android.globalcard.cell.thread;

import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.globalcard.util.TextSizeHelper;

final class ReadColorRunnable implements Runnable {
    final FeedTextAdapter owner;
    final TextView view;

    ReadColorRunnable(FeedTextAdapter owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        TextSizeHelper.setTextColorRes(view, R.color.cl);
    }
}
