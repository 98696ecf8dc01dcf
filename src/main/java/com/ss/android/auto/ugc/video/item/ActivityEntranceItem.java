/*
 * Shows a row of two side-by-side entries, each a title and a 34dp icon, taken from the first two
 * elements of the model's list. A full bind fills both halves, gives them the same item click
 * listener and logs the show event through the model, which reports only once per model. A payload
 * bind only shows or hides the red dot on the first entry.
 */
package com.ss.android.auto.ugc.video.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.auto.ugc.video.model.ActivityEntranceModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public final class ActivityEntranceItem extends SimpleItem<ActivityEntranceModel> {

    @Override
    public final int getViewType() {
        return ViewTypes.ACTIVITY_ENTRANCE;
    }

    public ActivityEntranceItem(ActivityEntranceModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
        // Repeated taps are limited by the base item's double-click guard and by the 800 interval
        // passed to setMinClickInterval.
        setDisableDoubleClick(true);
        setMinClickInterval(800);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.yf;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new ActivityEntranceViewHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {

        ActivityEntranceViewHolder viewHolder = (ActivityEntranceViewHolder) holder;




        // Payload 1 shows the red dot and payload 2 hides it, without touching titles or images;
        // the first payload must be an Integer.
        if (payloads != null && !payloads.isEmpty()) {
            switch ((int) payloads.get(0)) {
                case 1:
                    if (viewHolder != null && viewHolder.redDot != null) {
                        viewHolder.redDot.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    if (viewHolder != null && viewHolder.redDot != null) {
                        viewHolder.redDot.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        } else {

            // With fewer than two entries the row is left unbound and no show event is sent.
            // Entries past the second are never displayed but are still reported by
            // reportShowEvent.
            if (mModel == null || mModel.list == null || mModel.list.size() < 2) {
                return;
            }

            mModel.reportShowEvent();

            // 34dp converted to pixels is the decode size for both icons; for example, it is 102
            // px if dip2Px scales by a density of 3.
            final int size = (int) ViewUtils.dip2Px(viewHolder.firstLayout.getContext(), 34);

            ActivityEntranceModel.ActEntranceBean firstBean = mModel.list.get(0);

            // A null entry skips its half of the row, so those views keep whatever an earlier bind
            // put there.
            if (firstBean != null) {
                viewHolder.firstTitle.setText(firstBean.title);

                FrescoUtils.loadImage(viewHolder.firstImage, firstBean.img_url, size, size);

                viewHolder.firstLayout.setOnClickListener(getOnItemClickListener());
                // Every full bind sets the red dot from isShowRedDot, so a later full bind undoes
                // a payload toggle unless the model flag was changed too.
                if (mModel.isShowRedDot) {
                    viewHolder.redDot.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.redDot.setVisibility(View.GONE);
                }
            }

            ActivityEntranceModel.ActEntranceBean secondBean = mModel.list.get(1);

            if (secondBean != null) {
                viewHolder.secondTitle.setText(secondBean.title);

                FrescoUtils.loadImage(viewHolder.secondImage, secondBean.img_url, size, size);

                viewHolder.secondLayout.setOnClickListener(getOnItemClickListener());

            }

        }

    }

    public static final class ActivityEntranceViewHolder extends RecyclerView.ViewHolder {

        /**
         * The two halves mirror each other, and only the first one has a red dot.
         */
        RelativeLayout firstLayout;
        TextView firstTitle;
        SimpleDraweeView firstImage;

        RelativeLayout secondLayout;
        TextView secondTitle;
        SimpleDraweeView secondImage;

        ImageView redDot;

        public ActivityEntranceViewHolder(View view) {
            super(view);

            firstLayout = (RelativeLayout) view.findViewById(R.id.b99);
            secondLayout = (RelativeLayout) view.findViewById(R.id.b9c);

            firstImage = (SimpleDraweeView) view.findViewById(R.id.b9_);
            firstTitle = (TextView) view.findViewById(R.id.b9a);

            secondImage = (SimpleDraweeView) view.findViewById(R.id.b9d);
            secondTitle = (TextView) view.findViewById(R.id.b9e);

            redDot = (ImageView) view.findViewById(R.id.b9b);
        }
    }

}
