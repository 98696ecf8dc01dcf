/*
 * Feed card for a garage picture set: a title, up to three thumbnails in a row, a picture count,
 * source, optional label, optional dislike button and a relative hot time. bindView first shows or
 * hides the root by whether card content exists and reports the show event. It then rebuilds the
 * thumbnail row from pic_list on each bind and sets the other views from the model. The footers
 * switch on the blank types of this item and the next, and the card, label and dislike button
 * share the item click listener.
 */
package com.ss.android.globalcard.garage;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.util.RelativeTimeFormatter;
import com.ss.android.globalcard.simplemodel.garage.GarageFeedAtlasModel;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.utils.touch.TouchAreaHelper;

import java.util.List;

public final class GarageAtlasItem extends FeedTextAdapter<GarageFeedAtlasModel> {

    public GarageAtlasItem(GarageFeedAtlasModel model, boolean isAttachData) {
        super(model, isAttachData);
        setDisableDoubleClick(true);
        setMinClickInterval(800);
    }

    @Override
    public int getViewType() {
        return ViewTypes.GARAGE_FEED_ATLAS;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new AtlasHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.bindView(holder, position, payloads);
        AtlasHolder compilationHolder = (AtlasHolder) holder;
        // When card_content is null the card is hidden and bindView returns before reporting the
        // show event.
        if (mModel.card_content == null) {
            UiUtils.setVisibilityIfChanged(compilationHolder.rootView, View.GONE);
            return;
        } else {
            UiUtils.setVisibilityIfChanged(compilationHolder.rootView, View.VISIBLE);
        }
        mModel.reportShowEvent();
        compilationHolder.textView.setText(mModel.title);

        // An empty or null pic_list hides the row; otherwise the old thumbnails are removed first,
        // so rebinding a recycled holder never stacks extra images.
        if (CollectionUtils.isEmpty(mModel.card_content.pic_list)) {
            UiUtils.setVisibilityIfChanged(compilationHolder.picContainer, View.GONE);
        } else {
            compilationHolder.picContainer.removeAllViews();
            UiUtils.setVisibilityIfChanged(compilationHolder.picContainer, View.VISIBLE);

            // Three thumbnails share the width left after 15 dp on each side and 5 dp between
            // them. Example: on a 1080 px screen with 3 px per dp, the width is (1080 - 90 - 30) /
            // 3 = 320 px and the height is (int) (320 * 70 / 105) = 213 px, which also becomes the
            // row height.
            int itemImageWidth = (LayoutUtils.getScreenWidth()
                    - LayoutUtils.dpToPx(15) * 2
                    - LayoutUtils.dpToPx(5) * 2) / 3;
            int itemImageHeight = (int) (itemImageWidth * 70.f / 105);
            LayoutUtils.setLayoutSize(compilationHolder.picContainer, -100, itemImageHeight);

            // At most the first three URLs are shown even when pic_list holds more; a list of two
            // yields two views that split the row between them.
            for (int index = 0, len = mModel.card_content.pic_list.size(); index < len && index < 3; index++) {
                String imageUrl = mModel.card_content.pic_list.get(index);
                // Each thumbnail gets a fresh hierarchy: square corners with a 0.5 border and a
                // placeholder, both in R.color.dq, and center-crop scaling.
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(0);
                roundingParams.setBorder(compilationHolder.picContainer.getResources().getColor(R.color.dq), 0.5f);
                roundingParams.setRoundAsCircle(false);
                GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(compilationHolder.picContainer.getContext().getResources())
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setPlaceholderImage(new ColorDrawable(ContextCompat
                                .getColor(compilationHolder.picContainer.getContext(), R.color.dq)))
                        .setRoundingParams(roundingParams)
                        .build();

                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(compilationHolder.picContainer.getContext());
                simpleDraweeView.setHierarchy(hierarchy);
                // Zero width with weight 1 makes the added views share the row equally.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.weight = 1;
                compilationHolder.picContainer.addView(simpleDraweeView, lp);

                // The computed thumbnail size is passed to the loader with each URL.
                GlobalCardModuleCallbacks.getDraweeCallback()
                        .loadUrlSized(simpleDraweeView, imageUrl, itemImageWidth, itemImageHeight);
            }
        }
        // The count comes from pic_count, not from pic_list, so it can differ from the number of
        // thumbnails drawn.
        compilationHolder.picCountView.setText(mModel.card_content.pic_count + "图");

        compilationHolder.sourceView.setText(mModel.card_content.source);

        // Without a label config the label's text and listener are cleared, and a tap on it
        // reaches the card as on a new holder.
        if (mModel.card_content.auto_label_config != null) {
            compilationHolder.labelView.setText(mModel.card_content.auto_label_config.name);
            compilationHolder.labelView.setOnClickListener(getOnItemClickListener());
        } else {
            compilationHolder.labelView.setText("");
            compilationHolder.labelView.setOnClickListener(null);
            compilationHolder.labelView.setClickable(false);
        }

        // The dislike button is shown, wired to the item click listener and given a larger touch
        // area within itemView only when dislike_info asks for it; otherwise it is hidden.
        if (mModel.dislike_info != null && mModel.dislike_info.showDislike) {
            UiUtils.setVisibilityIfChanged(compilationHolder.dislikeButton, View.VISIBLE);
            compilationHolder.dislikeButton.setOnClickListener(getOnItemClickListener());
            TouchAreaHelper.expandTouchArea(compilationHolder.dislikeButton, compilationHolder.itemView);
        } else {
            UiUtils.setVisibilityIfChanged(compilationHolder.dislikeButton, View.GONE);
        }

        // hot time is given in seconds; fall back to now when it can't be parsed
        long hotTimeMillis;
        try {
            // Example: a hot time of "120" gives 120000 ms, while null or non-numeric text throws
            // and is caught.
            hotTimeMillis = Long.parseLong(mModel.getHotTime()) * 1000L;
        } catch (Exception e) {
            hotTimeMillis = System.currentTimeMillis();
        }
        compilationHolder.timeView.setText(RelativeTimeFormatter.formatRelativeTime(hotTimeMillis));
        // Only when both this item's and the next item's blank types are 0 does the blank footer
        // replace the content footer; any other pair shows the content footer.
        if (getCurBlankType() == 0 && getNextBlankType() == 0) {
            UiUtils.setVisibilityIfChanged(compilationHolder.blankFooter, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(compilationHolder.contentFooter, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(compilationHolder.blankFooter, View.GONE);
            UiUtils.setVisibilityIfChanged(compilationHolder.contentFooter, View.VISIBLE);
        }

        // The whole card uses the same listener as the label and the dislike button.
        compilationHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hy;
    }


    /**
     * Holder whose views are looked up once at creation; textView is not declared here, so it is
     * the field inherited from TextViewHolder, and bindView fills it with the model title.
     */
    public static final class AtlasHolder extends FeedTextAdapter.TextViewHolder {
        public View rootView;
        public LinearLayout picContainer;
        public TextView sourceView;
        public TextView timeView;
        public TextView labelView;
        public ImageView dislikeButton;
        public TextView picCountView;
        public View contentFooter;
        public View blankFooter;

        public AtlasHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.ip);
            picContainer = (LinearLayout) view.findViewById(R.id.a56);
            textView = (TextView) view.findViewById(R.id.hx);
            sourceView = (TextView) view.findViewById(R.id.a54);
            timeView = (TextView) view.findViewById(R.id.a33);
            labelView = (TextView) view.findViewById(R.id.qu);
            dislikeButton = (ImageView) view.findViewById(R.id.a55);
            picCountView = (TextView) view.findViewById(R.id.a57);
            contentFooter = view.findViewById(R.id.t3);
            blankFooter = view.findViewById(R.id.abh);
        }
    }
}
