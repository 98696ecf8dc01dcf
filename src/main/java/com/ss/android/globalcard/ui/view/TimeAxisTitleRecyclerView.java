/*
 * Shows a horizontal row of time labels built from a list of TimeStampBean, one label per bean,
 * with the selected label drawn larger and bold. setTimeStamps replaces the list that the inner
 * TitleAdapter reads, then refreshes the adapter. Before the refresh it scrolls to either the
 * first label or the first one marked selected. Each bound label gets a TimeAxisTitleClickListener
 * that carries its position; the item click listener is only stored here, in a package-private
 * field.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.bean.TimeStampBean;

import java.util.List;

public class TimeAxisTitleRecyclerView extends RecyclerView {


    private TimeAxisTitleRecyclerView.TitleAdapter adapter;
    /**
     * Backing list shared with TitleAdapter; if it is null or empty, the adapter reports zero
     * labels.
     */
    private List<TimeStampBean> timeStamps;

    SimpleRecyclerAdapter.ItemEventListener onItemClickListener;

    public TimeAxisTitleRecyclerView(Context context) {
        this(context, null);
    }

    public TimeAxisTitleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeAxisTitleRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new TitleAdapter();
        this.setAdapter(adapter);

    }

    /**
     * With selectNew false it scrolls to the first non-null stamp whose isSelected is set, e.g.
     * stamps [a, b(selected), c(selected)] scroll to position 1; if no stamp is selected, no
     * scroll happens. With selectNew true it jumps to position 0. The adapter is refreshed in
     * every case, including a null list.
     */
    public final void setTimeStamps(List<TimeStampBean> time, boolean selectNew) {
        timeStamps = time;
        if (!CollectionUtils.isEmpty(timeStamps)) {
            if(!selectNew){
                for(int i = 0 ; i < time.size(); i++){
                    if(time.get(i) != null && time.get(i).isSelected){
                        scrollToPosition(i);
                        break;
                    }
                }
            }else{
                scrollToPosition(0);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(SimpleRecyclerAdapter.ItemEventListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    final class TitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Reference to the enclosing view, reachable from any object that is handed this adapter.
         */
        final TimeAxisTitleRecyclerView recyclerView = TimeAxisTitleRecyclerView.this;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.r7, parent, false);
            return new TitleViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof TitleViewHolder) {
                TitleViewHolder torderViewHolder = (TitleViewHolder) holder;
                if (timeStamps == null || CollectionUtils.isEmpty(timeStamps)) {
                    return;
                }

                final TimeStampBean bean = timeStamps.get(position);
                // Text is only written for a non-empty time; for an empty one the label keeps
                // whatever the holder showed before.
                if (!TextUtils.isEmpty(bean.time)) {
                    ViewUtils.setText(torderViewHolder.timeText, bean.time);
                }

                // Both branches set the selected state, text size, typeface and indicator size, so
                // a recycled holder is fully restyled. Selected labels get 16sp bold text and a
                // 6dp indicator; other labels get 14sp normal text and a 4dp indicator.
                if (bean.isSelected){
                    torderViewHolder.timeText.setSelected(true);
                    torderViewHolder.selectedIndicator.setSelected(true);
                    LayoutUtils.setLayoutSize(torderViewHolder.selectedIndicator, LayoutUtils.dpToPx(6.0F), LayoutUtils.dpToPx(6.0F));
                    torderViewHolder.timeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    torderViewHolder.timeText.setTextSize(16);
                }
                else{
                    torderViewHolder.timeText.setSelected(false);
                    torderViewHolder.selectedIndicator.setSelected(false);
                    torderViewHolder.timeText.setTextSize(14);
                    LayoutUtils.setLayoutSize(torderViewHolder.selectedIndicator, LayoutUtils.dpToPx(4.0F), LayoutUtils.dpToPx(4.0F));
                    torderViewHolder.timeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // A new listener is built on each bind with the current position, so it matches
                // the stamp now shown.
                holder.itemView.setOnClickListener(new TimeAxisTitleClickListener(this, holder, position));

                // Labels flagged isThisYear are 99dp wide and all others are 150dp wide; setting
                // it in both branches resets recycled holders.
                if(bean.isThisYear){
                    LayoutUtils.setLayoutSize(torderViewHolder.itemView, LayoutUtils.dpToPx(99.0F), -100);
                }else{
                    LayoutUtils.setLayoutSize(torderViewHolder.itemView, LayoutUtils.dpToPx(150.0F), -100);
                }
            }
        }

        @Override
        public final int getItemCount() {
            if (timeStamps == null || CollectionUtils.isEmpty(timeStamps)) {
                return 0;
            }
            return timeStamps.size();
        }
    }

    /**
     * Looks up the time text and the selection indicator once per inflated layout for reuse across
     * binds.
     */
    private final class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        ImageView selectedIndicator;


        TitleViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.ar7);
            selectedIndicator = (ImageView) itemView.findViewById(R.id.ar8);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
