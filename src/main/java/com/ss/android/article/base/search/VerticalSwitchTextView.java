/*
 * Draws one line of text with a bitmap icon before it, and moves between a primary and a secondary
 * entry by sliding them vertically as a progress value changes. onMeasure reads the padding and
 * font metrics and derives the baseline and icon offsets from them. It also puts a search hint
 * into an empty list and passes the list to setTextContent. setTextContent shortens each entry
 * through truncateContents and takes the first two as the texts that onDraw places. onMeasure
 * dereferences the icon, the paint and the contents list, so all three must exist before the first
 * measure pass.
 */
package com.ss.android.article.base.search;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.ss.android.article.base.R;

import java.util.ArrayList;
import java.util.List;

public class VerticalSwitchTextView extends TextView {

    public interface Callback {
    }

    public Callback callback;
    private ValueAnimator animator;
    private List<String> contents;
    private List<String> displayTexts;
    private String primaryText;
    private String secondaryText;
    private int contentCount;
    private float primaryTextX;
    private float secondaryTextX;
    private float ellipsisWidth;
    private String ellipsisSuffix;
    private Bitmap icon;
    /**
     * 0 centres both texts in the area after padding and icon spacing; 1 places each text half its
     * own width past the left padding, the icon and the spacing.
     */
    private int alignment;
    private TextUtils.TruncateAt truncateAt;
    private float textSize;
    private Paint paint;
    private Paint.FontMetrics fontMetrics;
    private int viewWidth;
    private int viewHeight;
    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;
    private int paddingTop;
    /**
     * Baseline y of an entry at rest: the top padding plus the distance from the font top to the
     * baseline.
     */
    private float ascentOffset;
    private int iconSpacing;
    /**
     * Subtracted from a baseline to get the icon's top so the icon's centre lines up with the
     * text's visual middle.
     */
    private int iconOffsetY;
    /**
     * At 0 the primary entry sits on its baseline; it rises until 0.5, and from there the
     * secondary entry comes up from below and lands on the baseline at 1.
     */
    private float switchProgress;
    private int switchDuration;
    private int idleDuration;
    private int offsetY;
    private boolean animationEnable;
    private Context context;

