/*
 * Shows a horizontal strip of month labels from a list of NewCarMonthBean, with the entry at
 * currPosition drawn as selected. setMonthList and setCurrPosition each store their value and then
 * rebind every row through notifyDataSetChanged. The inner adapter reads monthList and
 * currPosition directly during each bind rather than keeping its own copies. Each bound row gets a
 * new NewCarMonthClickListener built from the adapter, the row position and the holder, while
 * setOnItemClickListener only stores its listener in itemClickListener.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.bean.NewCarMonthBean;

import java.util.List;

public class NewCarMonthView extends RecyclerView {
    /**
     * Null until setMonthList runs; getItemCount then reports 0, so no bind reads it while it is
     * null.
     */
    private List<NewCarMonthBean> monthList;
    private MonthAdapter adapter;
    SimpleRecyclerAdapter.ItemEventListener itemClickListener;

    /**
     * Both paddings stay 0 until the first bind converts them from dp, so each conversion runs
     * once per view.
     */
    private int innerPadding = 0;
    private int edgePadding = 0;
    /**
     * Index of the highlighted month; it starts at 0, so the first row is drawn selected until
     * setCurrPosition changes it.
     */
    int currPosition;

    public NewCarMonthView(Context context) {
        this(context, null);
    }

    public NewCarMonthView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewCarMonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayoutManager layout = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layout);
        adapter = new MonthAdapter();
        setAdapter(adapter);
    }

    final class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final NewCarMonthView monthView = NewCarMonthView.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MonthViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .oz, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MonthViewHolder viewHolder = (MonthViewHolder) holder;
            // A null entry keeps whatever text the recycled holder showed before, but it still
            // gets selection styling and padding below.
            final NewCarMonthBean bean = monthList.get(position);
            if (bean != null) {
                viewHolder.monthText.setText(bean.month_desc);
            }
            // Both branches set background, typeface and text color, so a recycled holder never
            // keeps the style of the other state.
            if (currPosition == position) {
                viewHolder.monthText.setBackgroundResource(R.drawable.nh);
                viewHolder.monthText.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolder.monthText.setTextColor(0xFF333333);
            } else {
                viewHolder.monthText.setBackgroundResource(R.drawable.ng);
                viewHolder.monthText.setTypeface(Typeface.DEFAULT);
                viewHolder.monthText.setTextColor(0xFF666666);
            }
            if (edgePadding == 0) {
                edgePadding = LayoutUtils.dpToPx(15);
            }
            if (innerPadding == 0) {
                innerPadding = LayoutUtils.dpToPx(4);
            }
            // Outer edges get 15 dp and inner sides 4 dp, so neighbouring labels sit 8 dp apart;
            // with a single item the position 0 branch wins, and its right side gets only 4 dp.
            if (position == 0) {
                holder.itemView.setPadding(edgePadding, 0, innerPadding, 0);
            } else if (position == getItemCount() - 1) {
                holder.itemView.setPadding(innerPadding, 0, edgePadding, 0);
            } else {
                holder.itemView.setPadding(innerPadding, 0, innerPadding, 0);
            }
            // A new listener is attached on every bind, so it always holds this row's current
            // position.
            holder.itemView.setOnClickListener(new NewCarMonthClickListener(this, position, holder));
        }

        @Override
        public int getItemCount() {
            return monthList == null ? 0 : monthList.size();
        }
    }

    private final class MonthViewHolder extends RecyclerView.ViewHolder {
        private TextView monthText;

        public MonthViewHolder(View itemView) {
            super(itemView);
            monthText = (TextView) itemView.findViewById(R.id.yq);
        }
    }

    public void setMonthList(List<NewCarMonthBean> monthList) {
        this.monthList = monthList;
        adapter.notifyDataSetChanged();
    }

    public void setCurrPosition(int currPosition) {
        this.currPosition = currPosition;
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(SimpleRecyclerAdapter.ItemEventListener listener) {
        itemClickListener = listener;
    }
}
