/*
 * Draws one line of hint text beside a search icon and cycles through a list of hints with a
 * vertical slide. setTextContent fits each hint to the width left after the icon, adding an
 * ellipsis where needed, and onMeasure repeats this fitting at each new width. A 0-to-1
 * ValueAnimator waits idleDuration, then runs for switchDuration. The update listener copies its
 * value into animationFraction, and onDraw uses that fraction to move the current text up and out
 * and then the next text in from below. The end listener advances curIndex and posts a restart,
 * and stopAnimation together with the stopped flag ends the cycle.
 */
package com.ss.android.article.base.search;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.StyleableAttributes;

public class AutoVerticalSwitchTextView extends TextView implements View.OnClickListener {
    private TextUtils.TruncateAt ellipsize;
    /**
     * A single animator instance is reused. Its duration and start delay follow switchDuration and
     * idleDuration.
     */
    ValueAnimator animator;
    String currentText;
    /**
     * Measured in pixels from the view top: minus fontMetrics.top, plus the top padding. For
     * example, a top of -28 with 4 px of padding gives 32.
     */
    private float baseline;
    private int paddingLeft = 0;
    private int paddingBottom = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int viewHeight = 0;
    private Paint paint;
    private Context context;
    private Bitmap icon;
    private int iconOffsetY;
    private int viewWidth;
    String nextText;
    private float textSize;
    private int yOffset = 0;
    private float currentTextX;
    private float nextTextX;
    private List<String> displayTexts;
    int textCount;
    int curIndex = 0;
    private float textWidth = 0.0F;
    private int switchDuration = 1000;
    int idleDuration = 3000;
    /**
     * 0 means the current text is at rest, 0.5 is the point where drawing hands over to the next
     * text, and 1 means the next text is at rest.
     */
    float animationFraction = 0.0F;
    /**
     * The end listener creates this lazily, and stopAnimation removes it from the view's queue.
     */
    Runnable restartRunnable;
    List<String> texts;
    /**
     * Set to true before the animator is cancelled, so the end callback that a cancel triggers
     * returns without advancing the text.
     */
    boolean stopped;
    /**
     * 1 places the text just after the icon, and 0 centres it in the space to the right of the
     * icon margin.
     */
    private int alignment = 1;
    private int iconMargin = LayoutUtils.dpToPx(10.0F);
    private boolean animationEnabled;
    private Paint.FontMetrics fontMetrics;
    public AutoVerticalSwitchTextView.SwitchCallback callback;
    private String ellipsisText;
    /**
     * The caller's untruncated list, which is fitted again at each measure.
     */
    private List<String> sourceTexts;

    public AutoVerticalSwitchTextView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AutoVerticalSwitchTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AutoVerticalSwitchTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        // Attribute index 0 is the switch duration (default 1000 ms) and index 1 is the idle time
        // (default 3000 ms). The finally block recycles the array even if a read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttributes.autoVerticalSwitchTextViewAttrs);

        try {
            this.switchDuration = typedArray.getInt(0, 1000);
            this.idleDuration = typedArray.getInt(1, 3000);
        } finally {
            typedArray.recycle();
        }

