/*
 * Per-row click handler created by OptionAdapter on each bind. It passes the captured row position
 * to the adapter's ItemSelectListener and does nothing when none is set.
 */
package com.ss.android.article.base.ui;

import android.view.View;

final class OptionClickListener implements View.OnClickListener
{
    final OptionAdapter adapter;
    final int position;

    OptionClickListener(OptionAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view)
    {
        if (this.adapter.listener != null)
        {
            this.adapter.listener.onItemClick(this.position);
        }
    }
}
