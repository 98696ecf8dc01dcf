/*
 * Entry row for drivers activities that shows a 30 dp head picture and a title and sends taps on
 * the item to the card's item click listener. Unlike the feed cards here it extends SimpleItem,
 * and its bindView ignores payloads, so partial updates rebind everything.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.DriversActivityEntryModel;

import java.util.List;

public final class DriversActivityEntryCard extends SimpleItem<DriversActivityEntryModel> {

    public DriversActivityEntryCard(DriversActivityEntryModel model, boolean isChaos) {
        super(model, isChaos);
        // Double-click handling is disabled and taps closer than 800 ms apart are throttled.
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new DriversActivityEntryHolder(view);
    }

    @Override
    public int getViewType() {
        return ViewTypes.DRIVERS_ACTIVITY_ENTRY;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kq;
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // A null holder or model binds nothing.
        if (viewHolder == null || mModel == null) {
            return;
        }
        // A holder of any other type is ignored.
        if (viewHolder instanceof DriversActivityEntryHolder) {
            // Uses plain dpToPx, not the adaptive form used elsewhere; at density 3 this is 90 px,
            // used for both width and height.
            int picSize = LayoutUtils.dpToPx(30.0f);
            DriversActivityEntryHolder holder = (DriversActivityEntryHolder) viewHolder;
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(holder.headPicView, mModel.head_pic, picSize, picSize);
            holder.titleView.setText(mModel.title);
            holder.itemView.setOnClickListener(getOnItemClickListener());
        }

    }

    public static final class DriversActivityEntryHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView headPicView;
        public TextView titleView;

        /**
         * Looks up the head picture and title views once per holder.
         */
        public DriversActivityEntryHolder(View itemView) {
            super(itemView);
            headPicView = itemView.findViewById(R.id.a_w);
            titleView = itemView.findViewById(R.id.a_x);
        }
    }
}
