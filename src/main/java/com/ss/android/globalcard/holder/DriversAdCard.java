/*
 * Feed card for a drivers ad with a large image: author avatar and name, the first ad image sized
 * to the screen width, and a relative creation time. A full bind fills everything and sets the
 * item click listener; a partial update whose first payload is 100 only refreshes the time text.
 * Both kinds of bind report the show event and apply full span first.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.grid.GridSpanHelper;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.DriversADModel;
import com.ss.android.globalcard.util.RelativeTimeFormatter;

import java.util.List;

/**
 * 车友号大图文卡片
 */
public final class DriversAdCard extends FeedItemAdapter<DriversADModel> {

    public static final class DriversAdHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView userNameView;
        SimpleDraweeView adImageView;
        TextView timeView;
        View dividerView;
        View adTagView;

        public DriversAdHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.abx);
            userNameView = itemView.findViewById(R.id.a8b);
            adImageView = itemView.findViewById(R.id.ad7);
            timeView = itemView.findViewById(R.id.ac2);
            dividerView = itemView.findViewById(R.id.t3);
            adTagView = itemView.findViewById(R.id.abh);
        }

    }

    public DriversAdCard(DriversADModel model, boolean isChaos) {
        super(model, isChaos);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new DriversAdHolder(itemView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        DriversAdHolder holder = (DriversAdHolder) viewHolder;
        // A null holder passes the cast and is caught here.
        if (holder == null || mModel == null || holder.itemView == null) {
            return;
        }
        // These run on full and partial binds alike, before the payload check.
        mModel.reportShowEvent();
        GridSpanHelper.applyFullSpan(mLayoutManager, holder.itemView);

        if (payloads != null && !payloads.isEmpty()) {
            // Only the first payload is read and it must be an Integer; 100 refreshes the time if
            // its view is visible, and any other value does nothing.
            if ((Integer) (payloads.get(0)) == 100) {
                if (holder != null && ViewUtils.isViewVisible(holder.timeView)) {
                    bindCreateTime(holder);
                }
            }
            return;
        }
        // With no author the name and avatar are not set.
        if (mModel.author != null) {
            holder.userNameView.setText(mModel.author.user_name);
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(holder.avatarView,
                    mModel.author.avatar_url, LayoutUtils.dpToPxAdaptive(40.0f),
                    LayoutUtils.dpToPxAdaptive(40.0f));
        }

        if (mModel.ad_images_info != null && !mModel.ad_images_info.isEmpty()) {
            DriversADModel.AdImagesInfo imageInfo = mModel.ad_images_info.get(0);
            if (imageInfo != null) {
                // Image width is the short side less 15 dp on each side; for example 1080 px at
                // density 3 gives 1080 - 90 = 990 px.
                int w = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(15.0f) * 2;
                // The ratio is clamped and written back to the model: 0 or below becomes the
                // default 2.41, (0, 1) becomes 1, and above 4.66 becomes 4.66.
                if (mModel.ratio <= 0) {
                    mModel.ratio = 2.41f;
                } else if (mModel.ratio < 1) {
                    mModel.ratio = 1.0f;
                } else if (mModel.ratio > 4.66f) {
                    mModel.ratio = 4.66f;
                }
                // For example w 990 and ratio 2.41 give h = 410 (990 / 2.41 = 410.79, truncated).
                int h = (int) ((float) w / mModel.ratio);
                LayoutUtils.setLayoutSize(holder.adImageView, -100, h);
                GlobalCardModuleCallbacks.getDraweeCallback()
                        .loadUrlSized(holder.adImageView, imageInfo.img_url, w, h);
            }
        }
        // The time is set on every full bind, and later partial updates keep it current.
        bindCreateTime(holder);
        holder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public int getViewType() {
        return ViewTypes.DRIVERS_AD;
    }

    /**
     * create_time is in seconds; it is multiplied by 1000 in long arithmetic, so 1,500,000,000
     * becomes 1,500,000,000,000 ms, past the int range. Zero, negative or failing values show the
     * current time instead.
     */
    private void bindCreateTime(DriversAdHolder holder) {
        long createTime;
        try {
            // createTime转为毫秒，无效的createTime显示当前时间
            createTime = ((long) mModel.create_time) * 1000;
            if (createTime <= 0) {
                createTime = System.currentTimeMillis();
            }
        } catch (Exception ex) {
            createTime = System.currentTimeMillis();
        }
        String time = RelativeTimeFormatter.formatRelativeTime(createTime);
        // Always made visible, so later payload-100 updates pass their visibility check.
        ViewUtils.setViewVisibility(holder.timeView, View.VISIBLE);
        holder.timeView.setText(time);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m3;
    }

}
