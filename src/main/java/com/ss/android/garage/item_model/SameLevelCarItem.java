/*
 * Binds a SameLevelCarModel into a recycler row that shows a cover, name, price, a compare button
 * and up to four tag labels. The image, the compare button and every visible tag all send taps to
 * the shared item click listener. Tag colours come from each tag's color string, with a default
 * set by tag type when the string is empty or fails to parse.
 */
package com.ss.android.garage.item_model;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SameLevelCarItem extends SimpleItem<SameLevelCarModel> {
    private final int TYPE_PORT_WIDTH = LayoutUtils.dpToPx(108.0F);
    private final int TYPE_PORT_HEIGHT = LayoutUtils.dpToPx(72.0F);


    public SameLevelCarItem(SameLevelCarModel model, boolean isBottom) {
        super(model, isBottom);
        // Repeat taps are blocked and taps are spaced at least 800 ms apart, so a fast double tap
        // opens one page rather than two.
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Only the first row gets 8dp of top padding. Other rows reset the padding to zero because
        // holders are reused across positions.
        if (position == 0) {
            holder.itemView.setPadding(0, LayoutUtils.dpToPx(8.0F), 0, 0);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
        ImageLoader.loadImage(holder.mDraweeView, mModel.cover_url, TYPE_PORT_WIDTH, TYPE_PORT_HEIGHT, false, R.id.ac_);
        holder.mDraweeView.setOnClickListener(getOnItemClickListener());
        holder.mTvCarName.setText(mModel.series_name);
        holder.mTvPrice.setText(mModel.dealer_price);
        setUpTabs(holder);
        holder.mTvVs.setOnClickListener(getOnItemClickListener());
    }


    /**
     * Hides all four tag views first so a recycled holder never keeps tags from a previous row.
     * Then it fills only as many as both the views and the data allow.
     */
    private void setUpTabs(ViewHolder holder) {
        holder.mTvTab1.setVisibility(View.GONE);
        holder.mTvTab2.setVisibility(View.GONE);
        holder.mTvTab3.setVisibility(View.GONE);
        holder.mTvTab4.setVisibility(View.GONE);

        if (mModel == null) {
            return;
        }
        List<SameLevelCarModel.Tab> tabs = mModel.tab_list;
        if (tabs == null) {
            return;
        }

        // Six tags in the data still show four views, while two tags show the first two views and
        // leave the last two hidden.
        int length = Math.min(holder.mTabs.size(), tabs.size());

        for (int i = 0; i < length; i++) {
            SameLevelCarModel.Tab tabData = tabs.get(i);
            String content = tabData.text;
            TextView textView = holder.mTabs.get(i);
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);

            String color = tabData.color;

            if (!TextUtils.isEmpty(color)) {
                // Color.parseColor throws IllegalArgumentException on text it cannot parse. The
                // catch then applies the same type-based default as the empty-colour branch, so a
                // bad colour never stops binding.
                try {
                    textView.setTextColor(Color.parseColor(color));
                } catch (Exception e) {
                    if (tabData.type == 4) {
                        textView.setTextColor(Color.parseColor("#FF9100"));
                    } else {
                        textView.setTextColor(Color.parseColor("#666666"));
                    }
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                if (tabData.type == 4) {
                    textView.setTextColor(Color.parseColor("#FF9100"));
                } else {
                    textView.setTextColor(Color.parseColor("#666666"));
                }
            }
            // Called once per shown tag with its index, before that tag's click listener is
            // attached.
            setSubPos(i);
            textView.setOnClickListener(getOnItemClickListener());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p9;
    }

    @Override
    public int getViewType() {
        // The plain row uses 0, and SameLevelCarAdItem builds its own type on top of this value.
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mDraweeView;
        TextView mTvCarName;
        TextView mTvPrice;
        TextView mTvVs;
        TextView mTvTab1;
        TextView mTvTab2;
        TextView mTvTab3;
        TextView mTvTab4;
        /**
         * Holds the four tag views in display order so setUpTabs can match them to tag data by
         * index.
         */
        List<TextView> mTabs;


        public ViewHolder(View itemView) {
            super(itemView);
            mTabs = new ArrayList<>();
            mDraweeView = itemView.findViewById(R.id.akv);
            mTvCarName = itemView.findViewById(R.id.v8);
            mTvPrice = itemView.findViewById(R.id.akx);
            mTvVs = itemView.findViewById(R.id.akw);
            mTvTab1 = itemView.findViewById(R.id.aky);
            mTvTab2 = itemView.findViewById(R.id.akz);
            mTvTab3 = itemView.findViewById(R.id.al0);
            mTvTab4 = itemView.findViewById(R.id.al1);
            mTabs.add(mTvTab1);
            mTabs.add(mTvTab2);
            mTabs.add(mTvTab3);
            mTabs.add(mTvTab4);
        }
    }
}
