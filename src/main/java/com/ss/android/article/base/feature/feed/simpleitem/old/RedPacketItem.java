/*
 * Shows a red packet card from FeedRedPacketModel: an image, a title, a bonus text and a time text
 * with a highlighted keyword, a status label, and a blank placeholder. The bonus and time strings
 * are read in the constructor and read again in bindView while still empty. A bind that carries
 * payloads only reapplies the full span; a full bind fills each view that exists and has data.
 * status_code selects the status label style and whether the time text shows, and the blank types
 * of this item and the next choose between the content and the blank view.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.FeedRedPacketModel;
import com.ss.android.article.base.feature.feed.ui.CustomTypefaceSpan;
import com.ss.android.autoprice.R;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.grid.GridSpanHelper;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public final class RedPacketItem extends SimpleItem<FeedRedPacketModel> {
    private String bonusText;
    private String timeText;
    /**
     * Computed once when the class loads; used as both width and height of the requested image.
     */
    private final static int imageSize = LayoutUtils.dpToPxAdaptive(74.0F);

    public RedPacketItem(FeedRedPacketModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
        // With a null model both texts stay null, and bindView reads them from the model on first
        // use.
        if (model != null) {
            bonusText = model.getRedPacketBonusText();
            timeText = model.getRedPacketTimeText();
        }
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View itemView) {
        return new RedPacketHolder(itemView);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (holder == null || mModel == null) {
            return;
        }
        RedPacketHolder viewHolder = (RedPacketHolder) holder;
        GridSpanHelper.applyFullSpan(mLayoutManager, viewHolder.itemView);
        // A non-empty payload list marks a partial update, so only the full span is reapplied and
        // the other views keep their state.
        if (payloads != null && !payloads.isEmpty()) {
            return;
        }
        if (viewHolder == null) {
            return;
        }
        // Each view is filled only when it exists and the model has data, so a missing field
        // leaves the recycled view's old content.
        if (viewHolder.imageView != null && !TextUtils.isEmpty(mModel.img_url)) {
            FrescoUtils.loadImage(viewHolder.imageView, mModel.img_url, imageSize, imageSize);
        }
        if (viewHolder.titleView != null && !TextUtils.isEmpty(mModel.title)) {
            viewHolder.titleView.setText(mModel.title);
        }
        if (viewHolder.bonusView != null && !TextUtils.isEmpty(mModel.redpacket_bonus)) {
            if (TextUtils.isEmpty(bonusText)) {
                bonusText = mModel.getRedPacketBonusText();
            }
            SpannableString spannableString = new SpannableString(bonusText);
            if (!TextUtils.isEmpty(mModel.bonus_key_word)) {
                // Only the first occurrence is styled; for example, bonusText "Get 88 now" with
                // keyword "88" gives start 4 and end 6, and a keyword that is not found leaves the
                // text plain.
                int startIndex = bonusText.indexOf(mModel.bonus_key_word);
                if (startIndex != -1) {
                    int endIndex = startIndex + mModel.bonus_key_word.length();
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF1F1F"));
                    Typeface typeFace = Typeface.createFromAsset(viewHolder.bonusView.getResources().getAssets(), "numberfont.ttf");
                    CustomTypefaceSpan typeFaceSpan = new CustomTypefaceSpan("", typeFace);
                    // With dip set to true, 16 means 16 dp, scaled by the screen density.
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
                    spannableString.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(typeFaceSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(sizeSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            viewHolder.bonusView.setText(spannableString);
        }
        if (viewHolder.timeView != null && !TextUtils.isEmpty(mModel.redpacket_time)) {
            if (TextUtils.isEmpty(timeText)) {
                timeText = mModel.getRedPacketTimeText();
            }
            SpannableString spannableString = new SpannableString(timeText);
            if (!TextUtils.isEmpty(mModel.time_key_word)) {
                int startIndex = timeText.indexOf(mModel.time_key_word);
                if (startIndex != -1) {
                    int endIndex = startIndex + mModel.time_key_word.length();
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF1F1F"));
                    Typeface typeFace = Typeface.createFromAsset(viewHolder.timeView.getResources().getAssets(), "numberfont.ttf");
                    CustomTypefaceSpan typeFaceSpan = new CustomTypefaceSpan("", typeFace);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
                    spannableString.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(typeFaceSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(sizeSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            viewHolder.timeView.setText(spannableString);
            // Status "1" hides the time text but keeps its space, since INVISIBLE still takes part
            // in layout; any other code shows it.
            if ("1".equals(mModel.status_code)) {
                ViewUtils.setVisibility(viewHolder.timeView, View.INVISIBLE);
            } else {
                ViewUtils.setVisibility(viewHolder.timeView, View.VISIBLE);
            }
        }
        if (viewHolder.statusView != null) {
            // Shown first so a label hidden in an earlier bind can reappear; the final else hides
            // it again.
            ViewUtils.setVisibility(viewHolder.statusView, View.VISIBLE);
            String statusStr = "";
            if (mModel.status_text != null) {
                // Picks the label for the current status_code; with no map the label stays empty
                // and the view is hidden below.
                statusStr = mModel.status_text.get(mModel.status_code);
            }
            // Status "0" gives a plain label on one background, status "1" a label with a 14 dp
            // arrow on the right and another background, and any other code or an empty label
            // hides the view.
            if ("0".equals(mModel.status_code) && !TextUtils.isEmpty(statusStr)) {
                viewHolder.statusView.setText(statusStr);
                // Clears any arrow left by an earlier status "1" bind.
                viewHolder.statusView.setCompoundDrawables(null, null, null, null);
                viewHolder.statusView.setBackgroundResource(R.drawable.pr);
            } else if ("1".equals(mModel.status_code) && !TextUtils.isEmpty(statusStr)) {
                viewHolder.statusView.setText(statusStr);
                Drawable arrowDrawable = viewHolder.statusView.getResources().getDrawable(R.drawable.a8n);
                int pixels = LayoutUtils.dpToPx(14.0F);
                // setCompoundDrawables uses the drawable's own bounds, so they are set to 14 by 14
                // dp first; with empty bounds the arrow would not be drawn.
                arrowDrawable.setBounds(0, 0, pixels, pixels);
                viewHolder.statusView.setCompoundDrawables(null, null, arrowDrawable, null);
                viewHolder.statusView.setCompoundDrawablePadding(LayoutUtils.dpToPx(4.0F));
                viewHolder.statusView.setBackgroundResource(R.drawable.ps);
            } else {
                ViewUtils.setVisibility(viewHolder.statusView, View.GONE);
            }
        }
        // The content shows only when the blank types of both this item and the next are 0;
        // otherwise the blank view replaces it.
        if (getCurBlankType() == 0 && getNextBlankType() == 0) {
            ViewUtils.setVisibility(viewHolder.contentView,View.VISIBLE);
            ViewUtils.setVisibility(viewHolder.blankView,View.GONE);
        } else {
            ViewUtils.setVisibility(viewHolder.contentView,View.GONE);
            ViewUtils.setVisibility(viewHolder.blankView,View.VISIBLE);
        }

        viewHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_RED_PACKET;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.i1;
    }

    /**
     * Caches the card's views once per holder; bindView checks the image and the four text views
     * for null before using them.
     */
    public static final class RedPacketHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        TextView titleView;
        TextView bonusView;
        TextView timeView;
        TextView statusView;
        View blankView;
        View contentView;

        public RedPacketHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.a5e);
            titleView = (TextView) itemView.findViewById(R.id.hx);
            bonusView = (TextView) itemView.findViewById(R.id.a5f);
            timeView = (TextView) itemView.findViewById(R.id.a5g);
            statusView = (TextView) itemView.findViewById(R.id.a5h);
            blankView = itemView.findViewById(R.id.t3);
            contentView = itemView.findViewById(R.id.abh);
        }
    }

}
