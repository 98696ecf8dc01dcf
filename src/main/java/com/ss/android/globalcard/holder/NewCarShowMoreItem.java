/*
 * Renders the show-more entry of the recommendation list. It sets the title from the show-more
 * bean, hands clicks to the item's click listener, and pads the entry by 15 dp depending on the
 * type before it. The constructor disables double clicks and sets a minimum click interval of 800
 * ms.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.simplemodel.FeedNewCarRecommendShowMoreModel;

import java.util.List;

public final class NewCarShowMoreItem extends SimpleItem<FeedNewCarRecommendShowMoreModel> {
    private int paddingPx = 0;
    public NewCarShowMoreItem(
            FeedNewCarRecommendShowMoreModel model,
            boolean showNegativeFeedback
    ) {
        super(model, showNegativeFeedback);
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new NewCarShowMoreHolder(view);
    }

    public final class NewCarShowMoreHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public NewCarShowMoreHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.bt);
        }
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int pos, List payloads) {
        if (null == mModel || null == holder) {
            return;
        }
        NewCarShowMoreHolder showMoreHolder = (NewCarShowMoreHolder) holder;
        showMoreHolder.title.setText(null == mModel.showMoreBean ? "" : mModel.showMoreBean.title);
        showMoreHolder.itemView.setOnClickListener(getOnItemClickListener());
        // The dp-to-pixel conversion is done once per item and cached in paddingPx, where zero
        // doubles as "not yet computed".
        if (paddingPx == 0){
            paddingPx = LayoutUtils.dpToPx(15);
        }
        // After a single or ad car entry, only the right side is padded; after any other type,
        // both sides get the padding.
        if (getPreType() == ViewTypes.NEW_CAR_RECOMMEND_SINGLE || getPreType() == ViewTypes.NEW_CAR_RECOMMEND_AD){
            showMoreHolder.itemView.setPadding(0, 0, paddingPx, 0);
        }else {
            showMoreHolder.itemView.setPadding(paddingPx, 0, paddingPx, 0);
        }
    }

    @Override
    public final int getViewType() {
        return ViewTypes.NEW_CAR_RECOMMEND_SHOW_MORE;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.lf;
    }
}
