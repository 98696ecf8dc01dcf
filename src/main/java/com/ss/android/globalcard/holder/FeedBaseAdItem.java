/*
 * Base for feed ad cards. Subclasses supply the layout, holder and view type through
 * getAdLayoutId, createAdHolder and getAdViewType, and they fill in the content, action and footer
 * areas. bindView runs a fixed sequence over a FeedAdHolder: title, subclass content, dislike
 * icon, the label/source/time row, subclass actions, the choice of spacer, then the subclass
 * footer. The label row shares one horizontal width budget, and it is recomputed on attach and on
 * refresh type 100. Two static helpers load a resized image through Fresco and set the
 * call-to-action icon from the ad's type.
 */
package com.ss.android.globalcard.holder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ExposureTracker;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.RawAdDataBean;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.FeedAdModel;
import com.ss.android.globalcard.textlayout.TextLayoutHelper;
import com.ss.android.globalcard.ui.view.CustomImpressionRelativeLayout;
import com.ss.android.globalcard.util.RelativeTimeFormatter;
import com.ss.android.utils.touch.TouchAreaUtils;
import com.ss.android.widget.drawable.CompoundDrawableBuilder;

import java.util.List;

public abstract class FeedBaseAdItem extends FeedTextAdapter<FeedAdModel> {

    /**
     * Holder shared by every ad subclass. The title view comes from TextViewHolder, and the other
     * views are looked up once here so that binds only read fields.
     */
    public class FeedAdHolder extends TextViewHolder {
        public CustomImpressionRelativeLayout cardLayout;
        public TextView labelText;
        public TextView sourceText;
        public TextView timeText;
        public RelativeLayout dislikeLayout;
        public TextView actionText;
        public TextView adTagText;
        public ImageView dislikeIcon;
        public View bottomDivider;
        public View blankViewNormal;
        public View blankViewNext;



        /**
         * This constructor leaves it null.
         */
        public ExposureTracker impressionHelper;

        public FeedAdHolder(View view) {
            super(view);
            cardLayout = (CustomImpressionRelativeLayout) view.findViewById(R.id.acs);
            labelText = (TextView) view.findViewById(R.id.ab9);
            sourceText = (TextView) view.findViewById(R.id.ab_);
            timeText = (TextView) view.findViewById(R.id.aba);
            dislikeLayout = (RelativeLayout) view.findViewById(R.id.ab5);
            actionText = (TextView) view.findViewById(R.id.ab6);
            adTagText = (TextView) view.findViewById(R.id.ab8);
            dislikeIcon = (ImageView) view.findViewById(R.id.abb);
            bottomDivider = view.findViewById(R.id.ab7);
            blankViewNormal = view.findViewById(R.id.abh);
            blankViewNext = view.findViewById(R.id.t3);

        }
    }

    /**
     * Passes the model and flag straight to FeedTextAdapter; all ad-specific setup happens in the
     * abstract hooks.
     */
    public FeedBaseAdItem(FeedAdModel model, boolean b) {
        super(model, b);
    }

    /**
     * The adapter hooks for layout, holder and view type each defer to the matching abstract ad
     * hook, so a subclass changes them only through those hooks.
     */
    @Override
    protected int getLayoutId() {
        return getAdLayoutId();
    }

    protected abstract int getAdLayoutId();

    /** Loads an ad picture at the given size. */
    protected final void loadImage(SimpleDraweeView view, String url, int width, int height) {
        GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(view, url, width, height);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return createAdHolder(view);
    }

    protected abstract RecyclerView.ViewHolder createAdHolder(View view);

    @Override
    public int getViewType() {
        return getAdViewType();
    }

    protected abstract int getAdViewType();

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // FeedTextAdapter binds first. The early return for a null holder, a null model or a
        // holder that isn't a FeedAdHolder means the subclass hooks below only ever receive a
        // FeedAdHolder with a model.
        super.bindView(viewHolder, position, payloads);
        if (viewHolder == null || mModel == null ||
                !(viewHolder instanceof FeedAdHolder)) {
            return;
        }
        FeedAdHolder holder = (FeedAdHolder) viewHolder;
        //bindTitle
        if (holder != null) {
            // An empty or null title hides the text view; otherwise the view shows the title and
            // routes taps to the item click listener.
            if (!TextUtils.isEmpty(mModel.mTitleX)) {
                ViewUtils.setViewVisibility(holder.textView, View.VISIBLE);
                holder.textView.setText(mModel.mTitleX);
                holder.textView.setOnClickListener(getOnItemClickListener());
            } else {
                ViewUtils.setViewVisibility(holder.textView, View.GONE);
            }
        }
        //bindContent
        bindAdContent(holder);

        // Dislike visibility must be set before bindAdLabels, because the label width budget
        // shrinks only when this icon is visible. expandTouchArea widens the small icon's tap area
        // within itemView.
        if (mModel.mMotorDislikeInfoBean != null && mModel.mMotorDislikeInfoBean.showDislike) {
            ViewUtils.setViewVisibility(holder.dislikeIcon, View.VISIBLE);
            holder.dislikeIcon.setOnClickListener(getOnItemClickListener());
            TouchAreaUtils.expandTouchArea(holder.dislikeIcon, holder.itemView);
        } else {
            ViewUtils.setViewVisibility(holder.dislikeIcon, View.GONE);
        }

        //bindLabel
        bindAdLabels(holder);

        bindAdActions(holder);

