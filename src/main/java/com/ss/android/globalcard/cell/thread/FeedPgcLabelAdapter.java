/*
 * Lays out the one-line info row of a feed card (an optional feature image, source, comment count,
 * publish time, hot label and auto label) by handing each item the width left by the one before.
 * It also builds the row of search label words under the card. Widths start from the screen's
 * short side less the side margins. Each measure or bind helper passes its result on as the next
 * item's available width, so the order of calls decides which items get space first.
 * bindFeatureLabel decides whether the feature image joins this chain, and bindFeedLabels adds
 * word views and separators until space runs out, recording the shown words on the model.
 */
package com.ss.android.globalcard.cell.thread;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.FeatureLabelBean;
import com.ss.android.globalcard.bean.FeedLabelBean;
import com.ss.android.globalcard.simplemodel.basic.FeedPgcBaseModel;
import com.ss.android.globalcard.textlayout.TextLayoutHelper;
import com.ss.android.globalcard.util.RelativeTimeFormatter;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.globalcard.util.TextSizeHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class FeedPgcLabelAdapter<T extends FeedPgcBaseModel> extends FeedTextAdapter<T> {

    public FeedPgcLabelAdapter(T pgcModel, boolean isSingle) {
        super(pgcModel, isSingle);
    }

    /**
     * Falls back to the plain layoutItems chain when there is no usable image: no bean, no image,
     * an empty url or a non-positive size. Otherwise it sizes the image to an 18dp height and
     * either starts a new Fresco load or, when the view's tag already equals the url, lays out the
     * row with the image counted in.
     */
    protected final void bindFeatureLabel(RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof FeedPgcLabelHolder) || mModel == null) {
            return;
        }

        final FeatureLabelBean featureLabelBean = mModel.featureLabelBean;
        if (featureLabelBean == null || featureLabelBean.image == null) {
            FeedPgcLabelHolder feedPgcLabelHolder = (FeedPgcLabelHolder) viewHolder;
            ViewUtils.setViewVisibility(feedPgcLabelHolder.featureImage, View.GONE);
            layoutItems(feedPgcLabelHolder);
            return;
        }

        final FeedPgcLabelHolder holder = (FeedPgcLabelHolder) viewHolder;
        if (holder.featureImage != null) {
            final SimpleDraweeView simpleDraweeView = holder.featureImage;
            final String openUrl = featureLabelBean.openUrl;
            final String url = featureLabelBean.image.url;
            final int originHeight = featureLabelBean.image.height;
            final int originWidth = featureLabelBean.image.width;

            // A zero height would divide by zero in the width ratio below, so non-positive sizes
            // are rejected here along with an empty url.
            if (TextUtils.isEmpty(url) || originHeight <= 0 || originWidth <= 0) {
                ViewUtils.setViewVisibility(simpleDraweeView, View.GONE);
                layoutItems(holder);
                return;
            }
            // The view's tag is compared with the url to tell a new image from one already on this
            // view; only the else branch measures the text row right away.
            if (!TextUtils.equals(url, (CharSequence) simpleDraweeView.getTag())) {
                final int targetHeight = LayoutUtils.dpToPx(18);
                // Width keeps the image's aspect ratio at the target height: a 120x40 image with
                // dpToPx(18) giving 54 gets 120 / 40 * 54 = 162. The float math avoids integer
                // division, and the result is truncated to int.
                final int targetWidth = (int) (originWidth * 1.0f / originHeight * targetHeight);
                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
                imageRequestBuilder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(targetWidth, targetHeight));

                final boolean isHot = mModel.isHot();

                // For a hot item the hot label is hidden whenever the feature image is shown.
                if (isHot) {
                    ViewUtils.setViewVisibility(holder.hotLabel, View.GONE);
                }
                simpleDraweeView.setVisibility(View.VISIBLE);

                // The listener receives the view, holder, url, target size, open url and hot flag,
                // so it has what it needs once the load reports back.
                FeatureImageListener controllerListener = new FeatureImageListener(this, simpleDraweeView, viewHolder, url, targetWidth, targetHeight, openUrl, isHot);

                simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

                // setOldController lets Fresco reuse the view's current controller when the holder
                // is recycled, instead of building a new one.
                simpleDraweeView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(imageRequestBuilder.build())
                        .setOldController(simpleDraweeView.getController())
                        .setControllerListener(controllerListener)
                        .build());
            } else {
                final int targetHeight = LayoutUtils.dpToPx(18);
                final int targetWidth = (int) (originWidth * 1.0f / originHeight * targetHeight);
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(targetWidth, targetHeight));

                final boolean isHot = mModel.isHot();

                if (isHot) {
                    ViewUtils.setViewVisibility(holder.hotLabel, View.GONE);
                }
                simpleDraweeView.setVisibility(View.VISIBLE);

                // Room for the image is its width plus its right margin. With 939 available and a
                // 162 wide image with a 15 margin, 177 fits and 762 is left for the text items.
                int totalWidth = availableWidth(holder.iconView);
                int featureImageAndMarginWidth = targetWidth + ((ViewGroup.MarginLayoutParams) holder.featureImage.getLayoutParams()).rightMargin;
                int remainWidth = totalWidth - targetWidth - ((ViewGroup.MarginLayoutParams) holder.featureImage.getLayoutParams()).rightMargin;
                if (totalWidth >= featureImageAndMarginWidth) {
                    // show feature image

                    mModel.reportPgcTagShowEvent();

                    ViewUtils.setViewVisibility(holder.featureImage, View.VISIBLE);
                    ViewUtils.updateLayout(holder.featureImage, targetWidth, targetHeight);
                    // The image becomes clickable only when there is an open url, and then it uses
                    // the shared item click listener.
                    if (!TextUtils.isEmpty(openUrl)) {
                        holder.featureImage.setOnClickListener(getOnItemClickListener());
                    }
                    int sourceWidth = measureSource(holder.sourceText, remainWidth);
                    int commentWidth = measureComments(holder.commentText, sourceWidth);
                    int timeWidth = bindPublishTime(holder.timeText, commentWidth);
                    // For a hot item the label was hidden above, so the time width goes straight
                    // to the auto label instead of first passing through measureLabel.
                    int labelWidth = !isHot ? measureLabel(holder.hotLabel, timeWidth) : timeWidth;
                    bindAutoLabel(holder.autoLabelText, labelWidth);
                } else {
                    // hide feature image
                    ViewUtils.setViewVisibility(holder.featureImage, View.GONE);
                    layoutItems(holder);
                }
            }
        } else {
            ViewUtils.setViewVisibility(holder.featureImage, View.GONE);
            layoutItems(holder);
        }
    }

    /**
     * Reads its size from its own app data key and, unlike the base version, adds 4dp of extra
     * line spacing at a 1.0 multiplier.
     */
    @Override
    protected void setupFontSize(TextView textView) {
        TextSizeHelper.setTextSizeIfPositive(textView, GlobalCardModuleCallbacks.getAppDataCallback().getIntValue(""));
        if (textView != null) {
            textView.setLineSpacing(LayoutUtils.dpToPx(4), 1.0f);
        }
    }

    /**
     * Same chain as the image branch of bindFeatureLabel, but starting from the full available
     * width: source, then comments, time, hot label and auto label, each getting what the earlier
     * ones left.
     */
    final void layoutItems(FeedPgcLabelHolder holder) {
        int totalWidth = availableWidth(holder.iconView);
        int sourceWidth = measureSource(holder.sourceText, totalWidth);
        int commentWidth = measureComments(holder.commentText, sourceWidth);
        int timeWidth = bindPublishTime(holder.timeText, commentWidth);
        int labelWidth = measureLabel(holder.hotLabel, timeWidth);
        bindAutoLabel(holder.autoLabelText, labelWidth);
    }

    /**
     * Example at 3 px per dp with a 1080 short side: 1080 - 2 * 45 = 990, then 990 - (36 + 15) =
     * 939 when the icon is visible.
     */
    protected int availableWidth(View iconView) {
        int margin = LayoutUtils.dpToPx(15);
        int iconWidth = LayoutUtils.dpToPx(12);
        int iconMarginRight = LayoutUtils.dpToPx(5);
        int availableWidth = LayoutUtils.getShortSide() - margin * 2;
        if (ViewUtils.isViewVisible(iconView))
            availableWidth -= (iconWidth + iconMarginRight);
        return availableWidth;
    }

    protected int measureLabel(TextView hotLabel, int available) {
        return TextLayoutHelper.setTextIfFits(hotLabel, mModel.label, available, 0);
    }


    protected final int measureSource(TextView sourceText, int availableWidth) {
        String source = mModel.source;
        // Sources longer than 10 characters are cut to their first 10, so a 12-character source
        // keeps characters 0 to 9. Null and empty sources pass through unchanged.
        if (!TextUtils.isEmpty(source) && source.length() > 10) {
            source = source.substring(0, 10);
        }
        return TextLayoutHelper.setTextIfFits(sourceText, source, availableWidth, 0);
    }

    protected final int measureComments(TextView commentText, int availableWidth) {
        return TextLayoutHelper.setTextIfFits(commentText, SpanTextHelper.formatCommentCountText(mModel.commentCount), availableWidth, 0);
    }

    /**
     * Without an auto label config, the view is hidden and the full width is passed on unchanged.
     * Otherwise the name is measured with the R.drawable.aav resource and made clickable only if
     * the view ended up visible.
     */
    protected final int bindAutoLabel(TextView autoLabelText, int availableWidth) {
        if (mModel.autoLabelConfigBean == null) {
            ViewUtils.setViewVisibility(autoLabelText, View.GONE);
            return availableWidth;
        }
        int remain = TextLayoutHelper.setTextIfFits(autoLabelText, mModel.autoLabelConfigBean.name, availableWidth, R.drawable.aav);
        if (ViewUtils.isViewVisible(autoLabelText)) {
            autoLabelText.setOnClickListener(getOnItemClickListener());
        }
        return remain;
    }

    protected final int bindPublishTime(TextView timeText, int availableWidth) {
        long time;
        try {
            // Display time is read as seconds and scaled to milliseconds, so 1500000000 becomes
            // 1500000000000. A null or non-numeric value makes parsing throw, and the current time
            // is used instead.
            time = Long.parseLong(mModel.getDisplayTime()) * 1000;
        } catch (Exception ignored) {
            time = System.currentTimeMillis();
        }

        final long timeStamp = time;
        final String timeText2 = RelativeTimeFormatter.formatRelativeTime(timeStamp);

        // The relative time is always formatted, but it is only shown when isGarageShowTime is
        // true; otherwise the formatted value is discarded.
        return TextLayoutHelper.setTextIfFits(timeText, !mModel.isGarageShowTime() ? "" : timeText2, availableWidth, 0);
    }


    /**
     * The views are public fields that the constructor does not assign, so featureImage,
     * feedLabelContainer, titleMoreText and wordsLayout are null-checked before use.
     */
    public static class FeedPgcLabelHolder extends TextViewHolder {
        public ImageView iconView;
        public TextView titleText;
        public TextView sourceText;
        public TextView commentText;
        public TextView timeText;
        public TextView autoLabelText;
        public TextView hotLabel;
        public View headerView;
        public View footerView;
        public View feedLabelContainer;
        public TextView titleMoreText;
        public LinearLayout wordsLayout;
        public SimpleDraweeView featureImage;

        public FeedPgcLabelHolder(View convertView) {
            super(convertView);
        }
    }

    /**
     * Shows or hides the label container from two model flags, then fits a header text and the
     * word labels into the short side less 15dp margins. It stops early when the header, the words
     * or the layout are missing.
     */
    protected final void bindFeedLabels(FeedPgcLabelHolder viewHolder) {
        if (viewHolder == null || mModel == null) return;
        if (viewHolder.feedLabelContainer == null) return;
        // canShowFeedLabels is only updated at the end of this method, so the visibility chosen
        // here uses the value left by the previous bind of this model.
        ViewUtils.setViewVisibility(viewHolder.feedLabelContainer, (mModel.canShowFeedLabels && mModel.showFeedLabels) ? View.VISIBLE : View.GONE);
        final FeedLabelBean feedLabels = mModel.feedLabelBean;
        if (feedLabels == null) return;

        int availableWidth = LayoutUtils.getShortSide() - 2 * LayoutUtils.dpToPx(15);

        // 插入“搜索后续内容”
        String titleMore = feedLabels.getTitleMore();
        TextView titleMoreText = viewHolder.titleMoreText;
        if (titleMoreText == null) return;
        availableWidth = TextLayoutHelper.setTextIfFits(titleMoreText, titleMore,
                availableWidth, 0);
        // If the header text did not fit, no words are added, and validVisibleWords keeps whatever
        // it held before.
        if (!ViewUtils.isViewVisible(titleMoreText)) return;

        // The header's left margin is also taken out of the width budget.
        availableWidth -= ((ViewGroup.MarginLayoutParams) titleMoreText.getLayoutParams()).leftMargin;

        //插入标签
        List<FeedLabelBean.Word> words = feedLabels.words;
        LinearLayout wordsLayout = viewHolder.wordsLayout;
        if (words == null || words.isEmpty() || wordsLayout == null) return;

        Context context = wordsLayout.getContext();
        if (context == null) return;

        // Holders are reused, so old word views are cleared before new ones are added. The
        // layout's own click goes to the item listener, and word clicks reach it through
        // WordClickListener.
        wordsLayout.removeAllViews();
        wordsLayout.setOnClickListener(getOnItemClickListener());
        List<IndexedWord> validWords = new ArrayList<>();
        // Invalid words are dropped, but each kept word remembers its index in the full list. For
        // words [a, invalid, c], c keeps index 2, and that index is what a click reports.
        for (int i = 0; i < words.size(); i++) {
            FeedLabelBean.Word word = words.get(i);
            if (word != null && word.isWordValid())
                validWords.add(new IndexedWord(i, word));
        }

        // Refilled below with only the words that are actually shown.
        mModel.validVisibleWords.clear();
        TextView previousStrut = null;
        int countVisibleWords = 0;
        for (int i = 0; i < validWords.size(); i++) {
            IndexedWord indexedWord = validWords.get(i);
            if (indexedWord == null || indexedWord.word == null || !indexedWord.word.isWordValid())
                continue;
            TextView wordText = new TextView(context);
            wordText.setText(indexedWord.word.word);
            wordText.setTextSize(14);
            wordText.setMaxLines(1);
            wordText.setEllipsize(TextUtils.TruncateAt.END);
            wordText.setTextColor(Color.parseColor(""));
            wordText.setPadding(LayoutUtils.dpToPx(0), LayoutUtils.dpToPx(6),
                    LayoutUtils.dpToPx(0), LayoutUtils.dpToPx(6));
            wordsLayout.addView(wordText);
            // The view is added before measuring, and the loop then reads its visibility to learn
            // whether the word fit.
            int remainWidth = TextLayoutHelper.setTextIfFits(wordText, indexedWord.word.word,
                    availableWidth, 0);

            // A word that doesn't fit hides the separator after the last shown word, so that
            // separator does not trail. Later, shorter words are still tried against the remaining
            // width.
            if (!ViewUtils.isViewVisible(wordText)) {
                // 隐藏前一个分隔
                if (previousStrut != null) {
                    ViewUtils.setViewVisibility(previousStrut, View.GONE);
                }
                availableWidth = remainWidth;
                continue;
            }
            // 插入分隔
            TextView strut;
            // Every valid word except the last gets its own separator. If that separator doesn't
            // fit, the word is hidden as well and not counted. The last word adds no separator and
            // carries the previous one forward.
            if (i != validWords.size() - 1) {
                strut = new TextView(context);
                strut.setTextSize(12);
                strut.setTextColor(Color.parseColor(""));
                wordsLayout.addView(strut);
                remainWidth = TextLayoutHelper.setTextIfFits(strut, "", remainWidth, 0);
                if (!ViewUtils.isViewVisible(strut)) {
                    ViewUtils.setViewVisibility(wordText, View.GONE);
                    continue;
                }
            } else {
                strut = previousStrut;
            }
            // 添加 word（增加可见计数 and 记录埋点相关参数）
            mModel.validVisibleWords.add(indexedWord.word);
            countVisibleWords++;
            final int index = indexedWord.index;
            wordText.setOnClickListener(new WordClickListener(this, index, wordsLayout));
            // The budget advances only past words that are shown together with their separator.
            availableWidth = remainWidth;
            previousStrut = strut;
        }

        // 更新是否有可见标签
        mModel.canShowFeedLabels = countVisibleWords > 0;
        // The show event is sent only when the container is visible, which depends on the flags
        // read at the top of the method.
        if (ViewUtils.isViewVisible(viewHolder.feedLabelContainer)) {
            // 上报标签曝光事件
            mModel.reportSearchLabelsShowEvent(mModel.getSubTab());
        }
    }

    /**
     * Pairs a word with its position in the unfiltered words list, so that clicks report that
     * position.
     */
    public final class IndexedWord {
        public int index;
        public FeedLabelBean.Word word;

        public IndexedWord(int i, FeedLabelBean.Word w) {
            index = i;
            word = w;
        }
    }
}
