/*
 * Binds one new-car recommendation row from the model's bean. The row shows an optional corner
 * tag, a cover, the series name, a price with a placeholder, a launch date and an optional date
 * sub-tag. Its background depends on the row's place in its group, so a run of rows reads as one
 * block. Repeat taps are throttled by settings made in the constructor. A subclass can add content
 * through bindExtra, which runs last.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.bean.FeedNewCarRecommendSingleBean;
import com.ss.android.globalcard.simplemodel.FeedNewCarRecommendSingleModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FeedNewCarRecommendSingleItem extends SimpleItem<FeedNewCarRecommendSingleModel> {

    public FeedNewCarRecommendSingleItem(FeedNewCarRecommendSingleModel feedNewCarRecommendSingleModel, boolean showLastDivider) {
        super(feedNewCarRecommendSingleModel, showLastDivider);
        // Double clicks are blocked, and clicks closer together than 800 ms are dropped.
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new FeedNewCarRecommendSingleHolder(
                view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position,
                            List list) {

        if (null == mModel || null == viewHolder) {
            return;
        }

        FeedNewCarRecommendSingleHolder holder = (FeedNewCarRecommendSingleHolder)viewHolder;
        // Any payload turns the bind into a no-op, so the row keeps its earlier content.
        if (list != null && !list.isEmpty()) {
            return;
        }
        // A missing bean is replaced by an empty one. Every field below then takes its empty
        // branch: tags hidden, price placeholder shown, date invisible.
        FeedNewCarRecommendSingleBean newCarRecommend = null != mModel.mNewCarRecommend ? mModel.mNewCarRecommend : new FeedNewCarRecommendSingleBean();

        if (TextUtils.isEmpty(newCarRecommend.top_left_info_tag)) {
            UiUtils.setVisibilityIfChanged(holder.tagText, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.tagText, View.VISIBLE);
            holder.tagText.setText(newCarRecommend.top_left_info_tag);
        }

        holder.coverImage.setImageURI(TextUtils.isEmpty(newCarRecommend.cover_url) ? "" : newCarRecommend.cover_url);
        holder.seriesNameText.setText(TextUtils.isEmpty(newCarRecommend.series_name) ? "" : newCarRecommend.series_name);
        // An empty price shows a fixed Chinese placeholder meaning no price quote yet.
        holder.priceText.setText(TextUtils.isEmpty(newCarRecommend.price) ? "暂无报价" : newCarRecommend.price);
        holder.onlineDateText.setText(TextUtils.isEmpty(newCarRecommend.online_date) ? "" : newCarRecommend.online_date);
        // INVISIBLE, unlike GONE on the tags, keeps the date's space in the layout.
        holder.onlineDateText.setVisibility(TextUtils.isEmpty(newCarRecommend.online_date) ? View.INVISIBLE : View.VISIBLE);

        if (TextUtils.isEmpty(newCarRecommend.date_sub_tag)) {
            UiUtils.setVisibilityIfChanged(holder.dateTagText, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.dateTagText, View.VISIBLE);
            holder.dateTagText.setText(newCarRecommend.date_sub_tag);
        }

        holder.itemView.setOnClickListener(getOnItemClickListener());

        // The first row gets one drawable. The last row, or any row followed by the footer type,
        // gets a second. Middle rows get a third. A row that is both first and last gets the
        // first-row drawable, because isFirst is checked first.
        if (isFirst()) {
            holder.itemView.setBackgroundResource(R.drawable.ag8);
        } else if (isLast() || getNextType() == ViewTypes.TYPE_NEW_CAR_RECOMMEND_FOOTER) {
            holder.itemView.setBackgroundResource(R.drawable.ag_);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.ag9);
        }

        bindExtra(holder);

    }

    @Override
    public int getViewType() {
        return ViewTypes.TYPE_NEW_CAR_RECOMMEND_SINGLE;
    }

    /**
     * Subclass hook. It runs after all default bindings and the background choice.
     */
    protected void bindExtra(@NotNull FeedNewCarRecommendSingleHolder holder) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ld;
    }

    /**
     * The holder is a non-static inner class, so each holder keeps a reference to the item that
     * created it.
     */
    public class FeedNewCarRecommendSingleHolder extends RecyclerView.ViewHolder {

        public TextView tagText;
        public SimpleDraweeView coverImage;
        public TextView seriesNameText;
        public TextView priceText;
        public TextView dateTagText;
        public TextView onlineDateText;

        public FeedNewCarRecommendSingleHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.abd);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.abc);
            seriesNameText = (TextView) itemView.findViewById(R.id.qu);
            priceText = (TextView) itemView.findViewById(R.id.qs);
            dateTagText = (TextView) itemView.findViewById(R.id.abe);
            onlineDateText = (TextView) itemView.findViewById(R.id.abf);
        }
    }

}
