/*
 * Binds a card that has an action button and a cover image, and both send their clicks to the same
 * item click listener. The full-span call runs on every bind, partial ones included, while the
 * listeners are attached only on a full bind, when the list is null or empty. Nothing is bound
 * when the holder or model is null, and the model's own fields are never read here.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTrialDiaryModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.grid.GridSpanHelper;

import java.util.List;

public final class FeedTrialDiaryAdapter extends SimpleItem<FeedTrialDiaryModel> {

    public static final class TrialDiaryHolder extends RecyclerView.ViewHolder {
        Button actionButton;
        ImageView coverImage;

        public TrialDiaryHolder(View view) {
            super(view);
            this.actionButton = (Button) view.findViewById(R.id.b75);
            this.coverImage = (ImageView) view.findViewById(R.id.b76);
        }
    }

    /**
     * Unlike the single-ball items, this constructor sets no double-click or click-interval
     * limits.
     */
    public FeedTrialDiaryAdapter(FeedTrialDiaryModel feedTrialDiaryModel, boolean z) {
        super(feedTrialDiaryModel, z);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new TrialDiaryHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int i, List list) {
        if (viewHolder != null && this.mModel != null) {
            TrialDiaryHolder trialDiaryHolder = (TrialDiaryHolder) viewHolder;
            // This call comes before the list check, so the full-span setting is applied even on
            // binds that skip the listener setup.
            GridSpanHelper.applyFullSpan(this.mLayoutManager, trialDiaryHolder.itemView);
            if (list == null || list.isEmpty()) {
                if (trialDiaryHolder != null && trialDiaryHolder.actionButton != null) {
                    // The item view itself gets no listener here. Only taps on the button or on
                    // the cover reach getOnItemClickListener, and its onClick can tell the two
                    // apart only by the View it receives.
                    trialDiaryHolder.actionButton.setOnClickListener(getOnItemClickListener());
                }
                if (trialDiaryHolder != null && trialDiaryHolder.coverImage != null) {
                    trialDiaryHolder.coverImage.setOnClickListener(getOnItemClickListener());
                }
            }
        }
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_FEED_TRIAL_DIARY;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.xz;
    }
}