        this.setOnClickListener(this);
        this.paint = this.getPaint();
        this.icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.search_icon);
        // With centre alignment, the x given to drawText is the midpoint of the text, which is why
        // onDraw adds half the measured width.
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.ellipsisText = this.getContext().getString(R.string.ellipsis);
        // Despite its name, this field holds the width of the ellipsis string, which is reserved
        // when a text is truncated.
        this.textWidth = this.paint.measureText(this.ellipsisText);
        this.ellipsize = this.getEllipsize();
        this.texts = new ArrayList();
        this.textCount = this.texts.size();
        this.animator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration((long)this.switchDuration);
        this.animator.setStartDelay((long)this.idleDuration);
        this.animator.addUpdateListener(new SwitchAnimatorUpdateListener(this));
        this.animator.addListener(new SwitchAnimatorEndListener(this));
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.paddingLeft = this.getPaddingLeft();
        this.paddingRight = this.getPaddingRight();
        this.paddingBottom = this.getPaddingBottom();
        this.paddingTop = this.getPaddingTop();
        this.textSize = this.getTextSize();
        this.paint.setTextSize(this.textSize);
        this.fontMetrics = this.paint.getFontMetrics();
        this.baseline = -1.0F * this.fontMetrics.top + (float) this.paddingTop;
        // The height fits exactly one line of text plus vertical padding. The width is taken from
        // the spec size whatever the measure mode.
        this.viewHeight = Math.round(this.fontMetrics.bottom - this.fontMetrics.top) + this.paddingBottom + this.paddingTop;
        // Gives the distance from the baseline up to the icon's top that centres the icon on the
        // text. For example, with ascent -24, descent 6 and an icon 20 px high: 15 - 6 + 10 = 19.
        // The icon then spans baseline-19 to baseline+1, so its centre sits at baseline-9, the
        // middle of the text.
        this.iconOffsetY = Math.round((this.fontMetrics.descent - this.fontMetrics.ascent) / 2.0F - this.fontMetrics.descent + (float) (this.icon.getHeight() / 2));
        this.setMeasuredDimension(this.viewWidth, this.viewHeight);
        // With nothing set, a default search hint is added so there is always something to draw.
        if (this.texts.size() == 0) {
            this.texts.add(this.getResources().getString(R.string.search_default_hint));
        }

        // Prefers the original caller list, so a wider measure can bring back text that an earlier
        // narrow pass had truncated.
        this.setTextContent(this.sourceTexts != null ? this.sourceTexts : this.texts);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.texts.size() <= 0) {
            return;
        }

        switch (this.alignment) {
            case 0:
                // Uses integer arithmetic. For example, viewWidth 300 with no padding and
                // iconMargin 30 gives 270 / 2 + 30 = 165.
                this.currentTextX = (this.viewWidth - this.paddingLeft - this.paddingRight - this.iconMargin) / 2 + this.iconMargin + this.paddingLeft;
                this.nextTextX = this.currentTextX;
                break;
            case 1:
                // The midpoint is the left padding plus the icon width, the icon margin and half
                // the text width, so the text starts right after the icon.
                this.nextTextX = (float) this.paddingLeft + this.paint.measureText(this.nextText) / 2.0F + (float) this.icon.getWidth() + (float) this.iconMargin;
                this.currentTextX = (float) this.paddingLeft + this.paint.measureText(this.currentText) / 2.0F + (float) this.icon.getWidth() + (float) this.iconMargin;
        }

        // Positive offset: current text still sliding out; otherwise the next text slides in
        int offset = Math.round(this.baseline * 2.0F * (0.5F - this.animationFraction));
        this.yOffset = offset;
        // With baseline 30: at fraction 0.25 the offset is 15, and the current text is drawn at y
        // 15. At 0.75 the offset is -15, and the next text is drawn at 45. At 1 the next text is
        // drawn at 60 - 30 = 30, its resting line.
        if (this.yOffset > 0) {
            canvas.drawText(this.currentText, this.currentTextX, (float) this.yOffset, this.paint);
        } else {
            canvas.drawText(this.nextText, this.nextTextX, 2.0F * this.baseline + (float) this.yOffset, this.paint);
        }
        // The icon is always drawn at the left padding, whatever the alignment.
        canvas.drawBitmap(this.icon, (float) this.paddingLeft, this.baseline - (float) this.iconOffsetY, null);

    }

    public void onClick(View view) {
        // Reports the index of the text that is showing at rest.
        if (this.textCount >= this.curIndex && this.callback != null) {
            this.callback.onItemClick(this.curIndex);
        }

    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.context = null;
        if (this.animator != null) {
            // Stops the switching cycle once the view leaves the window.
            this.animator.cancel();
        }

    }

    public void setCbInterface(AutoVerticalSwitchTextView.SwitchCallback callback) {
        this.callback = callback;
    }

    /**
     * Applies to the animator at once, including a run already in progress.
     */
    public void setSwitchDuration(int duration) {
        this.switchDuration = duration;
        this.animator.setDuration((long) duration);
    }

    /**
     * startAnimation sets this start delay again from idleDuration before each start.
     */
    public void setIdleDuration(int duration) {
        this.idleDuration = duration;
        this.animator.setStartDelay((long) duration);
    }

    public void setAlignment(String align) {
        byte alignVal;
        // Null or "left" gives 1, the left-aligned layout. Any other string gives 0, the centred
        // layout.
        if (align != null && !align.equals("left")) {
            alignVal = 0;
        } else {
            alignVal = 1;
        }

        this.alignment = alignVal;
    }

    public void setTextContent(List<String> list) {
        // A null or empty list is ignored, and the previous texts stay in place.
        if (list != null && list.size() != 0) {
            this.texts = list;
            this.sourceTexts = list;
            this.displayTexts = new ArrayList();
            if (this.texts != null && this.texts.size() != 0) {
                Iterator iterator = this.texts.iterator();

                while (iterator.hasNext()) {
                    String text = (String) iterator.next();
                    // Example: viewWidth 300, 10 px padding on each side, a 30 px icon and a 10 px
                    // margin leave 240 px.
                    int availableWidth = this.viewWidth - this.paddingLeft - this.paddingRight - this.icon.getWidth() - this.iconMargin;
                    float availableWidthFloat = (float) availableWidth;
                    float textAvailableWidth = availableWidthFloat - this.textWidth;
                    // Before the first measure viewWidth is 0, so every entry becomes "". The next
                    // onMeasure fits the list again at the real width.
                    if (availableWidth <= 0) {
                        this.displayTexts.add("");
                    } else if (this.paint.measureText(text, 0, text.length()) < availableWidthFloat) {
                        this.displayTexts.add(text);
                    } else if (textAvailableWidth <= 0.0F) {
                        this.displayTexts.add(this.ellipsisText);
                    } else {
                        int len = text.length();
                        float[] widths = new float[len];
                        this.paint.getTextWidths(text, 0, text.length(), widths);
                        // Only END truncation is handled; with any other ellipsize the over-long
                        // text is kept whole and clipped at the view edge.
                        if (this.ellipsize == TextUtils.TruncateAt.END) {
                            float accumulatedWidth = 0.0F;

                            // Example: 100 px available, a 12 px ellipsis and 10 px characters.
                            // The running width first passes 88 at i = 8 (90 px), so the first 8
                            // characters are kept and the ellipsis is appended.
                            for (int i = 0; i < len; ++i) {
                                accumulatedWidth += widths[i];
                                if (accumulatedWidth > textAvailableWidth) {
                                    this.displayTexts.add(text.substring(0, i) + this.ellipsisText);
                                    break;
                                }
                            }
                        } else {
                            this.displayTexts.add(text);
                        }
                    }
                }
            }

            // The truncated copies replace texts; the caller's list is kept in sourceTexts for
            // re-measuring.
            this.texts = this.displayTexts;
            this.animationFraction = 0.0F;
            this.textCount = this.texts.size();
            // Keeps the index in range when the new list is shorter. textCount is at least 1 here
            // because the list is non-empty. For example, index 4 with 3 texts becomes 1.
            this.curIndex = this.curIndex % this.textCount;
            // With a single text, current and next are the same string, so a switch redraws the
            // same words.
            if (this.textCount == 1) {
                this.nextText = this.texts.get(0);
                this.currentText = this.texts.get(0);
                this.invalidate();
            } else {
                this.currentText = this.texts.get(this.curIndex);
                this.invalidate();
                this.nextText = this.texts.get((this.curIndex + 1) % this.textCount);
            }

        }
    }

    public int getCurIndex() {
        return this.curIndex;
    }

    public final void stopAnimation() {
        if (this.restartRunnable != null) {
            try {
                this.removeCallbacks(this.restartRunnable);
                this.restartRunnable = null;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        this.stopped = true;
        this.animator.cancel();
    }

    public final void startAnimation() {
        // With fewer than two texts there is nothing to cycle, so nothing starts.
        if (this.texts != null && this.texts.size() > 1) {
            // If the animation stopped partway through a switch, this moves on to the next text,
            // so the display is not left part-way through the slide.
            if (this.animationFraction != 0.0F) {
                this.animationFraction = 0.0F;
                this.curIndex = ++this.curIndex % this.textCount;
                this.currentText = this.texts.get(this.curIndex);
                this.nextText = this.texts.get((this.curIndex + 1) % this.textCount);
            }

            // stopAnimation clears any pending restart and cancels with stopped set to true, so
            // the end callback from that cancel does not advance the index. The flag is cleared
            // only after that.
            this.stopAnimation();
            this.stopped = false;
            this.invalidate();
            this.animator.setStartDelay((long) this.idleDuration);
            this.animator.start();
        }
    }

    public void setAnimationEnable(boolean animationEnable) {
        this.animationEnabled = animationEnable;
    }

    public boolean getAnimationEnable() {
        return this.animationEnabled;
    }

    /**
     * onSwitch is called each time the index advances, before the new texts are assigned.
     * onItemClick receives the current index.
     */
    public interface SwitchCallback {
        void onSwitch();

        void onItemClick(int index);
    }
}
