/*
 * Draws a single-row info bar for a feed item. The bar mixes real child views (dislike and
 * more-action icons, source image, tag or badge, auto label) with a label and text blocks painted
 * straight onto the canvas. onMeasure first reserves width for the enabled children. It then fits
 * the label and each visible text slot into what is left, hiding blocks that do not fit, and
 * stores the results in TextBlock objects. onLayout uses those stored sizes to place children and
 * text bounds, and onDraw paints from the bounds. The has* flags of info drive all three passes,
 * and a null info yields an empty 0×0 view.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.utils.TTUtils;
import com.bytedance.common.utility.UIUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.data.FeedDataHolder;
import com.ss.android.article.base.ui.ForeGroundImageView;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.model.ImageInfo;

import java.util.LinkedList;

public class InfoLayout extends ViewGroup {
    /**
     * Paint for the text slots, 12sp and anti-aliased; its cached font metrics and ellipsis width
     * are the next two fields, used by ellipsizeBlock and onDraw.
     */
    private Paint textPaint;
    private Paint.FontMetricsInt textFontMetrics;
    private int textEllipsisWidth;
    /**
     * A separate 12sp paint used only for the label block, both when fitting it and when drawing
     * it.
     */
    private Paint ellipsisPaint;
    private Paint.FontMetricsInt ellipsisFontMetrics;
    private int ellipsisWidth;
    private int commonTxtColorResId;
    /**
     * Color applied to the title slot in onDraw when info.hasBadge is set; the night variant is
     * initialised to the same value.
     */
    private int commonTxtColor;
    private int commonTxtNightColor;
    private TextView autoLabelText;
    long autoLabelId;
    String autoLabelName;


    /**
     * Captured once in initViews; onDraw uses it to pick between the two title colors.
     */
    private boolean nightMode;

    /**
     * Data for the current row; when null, onMeasure reports 0×0 and onLayout and onDraw return at
     * once.
     */
    ItemInfo info;

    FeedDataHolder feedDataHolder;

    /**
     * Drawn behind the label; onLayout copies labelText.bounds into its bounds.
     */
    private GradientDrawable labelBackground;

    public ImageView dislikeView;

    private ViewGroup.MarginLayoutParams dislikeParams;

    private ViewGroup.MarginLayoutParams autoLabelParams;

    public ForeGroundImageView tagImageView;

    private ViewGroup.MarginLayoutParams tagParams;

    private TextView badgeView;
    private MarginLayoutParams badgeParams;

    private AsyncImageView sourceImageView;
    private MarginLayoutParams sourceImageParams;

    private ImageView functionIconView;
    private MarginLayoutParams functionIconParams;
    private Drawable loveIconDrawable;
    /**
     * Space after each shown text block, 5dp by default. onMeasure subtracts it and onLayout adds
     * it, so both passes must see the same value.
     */
    private int commonTxtGap;
    /**
     * 90dp cap applied in onMeasure to slot 1, the slot holding titleBlock.
     */
    private int labelMaxWidth;
    private int sourceIconMaxWidth;
    private int sourceIconHeight;
    private ColorFilter nightColorFilter;
    /**
     * Five text slots; each array position equals the slot's index field, which onMeasure uses to
     * cap slot 1 and onDraw uses to recolor it.
     */
    private LineSlot[] lineSlots = new LineSlot[5];
    /**
     * Measured state of the label, which is fitted and drawn separately from the slots with
     * ellipsisPaint and labelBackground.
     */
    private TextBlock labelText = new TextBlock();
    private TextBlock titleBlock = new TextBlock();
    private TextBlock summaryBlock = new TextBlock();
    private TextBlock timeBlock = new TextBlock();
    private TextBlock sourceBlock = new TextBlock();
    private TextBlock authorBlock = new TextBlock();
    private AppData appConfig;

    public InfoLayout(Context context) {
        super(context);
        initViews();
    }

    public InfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Creates and adds the child views once, and builds the paints, metrics and text blocks that
     * every pass reuses.
     */
    private void initViews() {
        // ViewGroup skips onDraw by default; clearing this flag lets onDraw paint the label and
        // text blocks.
        setWillNotDraw(false);
        appConfig = AppData.getInstance();
        nightMode = appConfig.isNightMode();
        dislikeView = new ImageView(getContext());
        dislikeView.setImageResource(R.drawable.dislikeicon_textpage);
        dislikeParams = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The 20dp left margin is counted both when measuring and when placing the dislike icon
        // from the right edge.
        dislikeParams.leftMargin = (int) UIUtils.dip2Px(getContext(), 20f);

        addView(dislikeView, dislikeParams);

        functionIconView = new ImageView(getContext());
        functionIconView.setImageResource(R.drawable.function_icon);
        // 5dp padding on each side makes the icon's measured size larger than the image itself.
        int padding = (int) UIUtils.dip2Px(getContext(), 5f);
        functionIconView.setPadding(padding, padding, padding, padding);
        functionIconParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        functionIconParams.leftMargin = (int) UIUtils.dip2Px(getContext(), 20f);
        addView(functionIconView, functionIconParams);

        sourceImageView = new NightModeAsyncImageView(getContext());
        sourceImageView.setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).
                setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).
                setPlaceholderImage(getResources().getDrawable(R.drawable.source_icon_default))
                .build());
        sourceImageView.setAdjustViewBounds(true);
        // Fixed 12dp height with WRAP_CONTENT width; the 5dp right margin separates it from
        // whatever is placed after it.
        sourceImageParams = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                (int) UIUtils.dip2Px(getContext(), 12f));

        sourceImageParams.rightMargin = (int) UIUtils.dip2Px(getContext(), 5f);
        addView(sourceImageView, sourceImageParams);
        sourceImageView.setVisibility(GONE);
        tagImageView = new ForeGroundImageView(getContext());
        tagImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Tag and badge share this 16dp square size and a 5dp right margin.
        int w = (int) UIUtils.dip2Px(getContext(), 16f);
        tagParams = new ViewGroup.MarginLayoutParams(w, w);
        tagParams.rightMargin = (int) UIUtils.dip2Px(getContext(), 5f);
        addView(tagImageView, tagParams);
        tagImageView.setVisibility(GONE);

        labelBackground = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.label_bg);
        commonTxtColorResId = R.color.info_color;

        badgeView = new TextView(getContext());
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        badgeView.setTextColor(ContextCompat.getColor(getContext(), R.color.ssxinzi7));
        badgeView.setBackgroundResource(R.drawable.circle_solid_mian7);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.getPaint().setFakeBoldText(true);
        badgeView.setVisibility(GONE);
        badgeParams = new MarginLayoutParams(w, w);
        badgeParams.rightMargin = (int) UIUtils.dip2Px(getContext(), 5f);
        addView(badgeView, badgeParams);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(UIUtils.sp2px(getContext(), 12));
        textPaint.setColor(ContextCompat.getColor(getContext(), commonTxtColorResId));
        textFontMetrics = textPaint.getFontMetricsInt();
        // Width of one ellipsis character, handed to the ellipsizing helper so that shortened text
        // plus the mark still fits.
        textEllipsisWidth = UIUtils.floatToIntBig(textPaint.measureText(String.valueOf('\u2026')));
        commonTxtColor = getResources().getColor(R.color.info_color);
        commonTxtNightColor = commonTxtColor;

        ellipsisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ellipsisPaint.setTextSize(UIUtils.sp2px(getContext(), 12));
        ellipsisFontMetrics = ellipsisPaint.getFontMetricsInt();
        ellipsisWidth = UIUtils.floatToIntBig(ellipsisPaint.measureText(String.valueOf('\u2026')));
        nightColorFilter = TTUtils.getNightColorFilter();

        loveIconDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.loveicon_textpage);
        commonTxtGap = (int) UIUtils.dip2Px(getContext(), 5f);
        // Label padding starts at 2.5dp horizontally and 0.75dp vertically; onMeasure may widen
        // the horizontal part to 3dp.
        labelText.leftPadding = labelText.rightPadding = (int) UIUtils.dip2Px(getContext(), 2.5f);
        labelText.topPadding
                = labelText.bottomPadding = (int) UIUtils.dip2Px(getContext(), 0.75f);
        autoLabelParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        autoLabelText = new TextView(getContext());
        autoLabelText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        autoLabelText.setIncludeFontPadding(false);
        autoLabelText.setSingleLine(true);
        autoLabelText.setTextSize(12);
        autoLabelText.setTextColor(getContext().getResources().getColor(R.color.feed_auto_label_text));
        autoLabelText.setOnClickListener(new LabelClickListener(this));
        autoLabelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.feed_auto_label_icon, 0, 0, 0);
        addView(autoLabelText, autoLabelParams);

        labelMaxWidth = (int) UIUtils.dip2Px(getContext(), 90f);
        // Slots sit at positions 0–4 as source, title, author, summary and time; their visible and
        // text fields decide what the passes fit and draw.
        lineSlots[0] = new LineSlot(sourceBlock, 0);
        lineSlots[1] = new LineSlot(titleBlock, 1);
        lineSlots[3] = new LineSlot(summaryBlock, 3);
        lineSlots[4] = new LineSlot(timeBlock, 4);
        lineSlots[2] = new LineSlot(authorBlock, 2);
    }

    /**
     * Measures the enabled children, each shrinking availableToUseWidth, then fits the label and
     * the text slots into the remaining budget. Width resolves from the incoming size; height is
     * the tallest item plus vertical padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (info == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int verticalPadding = getPaddingBottom() + getPaddingTop();
        // usedWidth feeds getChildMeasureSpec so each later child's spec excludes earlier
        // children. Example: width 360 with 16px side padding gives 328 available; a 24px dislike
        // icon plus its 20px margin leaves 284.
        int usedWidth = getPaddingLeft() + getPaddingRight();
        int availableToUseWidth = widthSize - usedWidth;
        int myHeight = 0;
        int child_size_spec;
        if (info.hasDislike) {//measure dislike
            child_size_spec = getChildMeasureSpec(widthMeasureSpec,
                    usedWidth + dislikeParams.leftMargin + dislikeParams.rightMargin, dislikeParams.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                    verticalPadding + dislikeParams.topMargin + dislikeParams.bottomMargin, dislikeParams.height);
            dislikeView.measure(child_size_spec, childHeightSpec);

            availableToUseWidth -= dislikeView.getMeasuredWidth()
                    + dislikeParams.leftMargin + dislikeParams.rightMargin;
            usedWidth += dislikeView.getMeasuredWidth()
                    + dislikeParams.leftMargin + dislikeParams.rightMargin;
            myHeight = Math.max(myHeight, dislikeView.getMeasuredHeight()
                    + dislikeParams.topMargin + dislikeParams.bottomMargin);
        }
        if (info.hasMoreAction) {
            child_size_spec = getChildMeasureSpec(widthMeasureSpec,
                    usedWidth + functionIconParams.leftMargin + functionIconParams.rightMargin, functionIconParams.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                    verticalPadding + functionIconParams.topMargin + functionIconParams.bottomMargin, functionIconParams.height);
            functionIconView.measure(child_size_spec, childHeightSpec);
            availableToUseWidth -= functionIconView.getMeasuredWidth()
                    + functionIconParams.leftMargin + functionIconParams.rightMargin;
            usedWidth += functionIconView.getMeasuredWidth()
                    + functionIconParams.leftMargin + functionIconParams.rightMargin;
            myHeight = Math.max(myHeight, functionIconView.getMeasuredHeight()
                    + functionIconParams.topMargin + functionIconParams.bottomMargin);
        }
        // The source image reduces only the text budget; usedWidth keeps its value for the specs
        // that follow.
        if (info.hasSourceImage) {//measure source image
            child_size_spec = getChildMeasureSpec(widthMeasureSpec,
                    usedWidth + sourceImageParams.leftMargin + sourceImageParams.rightMargin, sourceImageParams.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                    verticalPadding + sourceImageParams.topMargin + sourceImageParams.bottomMargin, sourceImageParams.height);
            sourceImageView.measure(child_size_spec, childHeightSpec);

            availableToUseWidth -= sourceImageView.getMeasuredWidth()
                    + sourceImageParams.leftMargin + sourceImageParams.rightMargin;
            myHeight = Math.max(myHeight, sourceImageView.getMeasuredHeight()
                    + sourceImageParams.topMargin + sourceImageParams.bottomMargin);
        }
        if (info.hasLabel) {//measure label
            // Padding widens to 3dp only when the previous pass left a label string of two or more
            // characters; on the first pass ellipsisStr is null and the 2.5dp default stays.
            if (labelText.ellipsisStr != null && labelText.ellipsisStr.length() >= 2) {
                labelText.leftPadding
                        = labelText.rightPadding = (int) UIUtils.dip2Px(getContext(), 3f);
            }
            ellipsizeBlock(labelText, info.label, availableToUseWidth,
                    ellipsisPaint, ellipsisFontMetrics, ellipsisWidth);
            // A label that comes back empty is marked ellipsized and takes no width or height.
            if (!labelText.ellipsized) {//able to show label
                availableToUseWidth -= labelText.textWidth + commonTxtGap;
                myHeight = Math.max(myHeight, labelText.textHeight);
            }
        }
        if (info.hasAutoLabel) {
            child_size_spec = getChildMeasureSpec(widthMeasureSpec,
                    usedWidth + autoLabelParams.leftMargin + autoLabelParams.rightMargin, autoLabelParams.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                    verticalPadding + autoLabelParams.topMargin + autoLabelParams.bottomMargin, autoLabelParams.height);
            autoLabelText.measure(child_size_spec, childHeightSpec);
            availableToUseWidth -= autoLabelText.getMeasuredWidth()
                    + autoLabelParams.leftMargin + autoLabelParams.rightMargin;
            usedWidth += autoLabelText.getMeasuredWidth()
                    + autoLabelParams.leftMargin + autoLabelParams.rightMargin;
            myHeight = Math.max(myHeight, autoLabelText.getMeasuredHeight()
                    + autoLabelParams.topMargin + autoLabelParams.bottomMargin);
        }
        // Only one of tag and badge is measured, chosen by current visibility; the tag wins when
        // both are visible.
        if (info.hasBadge) {
            if (tagImageView.getVisibility() == VISIBLE) {//measure tag
                child_size_spec = getChildMeasureSpec(widthMeasureSpec,
                        usedWidth + tagParams.leftMargin + tagParams.rightMargin, tagParams.width);
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                        verticalPadding + tagParams.topMargin + tagParams.bottomMargin, tagParams.height);
                tagImageView.measure(child_size_spec, childHeightSpec);

                availableToUseWidth -= tagImageView.getMeasuredWidth()
                        + tagParams.leftMargin + tagParams.rightMargin;
                myHeight = Math.max(myHeight, tagImageView.getMeasuredHeight()
                        + tagParams.topMargin + tagParams.bottomMargin);
            } else if (badgeView.getVisibility() == VISIBLE) {//measure badge
                child_size_spec = getChildMeasureSpec(widthMeasureSpec,
                        usedWidth + badgeParams.leftMargin + badgeParams.rightMargin, badgeParams.width);
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                        verticalPadding + badgeParams.topMargin + badgeParams.bottomMargin, badgeParams.height);
                badgeView.measure(child_size_spec, childHeightSpec);

                availableToUseWidth -= badgeView.getMeasuredWidth()
                        + badgeParams.leftMargin + badgeParams.rightMargin;
                myHeight = Math.max(myHeight, badgeView.getMeasuredHeight()
                        + badgeParams.topMargin + badgeParams.bottomMargin);
            }
        }
        // Slots take width in layoutOrder (0, 4, 3, 1, 2), so source and time are fitted before
        // summary, title and author. Later slots may end up hidden once earlier ones use up the
        // budget.
        for (int index = 0; index < layoutOrder.length; index++) {
            int slotIndex = layoutOrder[index];
            LineSlot slot = lineSlots[slotIndex];
            if (slot.visible) {
                // Example: at density 3 the cap is 270px, so with 500px left slot 1 is fitted into
                // 270px while the other slots may use all 500.
                int maxWidth = slotIndex == 1 ?
                        Math.min(labelMaxWidth, availableToUseWidth) : availableToUseWidth;
                // This touches labelText padding, not the slot's block; slot blocks keep zero
                // padding.
                if (labelText.ellipsisStr != null && labelText.ellipsisStr.length() >= 2) {
                    labelText.leftPadding
                            = labelText.rightPadding = (int) UIUtils.dip2Px(getContext(), 3f);
                }
                ellipsizeBlock(slot.block, slot.text, maxWidth,
                        textPaint, textFontMetrics, textEllipsisWidth);
                if (!slot.block.ellipsized) {
                    availableToUseWidth -= slot.block.textWidth + commonTxtGap;
                    myHeight = Math.max(myHeight, slot.block.textHeight);
                }
            }
        }

        // Example: tallest item 18px with 4px top and bottom padding requests a height of 26,
        // resolved against the height spec.
        setMeasuredDimension(Math.max(resolveSize(widthSize, widthMeasureSpec),
                getSuggestedMinimumWidth()),
                Math.max(resolveSize(verticalPadding + myHeight, heightMeasureSpec),
                        getSuggestedMinimumHeight()));
    }

    /**
     * Fits text into maxWidth minus the block's horizontal padding. A null or empty result marks
     * the block ellipsized, which every pass treats as hidden; otherwise the width is the padding
     * plus the helper's reported length. The height is the vertical padding plus descent minus
     * ascent, e.g. padding 2+2, ascent -11 and descent 3 give 18.
     */
    private static void ellipsizeBlock(TextBlock block, String text, int maxWidth,
                                       Paint paint, Paint.FontMetricsInt metrics, int ellipsisWidth) {
        UIUtils.ellipseSingleLineStr(text,
                maxWidth - (block.leftPadding + block.rightPadding), paint,
                ellipsisWidth, UIUtils.sTempEllipsisResult);
        // The result lives in a static object on UIUtils, so it is copied out right after the
        // call, before another call can overwrite it.
        block.ellipsisStr = UIUtils.sTempEllipsisResult.ellipsisStr;
        if (block.ellipsisStr == null || block.ellipsisStr.length() == 0) {
            block.ellipsized = true;
        } else {
            block.ellipsized = false;
            int inBoxWidth = UIUtils.sTempEllipsisResult.length;
            block.textWidth = block.leftPadding + block.rightPadding + inBoxWidth;
            block.textHeight = block.topPadding + block.bottomPadding
                    + metrics.descent - metrics.ascent;
        }
    }

    // Order in which the text slots get the remaining width while measuring
    private static final int[] layoutOrder = {0, 4, 3, 1, 2};

    /**
     * Places children and text bounds using sizes stored by onMeasure, so it relies on a prior
     * measure with the same info.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (info == null) {
            return;
        }
        int layoutHeight = b - t;
        int layoutLeft = getPaddingLeft();
        int layoutRight = r - l - getPaddingRight();
        // Dislike sits at the right edge and more-action to its left, as both were measured.
        if (info.hasDislike) {
            // Items are centered in the full height, e.g. height 40 and a 24px child give a top of
            // 8; padding is not part of this sum.
            int childTop = (layoutHeight - dislikeView.getMeasuredHeight()) / 2;
            dislikeView.layout(layoutRight
                            - dislikeParams.rightMargin - dislikeView.getMeasuredWidth(), childTop,
                    layoutRight
                            - dislikeParams.rightMargin, childTop + dislikeView.getMeasuredHeight());
            layoutRight -= dislikeParams.leftMargin + dislikeView.getMeasuredWidth() + dislikeParams.rightMargin;
        }
        // Placed against layoutRight as already reduced by the dislike block; nothing else is
        // placed from the right afterwards.
        if (info.hasMoreAction) {
            int childTop = (layoutHeight - functionIconView.getMeasuredHeight()) / 2;
            functionIconView.layout(layoutRight
                            - functionIconParams.rightMargin - functionIconView.getMeasuredWidth(), childTop,
                    layoutRight
                            - functionIconParams.rightMargin, childTop + functionIconView.getMeasuredHeight());
        }
        // From here placement runs left to right, advancing layoutLeft past each item and its
        // margins.
        if (info.hasSourceImage) {
            int childTop = (layoutHeight - sourceImageView.getMeasuredHeight()) / 2;
            int childLeft = layoutLeft + sourceImageParams.leftMargin;
            sourceImageView.layout(childLeft, childTop,
                    childLeft + sourceImageView.getMeasuredWidth(), childTop + sourceImageView.getMeasuredHeight());
            layoutLeft = sourceImageParams.rightMargin + sourceImageView.getMeasuredWidth() + childLeft;
        }
        if (info.hasBadge) {
            if (tagImageView.getVisibility() == VISIBLE) {
                int childTop = (layoutHeight - tagImageView.getMeasuredHeight()) / 2;
                int childLeft = layoutLeft + tagParams.leftMargin;
                tagImageView.layout(childLeft, childTop,
                        childLeft + tagImageView.getMeasuredWidth(), childTop + tagImageView.getMeasuredHeight());
                layoutLeft = childLeft + tagImageView.getMeasuredWidth() + tagParams.rightMargin;
            } else if (badgeView.getVisibility() == VISIBLE) {
                int childTop = (layoutHeight - badgeView.getMeasuredHeight()) / 2;
                int childLeft = layoutLeft + badgeParams.leftMargin;
                badgeView.layout(childLeft, childTop,
                        childLeft + badgeView.getMeasuredWidth(), childTop + badgeView.getMeasuredHeight());
                layoutLeft = childLeft + badgeView.getMeasuredWidth() + badgeParams.rightMargin;
            }
        }

        // Slots are placed in array order (source, title, author, summary, time), not in
        // layoutOrder; hidden slots take no space.
        for (LineSlot slot : lineSlots) {
            if (slot.visible) {
                if (!slot.block.ellipsized) {
                    int childTop = (layoutHeight - slot.block.textHeight) / 2;
                    slot.block.bounds.set(layoutLeft, childTop,
                            layoutLeft + slot.block.textWidth,
                            childTop + slot.block.textHeight);
                    layoutLeft += commonTxtGap + slot.block.textWidth;
                }
            }
        }
        // The label is placed after all slots even though it was fitted before them; its
        // background gets exactly the block bounds.
        if (info.hasLabel) {
            if (!labelText.ellipsized) {
                int childTop = (layoutHeight - labelText.textHeight) / 2;
                labelText.bounds.set(layoutLeft, childTop,
                        layoutLeft + labelText.textWidth,
                        childTop + labelText.textHeight);
                labelBackground.setBounds(labelText.bounds);
                layoutLeft += commonTxtGap + labelText.textWidth;
            }
        }
        // The auto label takes whatever left position remains; its layout margins are not added
        // here.
        if (info.hasAutoLabel) {
            int childTop = (layoutHeight - autoLabelText.getMeasuredHeight()) / 2;
            autoLabelText.layout(layoutLeft, childTop,
                    layoutLeft + autoLabelText.getMeasuredWidth(), childTop + autoLabelText.getMeasuredHeight());
        }
    }

    /**
     * Paints only the canvas-drawn parts, since child views draw themselves. A block is painted
     * only if it was not hidden by measuring and has a string.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (info == null) {
            return;
        }
        if (info.hasLabel) {
            if (!labelText.ellipsized) {
                if (labelText.ellipsisStr != null) {
                    labelBackground.draw(canvas);
                    // Text starts inside the padding. Baseline = top + top padding − ascent, e.g.
                    // top 10, padding 2 and ascent -11 give 23.
                    canvas.drawText(labelText.ellipsisStr,
                            labelText.bounds.left + labelText.leftPadding,
                            labelText.bounds.top + labelText.topPadding - ellipsisFontMetrics.ascent,
                            ellipsisPaint);
                }
            }
        }
        for (LineSlot slot : lineSlots) {
            if (slot.visible) {
                if (!slot.block.ellipsized) {
                    if (slot.block.ellipsisStr != null) {
                        // With a badge present, the title slot is drawn in the common color, and
                        // the paint's previous color is restored afterwards so later slots are
                        // unaffected.
                        if (slot.index == 1 && info.hasBadge) {
                            int origin = textPaint.getColor();
                            textPaint.setColor(nightMode ? commonTxtNightColor : commonTxtColor);
                            canvas.drawText(slot.block.ellipsisStr,
                                    slot.block.bounds.left, slot.block.bounds.top - textFontMetrics.ascent,
                                    textPaint);
                            textPaint.setColor(origin);
                        } else {
                            canvas.drawText(slot.block.ellipsisStr,
                                    slot.block.bounds.left, slot.block.bounds.top - textFontMetrics.ascent,
                                    textPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Pairs a text block with its fixed index; visible starts false and text null until assigned.
     */
    private static class LineSlot {
        boolean visible;
        String text;
        TextBlock block;
        int index;

        public LineSlot(TextBlock block, int index) {
            this.block = block;
            this.index = index;
        }
    }

    /**
     * Row data read by the measure, layout and draw passes; the has* flags choose which children
     * and blocks take part. The constructor is private, so instances come only from inside this
     * class.
     */
    public static class ItemInfo {
        public String title;
        public String source;
        public String time;
        public int style;
        public String category;
        public String author;
        public String subtitle;
        public String summary;

        public long timestamp;
        public int type;
        public boolean hasDislike;
        public boolean hasBadge;
        public boolean hasSourceImage;
        public boolean hasLabel;
        public String label;
        public boolean hasAutoLabel;
        public boolean hasMoreAction;
        public ImageInfo imageInfo;

        private static LinkedList<ItemInfo> pool = new LinkedList<ItemInfo>();

        private ItemInfo() {

        }

        /**
         * Compares type, style, the text fields and imageInfo with null-aware checks; the has*
         * flags and timestamp do not affect equality.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            ItemInfo itemInfo = (ItemInfo) obj;

            if (type != itemInfo.type) return false;
            if (style != itemInfo.style) return false;
            if (title != null ? !title.equals(itemInfo.title) : itemInfo.title != null)
                return false;
            if (subtitle != null ? !subtitle.equals(itemInfo.subtitle) : itemInfo.subtitle != null)
                return false;
            if (source != null ? !source.equals(itemInfo.source) : itemInfo.source != null)
                return false;
            if (summary != null ? !summary.equals(itemInfo.summary) : itemInfo.summary != null)
                return false;
            if (author != null ? !author.equals(itemInfo.author) : itemInfo.author != null)
                return false;
            if (time != null ? !time.equals(itemInfo.time) : itemInfo.time != null) return false;
            if (category != null ? !category.equals(itemInfo.category) : itemInfo.category != null)
                return false;
            if (label != null ? !label.equals(itemInfo.label) : itemInfo.label != null)
                return false;
            return imageInfo != null ? imageInfo.equals(itemInfo.imageInfo) : itemInfo.imageInfo == null;

        }

        public boolean isLabelShown() {
            return hasLabel;
        }
    }

    /**
     * Mutable fitting result reused across passes. Here ellipsized means hidden and ellipsisStr is
     * the string to draw; width and height include padding, and onLayout fills bounds.
     */
    private static class TextBlock {
        boolean ellipsized;
        String ellipsisStr;
        int textWidth;
        int textHeight;
        int leftPadding;
        int topPadding;
        int rightPadding;
        int bottomPadding;
        Rect bounds = new Rect();
    }

    public void setCommonTxtColorResId(int colorResId) {
        this.commonTxtColorResId = colorResId;
    }


    public void setDislikeOnClickListener(OnClickListener onClickListener) {
        dislikeView.setOnClickListener(onClickListener);
    }

    public void setMoreActionClickListener(OnClickListener onClickListener) {
        if (functionIconView != null) {
            functionIconView.setOnClickListener(onClickListener);
        }
    }

    public void setSourceIconMaxWidth(int widht) {
        this.sourceIconMaxWidth = widht;
    }

    public void setSourceIconHeight(int height) {
        this.sourceIconHeight = height;
    }

    public void setCommonTxtPaintTypeFace(Typeface typeFace) {
        textPaint.setTypeface(typeFace);
    }

    /**
     * Read by both onMeasure and onLayout, so a new gap applies from the next measure.
     */
    public void setCommonTxtGap(int gap) {
        this.commonTxtGap = gap;
    }
}
