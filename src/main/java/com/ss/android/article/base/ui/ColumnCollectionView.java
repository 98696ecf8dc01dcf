/*
 * Shows a horizontal row of cards in a RecyclerView, one card per pop tab entry. setAdapter looks
 * at the list size to decide whether the row is single-item. That flag then sets nested scrolling,
 * card backgrounds and the shared card width. setAdapter must run before any card is created,
 * because ItemViewHolder reads singleItem when it computes columnWidth. Each bind fills the card's
 * header and body text, images and update time from its entry, attaches click listeners that carry
 * the position, and reports a show event.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.MotorUserProfileInfoBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ColumnCollectionView extends RelativeLayout {

    Context context;
    private RelativeLayout rootView;
    private RecyclerView recyclerView;
    /**
     * Card width shared by every card. Each ItemViewHolder constructor writes it, so it is set
     * before the first bind reads it.
     */
    private int columnWidth;
    private int itemHeight;
    /**
     * True when the last list accepted by setAdapter had exactly one entry. The view holder
     * constructor and onBindViewHolder both read it.
     */
    private boolean singleItem;

    public ColumnCollectionView(Context context) {
        this(context, null);
    }

    public ColumnCollectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this view as the attached parent returns this view itself, which is why
        // the cast to RelativeLayout holds.
        rootView = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.zd, this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.baa);

    }

    /**
     * A null or empty list returns early and leaves any earlier adapter and singleItem unchanged.
     * Otherwise each call installs a fresh horizontal LinearLayoutManager and a new adapter that
     * holds the given list itself rather than a copy.
     */
    public void setAdapter(List<MotorUserProfileInfoBean.InfoBean.PopTabBean> popTabs) {
        if (popTabs == null || popTabs.isEmpty()) {
            return;
        }
        // A single entry turns nested scrolling off for the list; two or more entries turn it on.
        if (popTabs.size() ==1) {
            recyclerView.setNestedScrollingEnabled(false);
            singleItem = true;

        } else {
            recyclerView.setNestedScrollingEnabled(true);
            singleItem = false;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        ColumnAdapter adapter = new ColumnAdapter(popTabs);
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    final class ColumnAdapter extends RecyclerView.Adapter {

        List<MotorUserProfileInfoBean.InfoBean.PopTabBean> popTabs;

        public ColumnAdapter(List<MotorUserProfileInfoBean.InfoBean.PopTabBean> popTabs) {
            this.popTabs = popTabs;
        }

        @Override
        public final int getItemCount() {
            return popTabs.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.pw, viewGroup, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;

            if (popTabs == null || popTabs.isEmpty()) {
                return;
            }
            // A lone card gets its own background; otherwise the first, last and middle cards each
            // get a distinct drawable. With two entries, position 0 takes the first drawable and
            // position 1 the last one.
            if (singleItem == true) {
                holder.contentLayout.setBackgroundResource(R.drawable.afc);
            } else {
                if (position == 0) {
                    holder.contentLayout.setBackgroundResource(R.drawable.aem);
                }else if(position == popTabs.size()-1){

                    holder.contentLayout.setBackgroundResource(R.drawable.afz);
                } else {
                    holder.contentLayout.setBackgroundResource(R.drawable.af0);
                }
            }

            // Applies the shared columnWidth as the card width. For example, a 1080 px screen at
            // density 3 gives 1080 - 48 = 1032 px when several cards are shown.
            UiUtils.setSizeIfChanged(holder.contentLayout, columnWidth, -3);

            holder.iconView.setImageURI(popTabs.get(position).tab_head.tab_icon);
            holder.nameView.setText(popTabs.get(position).tab_head.tab_name);
            holder.descView.setText(popTabs.get(position).tab_head.tab_description);
            holder.detailView.setText(popTabs.get(position).tab_head.tab_detail_info);

            holder.titleView.setText(popTabs.get(position).tab_body.title);
            // create_time holds seconds as a decimal string, and multiplying by 1000 gives the
            // milliseconds Date expects, e.g. "1500000000" becomes 1500000000000. A null or
            // non-numeric value makes parseLong throw NumberFormatException.
            long currentTime = Long.parseLong(popTabs.get(position).tab_body.create_time)*1000l;
            String time;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
            Date thisTime = new Date(currentTime);
            String thisYear = simpleDateFormat.format(thisTime);
            String thatYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            // Both years are taken in the default time zone. The year is left out of the text only
            // when the entry falls in the current calendar year, and either format is followed by
            // the fixed suffix 更新.
            if (thisYear.equals(thatYear)) {
                simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                time = simpleDateFormat.format(new Date(currentTime));
            } else {
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                time = simpleDateFormat.format(new Date(currentTime));
            }
            time += "更新";
            holder.timeView.setText(time);
            holder.coverView.setImageURI(popTabs.get(position).tab_body.cover);
            // Only article_type 15 shows the duration box. The else branch hides both the box and
            // the text, and the if branch makes both visible again.
            if (popTabs.get(position).tab_body.article_type == 15) {
                UiUtils.setVisibilityIfChanged(holder.durationContainer, View.VISIBLE);
                UiUtils.setVisibilityIfChanged(holder.durationView, View.VISIBLE);
                holder.durationView.setText(popTabs.get(position).tab_body.duration);
            } else {
                UiUtils.setVisibilityIfChanged(holder.durationContainer, View.GONE);
                UiUtils.setVisibilityIfChanged(holder.durationView, View.GONE);
            }
            // Each bind creates new listeners that hold this adapter and the bound position.
            holder.itemLayout.setOnClickListener(new BannerClickListener(this, position));
            holder.bottomLayout.setOnClickListener(new BottomClickListener(this, position));
            String tab_column_id = popTabs.get(position).tab_head.tab_column_id;
            String tab_name = popTabs.get(position).tab_head.tab_name;
            // The show event is reported on every bind, so a card scrolled out and back in is
            // reported again.
            new EventShow()
                    .page_id(GlobalStatManager.getCurPageId())
                    .obj_id("section_module")
                    .addSingleParam("section_id", tab_column_id)
                    .addSingleParam("section_name", tab_name)
                    .demand_id("102509")
                    .report();
        }

        /**
         * Looks up the card's child views once. Its constructor also measures the content and
         * writes the outer columnWidth and itemHeight, so every holder creation rewrites that
         * shared state.
         */
        final class ItemViewHolder extends RecyclerView.ViewHolder {
            LinearLayout.LayoutParams layoutParams;
            private SimpleDraweeView iconView;
            private TextView nameView;
            private TextView descView;
            private TextView detailView;
            private TextView titleView;
            private TextView timeView;
            private SimpleDraweeView coverView;
            private TextView durationView;
            private RelativeLayout itemLayout;
            private LinearLayout bottomLayout;
            private LinearLayout contentLayout;
            private LinearLayout durationContainer;


            public ItemViewHolder(View itemView) {
                super(itemView);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.anu);
                nameView = (TextView) itemView.findViewById(R.id.anv);
                descView = (TextView) itemView.findViewById(R.id.anw);
                detailView = (TextView) itemView.findViewById(R.id.anx);

                titleView = (TextView) itemView.findViewById(R.id.hx);
                timeView = (TextView) itemView.findViewById(R.id.a33);
                coverView = (SimpleDraweeView) itemView.findViewById(R.id.anz);
                durationView = (TextView) itemView.findViewById(R.id.ao1);

                itemLayout = (RelativeLayout) itemView.findViewById(R.id.ant);
                bottomLayout = (LinearLayout) itemView.findViewById(R.id.any);
                contentLayout = (LinearLayout) itemView.findViewById(R.id.ans);
                durationContainer = (LinearLayout) itemView.findViewById(R.id.ao0);


                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Measuring with UNSPECIFIED specs gives the content's natural height before any
                // layout pass, and that height becomes itemHeight.
                contentLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                // A single card takes the full screen width; otherwise the width is the screen
                // minus 16 dp, converted to pixels.
                columnWidth = singleItem ? UiUtils.getScreenWidth(context)
                        : UiUtils.getScreenWidth(context) - LayoutUtils.dpToPx(16.0F);
                itemHeight = contentLayout.getMeasuredHeight();
            }

        }
    }
}
