/*
 * Binds an operation resource model to a card with a title, an optional banner image at a fixed
 * aspect ratio, optional label, source and participant-count texts, and a top or bottom spacer.
 * OperationResourceHolder looks up its views once. bindView sets each optional view's visibility
 * through UiUtils.setVisibilityIfChanged before filling its text. Every call to bindView that
 * passes the guard ends by calling reportShowEvent on the model, so the show event is reported on
 * each such bind, including rebinds of a recycled holder.
 */
package com.ss.android.globalcard.operationresource;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.operation.OperationResourceModel;

public final class OperationResourceCard extends FeedTextAdapter<OperationResourceModel> {

    public OperationResourceCard(OperationResourceModel model, boolean isFullSpan) {
        // Only the model and span flag are passed on; no click settings are changed here.
        super(model, isFullSpan);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new OperationResourceHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position) {
        super.bindView(holder, position);
        // The guard runs after the base binding, which therefore happens even for a null or
        // foreign holder.
        if (holder == null || mModel == null || !(holder instanceof OperationResourceHolder))
            return;
        OperationResourceCard.OperationResourceHolder vh = (OperationResourceCard.OperationResourceHolder) holder;
        vh.textView.setText(mModel.title);
        // The banner needs a non-empty list whose first entry is not null; later entries are
        // ignored.
        if (mModel.imageList != null && !mModel.imageList.isEmpty() && mModel.imageList.get(0) != null) {
            UiUtils.setVisibilityIfChanged(vh.image, View.VISIBLE);
            ImageUrlBean bean = mModel.imageList.get(0);
            // Full width minus the side margins, with a 345:142 aspect ratio
            int width = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(15.0f) * 2;
            // With a 1080 px short side and 45 px margins, width is 990 and height is 990 * 142 /
            // 345 = 407.48, truncated to 407.
            int height = (int) (width * 142 * 1.0f / 345.0f);
            LayoutUtils.setLayoutSize(vh.image, width, height);
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(vh.image, bean.url, width, height);
        } else {
            UiUtils.setVisibilityIfChanged(vh.image, View.GONE);
        }
        // A null or empty label hides its view, and source is handled the same way below, so a
        // recycled holder shows no stale text.
        if (TextUtils.isEmpty(mModel.label)) {
            UiUtils.setVisibilityIfChanged(vh.label, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(vh.label, View.VISIBLE);
            vh.label.setText(mModel.label);
        }
        if (TextUtils.isEmpty(mModel.source)) {
            UiUtils.setVisibilityIfChanged(vh.source, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(vh.source, View.VISIBLE);
            vh.source.setText(mModel.source);
        }
        // Only the first participate count is shown, and only when it is a non-empty string.
        if (mModel.operationInfoBean != null && mModel.operationInfoBean.participate_count_list != null
                && !mModel.operationInfoBean.participate_count_list.isEmpty()
                && !TextUtils.isEmpty(mModel.operationInfoBean.participate_count_list.get(0))) {
            UiUtils.setVisibilityIfChanged(vh.participateCount, View.VISIBLE);
            vh.participateCount.setText(mModel.operationInfoBean.participate_count_list.get(0));
        } else {
            UiUtils.setVisibilityIfChanged(vh.participateCount, View.GONE);
        }
        // Spacing follows the blank types: top spacer when both are 0, bottom spacer otherwise.
        if (getCurBlankType() == 0 && getNextBlankType() == 0) {
            UiUtils.setVisibilityIfChanged(vh.spaceTop, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(vh.spaceBottom, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(vh.spaceTop, View.GONE);
            UiUtils.setVisibilityIfChanged(vh.spaceBottom, View.VISIBLE);
        }
        vh.itemView.setOnClickListener(getOnItemClickListener());
        mModel.reportShowEvent();
    }

    @Override
    public final int getViewType() {
        return ViewTypes.OPERATION_RESOURCE;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.lp;
    }

    /**
     * Adds image, label, source, participant count and the two spacers to the inherited textView.
     */
    public static final class OperationResourceHolder extends TextViewHolder {

        SimpleDraweeView image;
        TextView label;
        TextView source;
        TextView participateCount;
        View spaceBottom;
        View spaceTop;

        public OperationResourceHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.aca);
            image = (SimpleDraweeView) itemView.findViewById(R.id.acb);
            label = (TextView) itemView.findViewById(R.id.aci);
            source = (TextView) itemView.findViewById(R.id.acj);
            participateCount = (TextView) itemView.findViewById(R.id.ack);
            spaceBottom = itemView.findViewById(R.id.t3);
            spaceTop = itemView.findViewById(R.id.abh);
        }
    }
}
