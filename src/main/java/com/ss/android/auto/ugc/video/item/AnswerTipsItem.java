/*
 * Shows one line of tip text as a list row, with a 12dp bottom gap after every row except the
 * last. Payloads are ignored, so any refresh rebinds both the text and the margin.
 */
package com.ss.android.auto.ugc.video.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.auto.ugc.video.model.AnswerTipsModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

import java.util.List;

public final class AnswerTipsItem extends SimpleItem<AnswerTipsModel> {

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_ANSWER_TIPS;
    }

    public AnswerTipsItem(AnswerTipsModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ny;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new AnswerTipsViewHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        AnswerTipsViewHolder answerTipsViewHolder = (AnswerTipsViewHolder) holder;

        // A null model leaves the row as it was last bound.
        if (mModel != null) {
            answerTipsViewHolder.tipsText.setText(mModel.tips);

            // the last item gets no bottom margin
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) answerTipsViewHolder.tipsText.getLayoutParams();
            // isLast is read only at bind time, so the margin updates only when the row is rebound
            // after rows are added below it. The layout params cast requires tipsText to be the
            // row's root view.
            layoutParams.bottomMargin = isLast() ? 0 : LayoutUtils.dpToPx(12);
            answerTipsViewHolder.tipsText.setLayoutParams(layoutParams);
        }

    }

    /**
     * This holder is an inner, non-static class, so each holder keeps a reference to the item
     * instance that created it.
     */
    final class AnswerTipsViewHolder extends RecyclerView.ViewHolder {
        public TextView tipsText;

        public AnswerTipsViewHolder(View view) {
            super(view);
            tipsText = (TextView)view.findViewById(R.id.a0a);
        }
    }
}