        // Exactly one spacer shows: the normal one only when both the current and next blank types
        // are 0, and the other one in every other case.
        int curBlankType = getCurBlankType();
        int nextBlankType = getNextBlankType();
        if (curBlankType == 0 && nextBlankType == 0) {
            ViewUtils.setViewVisibility(holder.blankViewNormal, View.VISIBLE);
            ViewUtils.setViewVisibility(holder.blankViewNext, View.GONE);
        } else {
            ViewUtils.setViewVisibility(holder.blankViewNormal, View.GONE);
            ViewUtils.setViewVisibility(holder.blankViewNext, View.VISIBLE);
        }

        bindAdFooter(holder);
    }

    protected abstract void bindAdContent(FeedAdHolder holder);

    /**
     * Label, source and time share one row. The budget starts at the screen's short side minus
     * 15dp on each side, loses the 12dp icon plus a 5dp gap when dislike shows, and then passes
     * from text to text as the width each setTextIfFits call returns. For example, a 1080px short
     * side at density 3 gives 1080 − 90 = 990px, or 990 − 51 = 939px with dislike.
     */
    private void bindAdLabels(FeedAdHolder holder) {
        int maxWidth = LayoutUtils.getShortSide() - 2 * LayoutUtils.dpToPx(15.0F);
        int dislikeWidth = LayoutUtils.dpToPx(12.0F);
        int hPadding = LayoutUtils.dpToPx(5.0F);
        if (ViewUtils.isVisible(holder.dislikeIcon)) {
            maxWidth -= (dislikeWidth + hPadding);
        }
        String labelValue = mModel.label;
        int remainWidth = TextLayoutHelper.setTextIfFits(holder.labelText, labelValue, maxWidth, 0);

        String sourceValue = mModel.mSource;
        // Creative ads whose raw data has no sub_title show no source text at all.
        if (mModel.showCreativeAd() && mModel.mRawAdDataBean != null) {
            if (TextUtils.isEmpty(mModel.mRawAdDataBean.sub_title)) {
                sourceValue = "";
            }
        }
        // The source is cut to its first 10 characters, so "ABCDEFGHIJKL" becomes "ABCDEFGHIJ".
        if (!TextUtils.isEmpty(sourceValue) && sourceValue.length() > 10) {
            sourceValue = sourceValue.substring(0, 10);
        }
        remainWidth = TextLayoutHelper.setTextIfFits(holder.sourceText, sourceValue, remainWidth, 0);

        bindHotTime(holder, remainWidth);
    }

    /**
     * Returns the width left after the time text.
     */
    private int bindHotTime(FeedAdHolder holder, int remainWidth) {
        long hotTime;
        try {
            // Hot time is read as a string of seconds and turned into milliseconds. A missing or
            // non-numeric value throws and falls back to the current time, so the text is then
            // formatted from now.
            hotTime = Long.parseLong(mModel.getHotTime()) * 1000L;
        } catch (Exception e) {
            hotTime = System.currentTimeMillis();
        }

        String hotTimeText = RelativeTimeFormatter.formatRelativeTime(hotTime);
        remainWidth = TextLayoutHelper.setTextIfFits(holder.timeText, hotTimeText, remainWidth, 0);
        return remainWidth;
    }


    protected abstract void bindAdActions(FeedAdHolder holder);

    /**
     * Static Fresco loader that needs no item instance. It returns quietly on a null view or empty
     * url, and it attaches ResizeOptions only when both sizes are positive, so 0 or negative sizes
     * decode without resizing. Passing the old controller lets Fresco reuse it when the view is
     * rebound.
     */
    public static void load_image(SimpleDraweeView view, String url, int width, int height) {
        if (view == null || StringUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height));
        }
        view.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())).setOldController(view.getController())).build());
    }

    /**
     * Sets the call-to-action icon. Without a bean, button text or type, the drawables are
     * cleared. "action" and "form" get different icons with 4dp padding, "web" is cleared, and any
     * other type leaves whatever drawables the view already has.
     */
    protected static void applyAdButtonStyle(TextView text, RawAdDataBean bean) {
        if (text == null) {
            return;
        }
        if (bean == null || TextUtils.isEmpty(bean.button_text) || TextUtils.isEmpty(bean.type)) {
            text.setCompoundDrawables(null, null, null, null);
            return;
        }
        text.getContext();
        switch (bean.type) {
            case "action":
                new CompoundDrawableBuilder().setTarget(text).setDrawableRes(R.drawable.io).setDrawablePadding(LayoutUtils.dpToPx(4.0F)).apply();
                break;
            case "web":
                text.setCompoundDrawables(null, null, null, null);
                break;
            case "form":
                new CompoundDrawableBuilder().setTarget(text).setDrawableRes(R.drawable.in).setDrawablePadding(LayoutUtils.dpToPx(4.0F)).apply();
                break;
        }
    }

    protected abstract void bindAdFooter(FeedAdHolder holder);

    /**
     * On attach only the label row is rebound, so its widths are measured again against the
     * dislike icon's current visibility. The same guards as bindView apply.
     */
    @Override
    public void attached(RecyclerView.ViewHolder viewHolder) {
        super.attached(viewHolder);
        if (viewHolder == null || mModel == null ||
                !(viewHolder instanceof FeedAdHolder)) {
            return;
        }
        FeedAdHolder holder = (FeedAdHolder) viewHolder;
        bindAdLabels(holder);
    }

    /**
     * Refresh type 100 re-runs only the label row; other types get just the parent's handling.
     */
    @Override
    protected void localRefresh(int refreshType, RecyclerView.ViewHolder holder) {
        super.localRefresh(refreshType, holder);
        if (holder == null || mModel == null ||
                !(holder instanceof FeedAdHolder)) {
            return;
        }
        if (refreshType == 100) {
            FeedAdHolder feedAdHolder = (FeedAdHolder) holder;
            bindAdLabels(feedAdHolder);
        }
    }

}
