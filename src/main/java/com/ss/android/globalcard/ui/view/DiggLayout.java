/*
 * A ViewGroup that shows one SelectionImageView icon (the digg button) and a string that it paints
 * itself with a Paint; the text is not a child TextView. The constructor reads the styled
 * attributes, adds the icon, measures it once and calls updateState. setText caches the text's
 * width and font height. onMeasure adds those to the icon's measured size according to layoutMode,
 * onLayout places the icon and computes the textX/textY baseline, and onDraw paints the text
 * there. onDiggClick and setSelected flip `selected`, and updateState then reapplies the text
 * color, the background and the icon image.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;

public class DiggLayout extends ViewGroup {
    /**
     * Baseline origin of the text. onLayout computes it and onDraw reads it, so the text moves
     * only after a layout pass.
     */
    private float textX;
    private float textY;
    /**
     * 1 gives 10sp text with 1dp padding, 2 gives 12sp with 4dp. Any other value leaves textSize
     * and drawablePadding at 0 unless attributes 7 and 8 set them.
     */
    private int textStyle = 2;
    private int layoutMode; // 布局模式
    private int verticalGravity = 2; // 垂直位置模式
    private int textGravity; // 文字竖直位置模式
    private float textSize;
    private float drawablePadding;
    private int minWidth;
    private int minHeight;
    private int backgroundResId;
    private int appliedBackgroundRes;
    private int textColorRes; // text res
    /**
     * Cached by setText. Both stay 0 until non-empty text is set, so onMeasure leaves the text out
     * of the size until then.
     */
    private float textWidth;
    private float textHeight;
    private int layoutWidth;
    private int layoutHeight;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * When false, onDiggClick can only turn an unselected button into a selected one. When true,
     * clicks toggle both ways.
     */
    private boolean clickEnabled = false;
    private String text = "";
    private Paint textPaint;
    private SelectionImageView diggButton; // 赞按钮
    private LayoutParams layoutParams;
    Paint.FontMetrics fontMetrics;
    private Resources resources;
    private FloatingIndicator diggAnimationView; // 点赞后，飘到上面的动画View
    /**
     * Click and selection state; it decides the text color and whether the floating indicator is
     * shown. `digged` is only forwarded to the icon's images.
     */
    private boolean selected;
    private boolean digged;
    // 赞按钮的图片资源id
    private int drawableNormalRes;
    private int drawableSelectedRes;
    // 文字的颜色
    private int colorNormalRes;
    private int colorSelectedRes;

    public DiggLayout(Context context) {
        this(context, null);
    }

    public DiggLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiggLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resources = context.getResources();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The screen metrics are needed before the switches below convert sp and dp into pixels.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        digged = false;
        diggButton = new SelectionImageView(context, '\0');
        setClipToPadding(false);
        // Neither the children nor the drawing are clipped to these bounds or to the padding.
        setClipChildren(false);
        // A ViewGroup skips onDraw by default, and the text is drawn only in onDraw.
        setWillNotDraw(false);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 获得前端对自定义属性的配置，如果没有配置就使用默认值
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, unnamed.StyleableAttributes.DiggLayout, defStyle, 0);
            // Attributes are read by index in the order the styleable array declares them.
            textStyle = ta.getInt(0, 2);
            switch (textStyle) {
                case 1:
                    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, displayMetrics);
                    drawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics);
                    break;
                case 2:
                    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, displayMetrics);
                    drawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics);
                    break;
                default:
                    break;
            }
            verticalGravity = ta.getInt(1, 2);
            textGravity = ta.getInt(2, 2);
            minWidth = (int) ta.getDimension(3, 0);
            minHeight = (int) ta.getDimension(4, 0);
            backgroundResId = ta.getResourceId(5, 0);
            layoutMode = ta.getInt(6, 0);
            // These read after the switch, so explicit attribute values override the textStyle
            // defaults; the order matters.
            textSize = ta.getDimension(7, textSize);
            drawablePadding = ta.getDimension(8, drawablePadding);
            drawableNormalRes = ta.getResourceId(9,
                    R.drawable.v6);
            drawableSelectedRes = ta.getResourceId(10,
                    R.drawable.jc);

            ta.recycle();
        } else {
            // Without attributes textStyle keeps its field default of 2 (12sp, 4dp), and both icon
            // drawable ids stay 0.
            switch (textStyle) {
                case 1:
                    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, displayMetrics);
                    drawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics);
                    break;
                case 2:
                    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, displayMetrics);
                    drawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics);
                    break;
                default:
                    break;
            }
        }

        diggButton.setImages(drawableNormalRes, drawableSelectedRes, digged);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(diggButton, layoutParams);
        // Measured once with UNSPECIFIED specs so that onMeasure and onLayout can use the icon's
        // intrinsic size. updateDrawables repeats this whenever the images change.
        diggButton.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        textPaint.setTextSize(textSize);
        // Must follow setTextSize, because setText and onLayout use these cached metrics.
        fontMetrics = textPaint.getFontMetrics();

        colorNormalRes = R.color.c1;
        colorSelectedRes = R.color.c1;
        updateState(digged);
    }

    public final void resetState() {
        digged = false;
        diggButton.setImages(R.drawable.v5, R.drawable.jb, digged);
        invalidate();
    }

    /**
     * The given color applies only while not selected; the selected color is fixed to R.color.dy.
     */
    public final void setTextColor(int colorRes) {
        colorNormalRes = R.color.dy;
        colorSelectedRes = colorRes;
        updateState(digged);
    }

    /**
     * Text colors: the first while selected (digged), the second otherwise. updateState reads
     * colorNormalRes while selected, so the selected color goes there.
     */
    public final void setTextColorRes(int selectedColorRes, int normalColorRes) {
        colorNormalRes = selectedColorRes;
        colorSelectedRes = normalColorRes;
        updateState(digged);
    }

    public void setDiggAnimationView(FloatingIndicator animationView) {
        diggAnimationView = animationView;
    }

    public void setText(int stringRes) {
        setText(resources.getString(stringRes));
    }

    /**
     * Null or empty text is ignored and the previous text stays, so this cannot clear the label.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        this.text = text;
        textWidth = textPaint.measureText(text);
        // ascent is negative, so descent minus ascent is the full positive line height.
        textHeight = fontMetrics.descent - fontMetrics.ascent;
        requestLayout();
    }

    /**
     * The metrics are refreshed before setText so that the width and height are measured at the
     * new size.
     */
    public void setTextSize(float size) {
        if (textPaint != null) {
            textPaint.setTextSize(size);
            fontMetrics = textPaint.getFontMetrics();
            setText(text);
            requestLayout();
        }
    }

    public void setDrawablePadding(float padding) {
        drawablePadding = padding;
        requestLayout();
    }

    /**
     * 赞按钮被点击
     */
    public final void onDiggClick() {
        // Does nothing while the icon is animating. With clickEnabled false only the
        // unselected-to-selected toggle runs, and the floating indicator appears only on that
        // transition.
        SelectionImageView digg = diggButton;
        if (!diggButton.isAnimating() && digg != null) {
            if (clickEnabled || !selected) {
                diggButton.playHide();
                if (diggAnimationView != null && !selected) {
                    diggAnimationView.showNear(digg);
                } else {
                    Logger.d("DiggLayout", "onDiggClick, diggAnimationView is null");
                }
                selected = !selected;
                // `digged` is passed back unchanged; the call only refreshes the color and images
                // for the new `selected`.
                updateState(digged);
            }
        }
    }

    /**
     * Whether a digg already made may be taken back by another click.
     */
    public final void setDiggEnabled(boolean enabled) {
        clickEnabled = enabled;
    }

    public final void unlockClick() {
        clickEnabled = false;
    }

    @Override
    public void setSelected(boolean isSelect) {
        selected = isSelect;
        diggButton.setSelected(isSelect);
        updateState(digged);
    }

    /**
     * 更新赞按钮的图标
     *
     * @param resNormal   赞的正常状态
     * @param resSelected 赞的选中状态
     * @param isDigged    是否已赞
     */
    public final void updateDrawables(int resNormal, int resSelected, boolean isDigged) {
        if (diggButton == null) {
            return;
        }
        diggButton.setImages(resNormal, resSelected, isDigged);
        diggButton.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        requestLayout();
    }

    /**
     * 更新赞按钮的状态
     */
    public final void updateState(boolean isDigged) {
        digged = isDigged;

        // Example: after setTextColorRes(a, b), `selected` true gives color a and false gives b.
        textColorRes = selected ? colorNormalRes : colorSelectedRes;
        textPaint.setColor(resources.getColor(textColorRes));
        // A background id of 0 (no attribute) leaves the current background alone.
        if (backgroundResId > 0) {
            appliedBackgroundRes = backgroundResId;
            if (appliedBackgroundRes == backgroundResId) {
                setBackgroundDrawable(getResources().getDrawable(appliedBackgroundRes));
            } else {
                setBackgroundResource(appliedBackgroundRes);
            }
        }
        diggButton.applyImage(isDigged);
        if (diggAnimationView != null) {
            diggAnimationView.applyDrawable();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example in mode 0 with a 40×40 icon, 4px padding, 30px-wide text and no view padding:
        // desired size is 74×40. The text height is not padded, so it only wins when it exceeds
        // the padded icon height.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpec = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpec = MeasureSpec.getSize(heightMeasureSpec);

        int desiredWidth = 0;
        int desiredHeight = 0;

        switch (layoutMode) {
            case 0: // 左右排列
            case 1:
                desiredWidth = (int) (getPaddingLeft() + diggButton.getMeasuredWidth() + drawablePadding + textWidth + getPaddingRight());
                desiredHeight = (int) Math.max(diggButton.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), textHeight);
                break;
            case 2: // 上下排列
            case 3:
                // Stacked modes use the wider of icon and text for the width, and add icon,
                // padding and text for the height.
                desiredWidth = (int) (getPaddingLeft() + getPaddingRight() + Math.max(diggButton.getMeasuredWidth(), textWidth));
                desiredHeight = (int) (getPaddingBottom() + getPaddingTop() + drawablePadding + textHeight + diggButton.getMeasuredHeight());

                break;
            default:
                break;
        }

        // Under AT_MOST and UNSPECIFIED only the minimum applies. Under EXACTLY the larger of
        // content, minimum and spec size is used, so the view can come out bigger than an exact
        // spec.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            desiredHeight = Math.max(desiredHeight, minHeight);
        } else {
            desiredHeight = Math.max(Math.max(desiredHeight, minHeight), heightSpec);
        }

        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            desiredWidth = Math.max(desiredWidth, minWidth);
        } else {
            desiredWidth = Math.max(Math.max(desiredWidth, minWidth), widthSpec);
        }

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Icon position and text baseline are both derived from the final size here, not from the
        // measured size.
        layoutHeight = bottom - top;
        layoutWidth = right - left;
        switch (layoutMode) {
            case 0: // 图标在左，文字在右
                int paddingLeft = getPaddingLeft();
                int paddingTop = 0;
                // 1 = top, 3 = bottom, 2 = centered vertically; 4 also centers the icon-plus-text
                // group horizontally.
                switch (verticalGravity) {
                    case 1:
                        paddingTop = getPaddingTop();
                        break;
                    case 3:
                        paddingTop = layoutHeight - getPaddingBottom() - diggButton.getMeasuredHeight();
                        break;
                    case 2:
                        paddingTop = getPaddingTop() + (layoutHeight - getPaddingBottom() - getPaddingTop() - diggButton.getMeasuredHeight()) / 2;
                        break;
                    // Case 4 ends by falling into the empty default.
                    case 4:
                        int allWidth = (int) (diggButton.getMeasuredWidth() + drawablePadding + textWidth);
                        paddingLeft = getPaddingLeft() + (layoutWidth - getPaddingLeft() - getPaddingRight() - allWidth) / 2;
                        paddingTop = getPaddingTop() + (layoutHeight - getPaddingBottom() - getPaddingTop() - diggButton.getMeasuredHeight()) / 2;
                    default:
                        break;
                }
                diggButton.layout(paddingLeft, paddingTop,
                        paddingLeft + diggButton.getMeasuredWidth(),
                        paddingTop + diggButton.getMeasuredHeight());
                switch (textGravity) {
                    // Puts the baseline slightly above the icon's bottom edge: 4px, or 6px on
                    // screens at least 480px wide.
                    case 3:
                        int textMarginBottom = 4;
                        if (ViewUtils.getScreenWidth(getContext()) >= 480) {
                            textMarginBottom = 6;
                        }
                        textY = paddingTop + diggButton.getMeasuredHeight() - textMarginBottom;
                        break;
                    case 2:
                    default:
                        // Centers the text's ascent/descent box on the icon's middle, plus 2px.
                        // Example: iconTop 10, icon height 40, ascent -11, descent 3 gives 10 + 20
                        // + 4 + 2 = 36.
                        textY = paddingTop + diggButton.getMeasuredHeight() / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2 + 2;

                        break;
                }
                textX = paddingLeft + diggButton.getMeasuredWidth() + drawablePadding;

                break;
            case 1: { // 文字在左，图标在右
                // Centers the text, padding and icon as one group across the full width; the
                // view's own padding is not used.
                textX = (layoutWidth - textWidth - drawablePadding - diggButton.getMeasuredWidth()) / 2;
                int maxHeight = Math.max((int) textHeight, diggButton.getMeasuredHeight());
                int contentTop = 0;
                switch (verticalGravity) {
                    case 1:
                        contentTop = getPaddingTop();
                        break;
                    case 2:
                    case 4:
                        // Both items are centered inside a row of height maxHeight: the icon by
                        // offset, the text by placing its line box and converting to a baseline
                        // with -ascent.
                        contentTop = (layoutHeight - maxHeight) / 2;
                        break;
                    case 3:
                        contentTop = layoutHeight - getPaddingBottom() - maxHeight;
                        break;
                    default:
                        break;
                }
                int iconLeft = (int) (textX + textWidth + drawablePadding);
                int iconTop = (maxHeight - diggButton.getMeasuredHeight()) / 2 + contentTop;
                diggButton.layout(iconLeft, iconTop, iconLeft + diggButton.getMeasuredWidth(), iconTop + diggButton.getMeasuredWidth());
                textY = contentTop + (maxHeight - textHeight) / 2 - fontMetrics.ascent;
                break;
            }
            // Icon and text are centered horizontally and stacked: mode 2 puts the icon above the
            // text, mode 3 puts the text above the icon. iconTop first holds the top of the whole
            // stack.
            case 2: // 图标在上或在下
            case 3:
                int iconTop = 0;
                switch (verticalGravity) {
                    case 1:
                        iconTop = getPaddingTop();
                        break;
                    case 3:
                        // Bottom gravity puts the whole stack just above the bottom padding.
                        iconTop = layoutHeight - (int) textHeight - (int) drawablePadding - diggButton.getMeasuredHeight() - getPaddingBottom();
                        break;
                    case 2:
                    case 4:
                        iconTop = (layoutHeight - (int) textHeight - (int) drawablePadding - diggButton.getMeasuredHeight()) / 2;
                        break;
                    default:
                        break;
                }
                int iconLeft = (layoutWidth - diggButton.getMeasuredWidth()) / 2;
                textX = (layoutWidth - textWidth) / 2;
                if (layoutMode == 2) {
                    diggButton.layout(iconLeft, iconTop, iconLeft + diggButton.getMeasuredWidth(), iconTop + diggButton.getMeasuredWidth());
                    textY = iconTop + drawablePadding + diggButton.getMeasuredHeight() - fontMetrics.ascent;
                } else {
                    textY = iconTop - fontMetrics.ascent;
                    // In mode 3 the text takes the top slot, so the icon moves down by the text
                    // height plus the padding.
                    iconTop += (int) textHeight + (int) drawablePadding;
                    diggButton.layout(iconLeft, iconTop, iconLeft + diggButton.getMeasuredWidth(), iconTop + diggButton.getMeasuredWidth());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Empty text draws nothing; the background and the icon child are still drawn.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        canvas.drawText(text, 0, text.length(), textX, textY, textPaint);
    }
}