    // Shortens every entry so that it fits beside the icon, ending it with the ellipsis suffix.
    // The shortened list is kept apart from the source list, so a later pass starts from the full
    // text.
    private void truncateContents() {
        displayTexts = new ArrayList<String>();
        if (contents != null && contents.size() != 0) {
            for (String content : contents) {
                // The room is the view width minus both paddings, the icon width and the icon
                // spacing, e.g. 300 - 10 - 10 - 20 - 8 = 252; with an ellipsis 12 wide, a cut
                // prefix may use up to 240.
                int remainedTextWidth = viewWidth - paddingLeft - paddingRight - icon.getWidth() - iconSpacing;
                float remainedTextWidthF = (float) remainedTextWidth - this.ellipsisWidth;
                // With no room at all, the entry is replaced by an empty string so the list keeps
                // one slot per input.
                if (remainedTextWidth <= 0) {
                    this.displayTexts.add("");
                } else if ((double) this.paint.measureText(content, 0, content.length()) < (double) ((float) remainedTextWidth)) {
                    this.displayTexts.add(content);
                } else if (remainedTextWidthF <= 0.0F) {
                    this.displayTexts.add(this.ellipsisSuffix);
                } else {
                    float[] widths = new float[content.length()];
                    this.paint.getTextWidths(content, 0, content.length(), widths);
                    float cuttedTextWidth = 0.0F;
                    // Only END truncation adds a cut entry; with any other mode an over-long entry
                    // is kept whole, so the list keeps one entry per input.
                    if (this.truncateAt == TextUtils.TruncateAt.END) {
                        for (int i = 0; i < widths.length; ++i) {
                            cuttedTextWidth += widths[i];
                            // Character widths are summed until they pass the budget; the
                            // character that overflows is excluded. E.g. with 10-wide characters
                            // and a 240 budget, the 25th character tips it over, so 24 characters
                            // plus the suffix are kept.
                            if (cuttedTextWidth > remainedTextWidthF) {
                                this.displayTexts.add(content.substring(0, i) + this.ellipsisSuffix);
                                break;
                            }
                        }
                    } else {
                        this.displayTexts.add(content);
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is taken from the spec size whatever its mode, and the height computed below
        // ignores the height spec.
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.paddingLeft = this.getPaddingLeft();
        this.paddingRight = this.getPaddingRight();
        this.paddingBottom = this.getPaddingBottom();
        this.paddingTop = this.getPaddingTop();
        this.textSize = this.getTextSize();
        this.paint.setTextSize(this.textSize);
        this.fontMetrics = this.paint.getFontMetrics();
        // fontMetrics.top is negative, so negating it gives the distance from the font top down to
        // the baseline.
        this.ascentOffset = -1.0F * this.fontMetrics.top + (float) this.paddingTop;
        this.viewHeight = Math.round(this.fontMetrics.bottom - this.fontMetrics.top) + this.paddingBottom + this.paddingTop;
        // (descent - ascent)/2 - descent is how far the text's middle sits above the baseline;
        // adding half the icon height gives the icon's top offset. E.g. ascent -30, descent 8,
        // icon 20: 19 - 8 + 10 = 21, so with a baseline at 40 the icon spans 19 to 39 and is
        // centred at 29. The half icon height uses integer division.
        this.iconOffsetY = Math.round((this.fontMetrics.descent - this.fontMetrics.ascent) / 2.0F - this.fontMetrics.descent + (float) (this.icon.getHeight() / 2));
        this.setMeasuredDimension(this.viewWidth, this.viewHeight);
        // The hint is added to the same list object that setTextContent stored, so the caller's
        // list gains that entry.
        if (this.contents.size() == 0) {
            this.contents.add(this.getResources().getString(R.string.search_hint));
        }

        // This runs on every measure pass so truncation always uses the latest width and text
        // size.
        this.setTextContent(this.contents);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.contents.size() > 0) {
            switch (this.alignment) {
                case 0:
                    // Both texts share the midpoint of the width left after padding and icon
                    // spacing; the icon width is not subtracted. E.g. width 300, paddings 10,
                    // spacing 8: (272 / 2) + 8 + 10 = 154.
                    this.primaryTextX = this.secondaryTextX = (float) ((this.viewWidth - this.paddingLeft - this.paddingRight - this.iconSpacing) / 2 + this.iconSpacing + this.paddingLeft);
                    break;
                case 1:
                    // Each x is built from the width of the text that is later drawn at it, which
                    // is why primaryTextX uses secondaryText and the reverse. This case falls
                    // through to an empty default.
                    this.primaryTextX = (float) this.paddingLeft + this.paint.measureText(this.secondaryText) / 2.0F + (float) this.icon.getWidth() + (float) this.iconSpacing;
                    this.secondaryTextX = (float) this.paddingLeft + this.paint.measureText(this.primaryText) / 2.0F + (float) this.icon.getWidth() + (float) this.iconSpacing;
                default:
            }
            // The icon's left edge is the text x minus half the text width, the left padding and
            // the icon width; with alignment 1 this works out to the icon spacing.
            int circleIconLeft1 = Math.round(this.primaryTextX - this.paint.measureText(this.secondaryText) / 2.0F - (float) this.paddingLeft - (float) this.icon.getWidth());
            int circleIconLeft2 = Math.round(this.secondaryTextX - this.paint.measureText(this.primaryText) / 2.0F - (float) this.paddingLeft - (float) this.icon.getWidth());
            // With ascentOffset 40: progress 0 gives 40 (primary on its baseline), 0.25 gives 20,
            // 0.5 gives 0 (secondary drawn at 80, below the line), and 1 gives -40 (secondary at
            // 40, on its baseline).
            this.offsetY = Math.round(this.ascentOffset * 2.0F * (0.5F - this.switchProgress));
            // A positive shift draws the primary entry moving up; zero or less draws the secondary
            // entry one line lower, offset by the same shift.
            if (this.offsetY > 0) {
                canvas.drawBitmap(this.icon, (float) circleIconLeft2, (float) (this.offsetY - this.iconOffsetY), this.paint);
                canvas.drawText(this.primaryText, this.secondaryTextX, (float) this.offsetY, this.paint);
            } else {
                canvas.drawBitmap(this.icon, (float) circleIconLeft1, this.ascentOffset * 2.0F + (float) this.offsetY - (float) this.iconOffsetY, this.paint);
                canvas.drawText(this.secondaryText, this.primaryTextX, this.ascentOffset * 2.0F + (float) this.offsetY, this.paint);
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The stored context is dropped and any running animator is cancelled, so no animation
        // frames continue after the view leaves the window.
        this.context = null;
        if (this.animator != null) {
            this.animator.cancel();
        }

    }

    public void setCbInterface(Callback callback) {
        this.callback = callback;
    }

    public void setSwitchDuration(int duration) {
        this.switchDuration = duration;
        this.animator.setDuration((long) duration);
    }

    public void setIdleDuration(int delay) {
        this.idleDuration = delay;
        this.animator.setStartDelay((long) delay);
    }

    public void setAlignment(String alignment) {
        // Null or "left" selects alignment 1; any other string, such as "center", selects 0.
        if (alignment != null && !alignment.equals("left")) {
            this.alignment = 0;
        } else {
            this.alignment = 1;
        }

    }

    public void setTextContent(List<String> contents) {
        // A null or empty list is ignored and the previous texts and progress are kept.
        if (contents != null && contents.size() != 0) {
            this.contents = contents;
            this.truncateContents();
            // Resetting progress makes the next draw show the primary entry on its baseline.
            this.switchProgress = 0.0F;
            this.contentCount = this.displayTexts.size();
            // A single entry fills both slots, so a switch shows the same text again.
            if (this.contentCount == 1) {
                this.secondaryText = this.displayTexts.get(0);
                this.primaryText = this.displayTexts.get(0);
                this.invalidate();
            } else {
                this.primaryText = this.displayTexts.get(0);
                this.invalidate();
                this.secondaryText = this.displayTexts.get(1);
            }
        }
    }

    public void setAnimationEnable(boolean animationEnable) {
        this.animationEnable = animationEnable;
    }

    public boolean getAnimationEnable() {
        return this.animationEnable;
    }

    protected VerticalSwitchTextView() {
        super(null);
    }
}
