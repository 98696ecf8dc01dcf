/*
 * Defines an abstract feed card whose subclasses fill in one shared card layout through six bind
 * hooks. The holder looks up the card's views once. A full bind attaches the item click listener,
 * then calls the hooks in a fixed order: info, extra, price, image, tags, bottom. After that it
 * hides the bottom text. A bind that carries payloads skips all of that and passes only the first
 * payload, as an int, to bindPayload. Subclasses size their cover through calcImageHeight, which
 * scales against the column width read when the item is created.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.grid.GridSpanHelper;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

import java.util.List;

public abstract class FeedBaseCardItem<T extends FeedBaseModel> extends FeedItemAdapter<T> {

    /**
     * Read once when the item is constructed, so an item keeps the column width from that moment
     * even if the grid's column width changes later.
     */
    protected int baseWidth = GridSpanHelper.getColumnWidth();

    public FeedBaseCardItem(T feedBaseModel, boolean showLastDivider) {
        super(feedBaseModel, showLastDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new FeedBaseCardHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, final int position, List list) {
        // Without a holder or a model there is nothing to bind.
        if (null == viewHolder || null == mModel) {
            return;
        }

        FeedBaseCardHolder holder = (FeedBaseCardHolder) viewHolder;
        // Partial update path: only the first payload is used, and it must be an Integer or the
        // cast throws. Listeners and hook output from the last full bind stay as they were.
        if (null != list && !list.isEmpty()) {
            bindPayload(holder, (int) list.get(0));
            return;
        }

        // listener
        holder.itemView.setOnClickListener(getOnItemClickListener());
        bindInfo(holder);
        bindExtra(holder);
        bindPrice(holder);
        bindImage(holder);
        bindTags(holder);
        bindBottom(holder);
        // This runs after bindBottom, so bottomText ends up GONE whatever a subclass's bindBottom
        // set.
        if (null != holder && null != holder.bottomText) {
            ViewUtils.setViewVisibility(holder.bottomText, View.GONE);
        }
    }

    /**
     * The default ignores payloads. Subclasses override it to change part of the card in place
     * without a full rebind.
     */
    protected void bindPayload(FeedBaseCardHolder holder, int payload) {
        if (null == holder) {
            return;
        }
        // do nothing here
    }

    protected final int getBaseWidth() {
        return baseWidth;
    }

    /**
     * Scales the source aspect ratio to baseWidth, then clamps the result. Example with baseWidth
     * 172: a 100x200 source gives 172*200/100 = 344, clamped to the maximum 229. A 400x100 source
     * gives 43, raised to the minimum 88. Integer division truncates toward zero.
     */
    protected final int calcImageHeight(int width, int height) {
        // height is kept between 88/172 and 229/172 of the base width
        int maxHeight = baseWidth * 229 / 172;
        int minHeight = baseWidth * 88 / 172;
        if (height > 0 && width > 0) {
            int tempHeight = baseWidth * height / width;
            if (tempHeight > maxHeight) {
                return maxHeight;
            }
            if (tempHeight < minHeight) {
                return minHeight;
            }
            return tempHeight;
        } else {
            // A zero or negative dimension gives a fixed 88dp, which does not depend on baseWidth
            // and is not the clamped minimum.
            return LayoutUtils.dpToPxAdaptive(88.0F);
        }
    }

    protected abstract void bindInfo(FeedBaseCardHolder holder);

    protected abstract void bindExtra(FeedBaseCardHolder holder);

    protected abstract void bindBottom(FeedBaseCardHolder holder);

    protected abstract void bindTags(FeedBaseCardHolder holder);

    protected abstract void bindPrice(FeedBaseCardHolder holder);

    protected abstract void bindImage(FeedBaseCardHolder holder);

    @Override
    protected int getLayoutId() {
        return R.layout.m8;
    }

    /**
     * Caches each view once per inflated card. A field stays null if its id is not in the layout.
     */
    public static final class FeedBaseCardHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public SimpleDraweeView coverImage;
        public TextView titleText;
        public SimpleDraweeView avatarImage;
        public TextView nameText;
        public LinearLayout tagsLayout;
        public TextView tagText;
        public LottieAnimationView lottieView;
        public TextView dateText;
        public ImageView iconImage;
        public ImageView arrowImage;
        public TextView bottomText;
        public ImageView closeIcon;

        public FeedBaseCardHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.adj);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.aaj);
            titleText = (TextView) itemView.findViewById(R.id.hx);
            avatarImage = (SimpleDraweeView) itemView.findViewById(R.id.aaf);
            nameText = (TextView) itemView.findViewById(R.id.a20);
            tagsLayout = (LinearLayout) itemView.findViewById(R.id.abu);
            tagText = (TextView) itemView.findViewById(R.id.abk);
            lottieView = (LottieAnimationView) itemView.findViewById(R.id.abv);
            dateText = (TextView) itemView.findViewById(R.id.aah);
            iconImage = (ImageView) itemView.findViewById(R.id.adu);
            arrowImage = (ImageView) itemView.findViewById(R.id.abw);
            bottomText = (TextView) itemView.findViewById(R.id.adk);
            closeIcon = (ImageView) itemView.findViewById(R.id.adl);
        }
    }

}
