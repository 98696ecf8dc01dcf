/*
 * Shows a feed card with a titled two-column grid of recommended cars, a relative publish time, an
 * optional dislike button and an optional show-more link. An empty model collapses the card to
 * zero height and hides it. The nested adapter is created once per holder and reused, and its data
 * is replaced on each bind. Taps inside the grid go through FeedNewRecommendCarItemClickListener.
 * It records the tapped sub position and id on this item, then clicks the nested RecyclerView.
 * That view carries the item click listener, so the outer listener can tell which car was tapped.
 */
package com.ss.android.globalcard.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.decortation.SpacingItemDecoration;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.FeedNewRecommendCarModel;
import com.ss.android.globalcard.util.RelativeTimeFormatter;
import com.ss.android.utils.touch.TouchAreaUtils;

import java.util.List;

public final class FeedNewRecommendCarItem extends FeedItemAdapter<FeedNewRecommendCarModel> {

    public FeedNewRecommendCarItem(FeedNewRecommendCarModel feedNewRecommendCarModel, boolean showLastDivider) {
        super(feedNewRecommendCarModel, showLastDivider);
    }

    @Override
    public final int getViewType() {
        return ViewTypes.TYPE_NEW_RECOMMEND_CAR;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new FeedNewRecommendCarHolder(
                view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position,
                                  List list) {
        if (null == viewHolder || null == mModel) {
            return;
        }
        FeedNewRecommendCarHolder holder = (FeedNewRecommendCarHolder)viewHolder;
        // An empty model sets the height to 0 and hides the card, so it takes no space in the
        // feed.
        if (mModel.isEmpty()) {
            UiUtils.setSizeIfChanged(holder.containerView, -3, 0);
            UiUtils.setVisibilityIfChanged(holder.containerView, View.GONE);
            return;
        }

        // The height goes back to wrap_content because a recycled holder may have been collapsed
        // by an earlier empty bind.
        UiUtils.setSizeIfChanged(holder.containerView, -3, ViewGroup.LayoutParams.WRAP_CONTENT);
        UiUtils.setVisibilityIfChanged(holder.containerView, View.VISIBLE);

        // Called on every full bind. Any de-duplication of the show event happens inside the
        // model.
        mModel.reportShowEvent();

        if (TextUtils.isEmpty(mModel.title)) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(mModel.title);
        }

        // hot time is in seconds; fall back to now when it cannot be parsed
        long publishTime;
        try {
            // Example: "120" becomes 120000 ms. A null or non-numeric string throws, and the
            // current time is used instead.
            publishTime = Long.parseLong(mModel.getHotTime()) * 1000L;
        } catch (Exception e) {
            publishTime = System.currentTimeMillis();
        }
        holder.timeText.setText(
                RelativeTimeFormatter.formatRelativeTime(
                        publishTime
                )
        );

        // The dislike button shows only when the bean is present and its flag is set. Its touch
        // area is enlarged within itemView.
        if (null != mModel.motorDislikeInfoBean && mModel.motorDislikeInfoBean.showDislike) {
            UiUtils.setVisibilityIfChanged(holder.dislikeView, View.VISIBLE);
            holder.dislikeView.setOnClickListener(getOnItemClickListener());
            TouchAreaUtils.expandTouchArea(holder.dislikeView, holder.itemView);
        } else {
            UiUtils.setVisibilityIfChanged(holder.dislikeView, View.GONE);
        }

        // The show-more link shows only with a non-empty title. It shares the item click listener.
        if (null == mModel.show_more || TextUtils.isEmpty(mModel.show_more.title)) {
            UiUtils.setVisibilityIfChanged(holder.showMoreText, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.showMoreText, View.VISIBLE);
            holder.showMoreText.setText(mModel.show_more.title);
            holder.showMoreText.setOnClickListener(getOnItemClickListener());
        }

        RecyclerItemStore storeData = mModel.getSimpleDataBuilder();

        SimpleRecyclerAdapter adapter = null;
        // The first bind on a holder creates the nested adapter. Later binds on a recycled holder
        // reuse it through the cast.
        if (null == holder.recyclerView.getAdapter()) {
            adapter = new SimpleRecyclerAdapter(holder.recyclerView, storeData);
            holder.recyclerView.setAdapter(adapter);
        } else {
            adapter = (SimpleRecyclerAdapter)holder.recyclerView.getAdapter();
        }

        // The listener is replaced on every bind, so a recycled holder reports taps to the item it
        // is bound to now, not an earlier one.
        adapter.setItemListener(new FeedNewRecommendCarItemClickListener(this, holder));

        // Runs even right after creation, so both branches end with this bind's data.
        adapter.updateDataSource(storeData);

        // Nested taps reach the outer item listener through this click, which the sub-item
        // listener triggers.
        holder.recyclerView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.of;
    }

    /**
     * The fields are package-private so the click listener in the same package can reach
     * recyclerView.
     */
    public static final class FeedNewRecommendCarHolder extends RecyclerView.ViewHolder {

        TextView showMoreText;
        TextView titleText;
        RecyclerView recyclerView;
        TextView timeText;
        View containerView;
        public View dislikeView;

        public FeedNewRecommendCarHolder(View itemView) {
            super(itemView);
            containerView = itemView.findViewById(R.id.k4);
            showMoreText = (TextView) itemView.findViewById(R.id.ais);
            titleText = (TextView) itemView.findViewById(R.id.hx);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.ait);
            timeText = (TextView) itemView.findViewById(R.id.a33);
            dislikeView = itemView.findViewById(R.id.aiv);

            Context context = recyclerView.getContext();
            // The grid layout and the 0.5dp top and left spacing are set once per holder. If they
            // were set in bindView, each rebind would stack another decoration.
            GridLayoutManager layoutManager = new GridLayoutManager(
                    context,
                    2
            );
            recyclerView.setLayoutManager(layoutManager);
            SpacingItemDecoration spaceItemDecoration = new SpacingItemDecoration.Builder()
                    .setTop((int)UiUtils.dpToPx(context, 0.5F))
                    .setLeft((int)UiUtils.dpToPx(context, 0.5F))
                    .build();
            recyclerView.addItemDecoration(spaceItemDecoration);
        }
    }
}
