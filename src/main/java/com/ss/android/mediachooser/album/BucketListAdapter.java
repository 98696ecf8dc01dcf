/*
 * Adapter of the album list. Each row is a plain TextView built in code, filled with "name
 * (count)" and coloured by whether its position equals the selected index.
 */
package com.ss.android.mediachooser.album;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ss.android.mediachooser.adapter.TypedListAdapter;
import com.ss.android.mediachooser.adapter.ViewHolder;

/**
 * The album list of the chooser: one row per album with its name and item count; the selected
 * album is shown highlighted.
 */
public final class BucketListAdapter extends TypedListAdapter<AlbumHelper.BucketInfo> {
    private final Context context;
    /**
     * Starts at 0, so the first row is highlighted before any call.
     */
    private int selectedIndex;

    public BucketListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A full rebind lets the old row and the new row change colour together.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder createViewHolder(int position, ViewGroup parent) {
        TextView textView = new TextView(context);
        // Converts 15 dp to pixels with the screen density, truncating; at density 3 this gives 45
        // px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder) {
        AlbumHelper.BucketInfo bucket = getItem(position);
        TextView textView = (TextView) holder.view;
        textView.setText(bucket.getName() + " (" + bucket.getCount() + ")");
        // Only the row at selectedIndex is highlighted; an index outside the list highlights no
        // row.
        textView.setTextColor(position == selectedIndex ? Color.parseColor("#F85959") : Color.parseColor("#222222"));
    }
}
