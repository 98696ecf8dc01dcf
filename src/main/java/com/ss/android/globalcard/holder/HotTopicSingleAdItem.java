/*
 * Reuses HotTopicSingleItem's layout and binding for the ad variant and changes only the view
 * type. It wraps the card in a VisibilityDetectableView so that visibility changes reach a
 * FeedCardVisibilityListener. Binding can also force one more exposure report when the model asks
 * for it.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.simplemodel.FeedHotTopicSingleModel;
import com.ss.android.view.VisibilityDetectableView;

import java.util.List;

/**
 * Ad version of the single hot-topic card. It reports ad exposure whenever the card becomes
 * visible.
 */
public final class HotTopicSingleAdItem extends HotTopicSingleItem {

    @Override
    public final int getViewType() {
        return ViewTypes.FEED_HOT_TOPIC_SINGLE_AD;
    }

    public HotTopicSingleAdItem(final FeedHotTopicSingleModel model, final boolean isForum) {
        super(model, isForum);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View itemView) {
        // Wrap the card so its visibility to the user can be reported
        final VisibilityDetectableView detectableView = new VisibilityDetectableView(itemView.getContext());
        // The wrapper takes over the card's layout params so it fills the same slot in the list,
        // and the card is added to fill the wrapper.
        detectableView.setLayoutParams(itemView.getLayoutParams());
        detectableView.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        itemView = detectableView;
        // The parent builds its holder on the wrapper, so holder.itemView is the
        // VisibilityDetectableView that bindView checks for later.
        RecyclerView.ViewHolder holder = super.createHolder(itemView);
        // The listener is attached only now, because it is constructed with the holder.
        detectableView.setOnVisibilityChangedListener(new FeedCardVisibilityListener(holder));
        return holder;
    }

    @Override
    protected final void bindView(final RecyclerView.ViewHolder holder, final int position, final List payloads) {
        super.bindView(holder, position, payloads);
        // Resetting visibility to false makes the next visible change fire again, so one more
        // exposure is reported. The flag is then cleared so this happens only once.
        if (mModel != null && mModel.mIsNeedReReport && holder != null && holder.itemView instanceof VisibilityDetectableView) {
            ((VisibilityDetectableView)holder.itemView).setIsVisibleToUser(false);
            mModel.mIsNeedReReport = false;
        }
    }
}
