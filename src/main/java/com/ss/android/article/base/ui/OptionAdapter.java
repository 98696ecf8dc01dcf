/*
 * RecyclerView adapter for a list of labelled options. Labels come from a map keyed by row
 * position, so keys should run from 0 to size minus 1. Rows up to selectedIndex show one icon and
 * later rows another. Each bound row forwards its clicks through OptionClickListener to the
 * optional ItemSelectListener.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.autoprice.R;

import java.util.Map;

public final class OptionAdapter extends RecyclerView.Adapter
{
    private Context context;
    ItemSelectListener listener;
    private Map<Integer, String> items;
    /**
     * With -1, no row is at or before the selection, so every row gets ai1. With 2, rows 0 to 2
     * get ai2 and the rest get ai1.
     */
    private int selectedIndex = -1;

    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        OptionAdapter.OptionViewHolder optionHolder = (OptionAdapter.OptionViewHolder)holder;
        if (position > this.selectedIndex)
        {
            optionHolder.icon.setImageResource(R.drawable.ai1);
        }
        else
        {
            optionHolder.icon.setImageResource(R.drawable.ai2);
        }

        // A position with no key in the map gets a null label, which TextView shows as no text.
        optionHolder.label.setText(this.items.get(position));
        // A new listener on each bind captures the position this row holds now.
        optionHolder.container.setOnClickListener(new OptionClickListener(this, position));
    }

    public OptionAdapter(Context context, Map<Integer, String> items)
    {
        this.context = context;
        this.items = items;
    }

    public final int getItemCount()
    {
        return this.items.size();
    }

    public final void setListener(ItemSelectListener listener)
    {
        this.listener = listener;
    }

    public final void setSelectedIndex(int selectedIndex)
    {
        // Rows already bound keep their icons until they are bound again, for example after
        // notifyDataSetChanged.
        this.selectedIndex = selectedIndex;
    }

    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new OptionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.w9, (ViewGroup)null));
    }

    public interface ItemSelectListener
    {
        void onItemClick(int position);
    }

    public final class OptionViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView icon;
        private TextView label;
        private View container;

        public OptionViewHolder(@NonNull View itemView)
        {
            super(itemView);
            this.icon = (ImageView)itemView.findViewById(R.id.b2k);
            this.label = (TextView)itemView.findViewById(R.id.ar6);
            this.container = itemView.findViewById(R.id.b2j);
        }
    }
}
