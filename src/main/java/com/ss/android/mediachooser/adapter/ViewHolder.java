/*
 * Pairs a row view with the view type that TypedListAdapter recorded for it.
 */
package com.ss.android.mediachooser.adapter;

import android.view.View;

public class ViewHolder {
    public final View view;
    int viewType;

    public ViewHolder(View view)
    {
        this.view = view;
    }
}
