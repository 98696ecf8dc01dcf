/*
 * Feed item that shows a title row, with a title and a more-tips text, backed by a
 * DriversTitleModel. The framework inflates its layout and wraps the view in DriversTitleHolder,
 * which looks up its views once. It then calls bindView. A bind with no payloads sets both texts
 * and installs a DriversTitleClickListener that opens the model's more_schema. Every bind that
 * passes the guards reports a show event.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.DriversTitleModel;

import java.util.List;

public final class DriversTitleItem extends FeedTextAdapter<DriversTitleModel> {
    public static final class DriversTitleHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView moreTipsView;
        public ImageView arrowView;

        public DriversTitleHolder(View itemView) {
            super(itemView);

            this.titleView = (TextView) itemView.findViewById(R.id.hx);
            this.moreTipsView = (TextView) itemView.findViewById(R.id.aap);
            this.arrowView = (ImageView) itemView.findViewById(R.id.aaq);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.l3;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new DriversTitleHolder(view);
    }

    public DriversTitleItem(DriversTitleModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    public final int getViewType() {
        return ViewTypes.DRIVERS_TITLE;
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        super.bindView(viewHolder, position, payloads);
        // These guards run after super.bindView, so the base class has already bound even when
        // this item skips its own work. A null model, a holder of another type, or a view without
        // a context stops here, and no show event is reported.
        if (mModel == null || !(viewHolder instanceof DriversTitleHolder) || viewHolder.itemView == null
                || viewHolder.itemView.getContext() == null) {
            return;
        }

        // The show event is reported before the payload check, so partial refreshes report it
        // again as well.
        mModel.reportShowEvent();
        DriversTitleHolder holder = (DriversTitleHolder) viewHolder;
        boolean isEmptyPayloads = payloads == null || payloads.isEmpty();
        // A non-empty payload list means a partial refresh. The texts and click listener from the
        // earlier full bind are left in place.
        if (isEmptyPayloads) {
            UiUtils.setTextSafe(holder.titleView, mModel.title);
            UiUtils.setTextSafe(holder.moreTipsView, mModel.more_tips);
            holder.itemView.setOnClickListener(new DriversTitleClickListener(this, holder));
        }
    }
}
