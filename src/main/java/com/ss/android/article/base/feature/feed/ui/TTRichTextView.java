/*
 * TextView for rich text that can hold inline image spans and clickable text spans. setText
 * detaches the old images, records whether the new text has InlineImageSpans, may cut the text and
 * append an ellipsis string, and re-attaches images if they were attached before. Window attach,
 * detach and temporary detach call attachImages and detachImages, and the attached flag records
 * which ran last. A touch-down is accepted only when it lands on a ClickableTextSpan.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.view.MotionEvent;
import android.widget.TextView;

import com.facebook.drawee.drawable.ForwardingDrawable;
import com.ss.android.article.base.util.span.ClickableTextSpan;
import com.ss.android.article.base.util.span.CustomMovementMethod;
import com.ss.android.feed.R;

@SuppressLint("AppCompatCustomView")
public class TTRichTextView extends TextView {
    private boolean hasImages;
    private int lineCount;
    private int defaultLines;
    private int maxLines;
    private StaticLayout staticLayout;
    private boolean attached = false;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence current = getText();
        // Text that is not Spannable never matches a span, so its down events are always refused.
        Spannable spannable = current instanceof Spannable ? (Spannable) current : null;
        ClickableTextSpan touchedSpan = findTouchedSpan(this, spannable, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on ACTION_DOWN means this view receives no more events of that
                // gesture, so presses outside clickable spans go to the parent.
                if (touchedSpan != null) {
                    return super.onTouchEvent(event);
                }
                return false;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // 已挂载图片时先卸载旧的图片
        boolean wasAttached = attached;
        // Images are detached from the old text before super.setText replaces it, because
        // getImages reads whatever text is current.
        if (hasImages && wasAttached) {

            detachImages();
            hasImages = false;
        }


        //检测当前textview input 里是否含有图片
        if (text instanceof Spanned) {
            InlineImageSpan[] inlineImageSpans = ((Spanned) text).getSpans(0, text.length(), InlineImageSpan.class);
            hasImages = inlineImageSpans.length > 0;
        }


        if (lineCount > maxLines && staticLayout != null && maxLines > 0) {
            int lineCount = defaultLines;
            int lineEnd = staticLayout.getLineEnd(lineCount - 1);
            if (lineEnd < text.length()) {
                // The text is cut 5 characters before the end of line defaultLines in
                // staticLayout. With a line end of 40, characters 0–34 are kept and the ellipsis
                // string follows; maxLines is not applied on this path.
                int replaceEnd = lineEnd - 5;
                if (replaceEnd > 0) {
                    //截断文本并追加省略文案
                    SpannableStringBuilder r = new SpannableStringBuilder(text.subSequence(0, replaceEnd));
                    SpannableString ellipsis = new SpannableString(getContext().getString(R.string.u11_ellipsize_text));
                    r.append(ellipsis);

                    //调用源码逻辑， 设置text
                    super.setText(r, type);

                    //重新挂载图片
                    if (hasImages && wasAttached) {
                        attachImages();
                    }

                    this.setMovementMethod(CustomMovementMethod.getInstance());
                    return;
                }
            }
        }

        // This is where maxLines reaches the TextView, because the setMaxLines override only
        // stores the value; a new limit takes effect on the next setText.
        if(maxLines>0) {
            super.setMaxLines(maxLines);
        }
        super.setText(text, type);

        //重新挂载图片
        if (hasImages && wasAttached) {
            attachImages();
        }

        // The movement method is set again on both return paths, after each new text.
        this.setMovementMethod(CustomMovementMethod.getInstance());
    }


    private ClickableTextSpan findTouchedSpan(TextView widget, Spannable buffer,
                                              MotionEvent event) {

        if (null == buffer) {
            return null;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Turns the touch point into layout coordinates by removing padding and adding scroll,
        // then maps it to a character offset. The first ClickableTextSpan covering that offset is
        // returned.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableTextSpan[] spans = buffer.getSpans(off, off, ClickableTextSpan.class);
        if (spans.length > 0) {
            return spans[0];
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachImages();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachImages();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        detachImages();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        attachImages();
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // With images present, any drawable invalidation redraws the whole view rather than only
        // that drawable's area.
        if (hasImages) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Also accepts animatable drawables wrapped in ForwardingDrawable while images are
        // present, so their animation frames can be scheduled on this view.
        return super.verifyDrawable(who)
                || (hasImages &&
                (who instanceof ForwardingDrawable) &&
                ((ForwardingDrawable) who).getCurrent() instanceof Animatable);
    }

    final void attachImages() {
        for (InlineImageSpan span : getImages()) {
            span.onAttach(this);
        }
        attached = true;
    }

    private InlineImageSpan[] getImages() {
        // Returns an empty array when there are no images or the text is empty, so the attach and
        // detach loops then do nothing.
        if (hasImages && length() > 0) {
            return ((Spanned) getText()).getSpans(0, length(), InlineImageSpan.class);
        } else {
            return new InlineImageSpan[0];
        }
    }

    final void detachImages() {
        for (InlineImageSpan span : getImages()) {
            Drawable drawable = span.getDrawable();
            if (drawable != null) {
                // Pending frame callbacks for each span's drawable are cancelled before the span
                // is detached.
                unscheduleDrawable(drawable);
            }
            span.onDetach();
        }
        attached = false;
    }


    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setDefaultLines(int defaultLines) {
        // Values that are not positive or exceed maxLines are ignored. Set maxLines first: while
        // it is 0, every value is rejected.
        if(defaultLines > maxLines || defaultLines <=0){
            return;
        }
        this.defaultLines = defaultLines;
    }

    protected TTRichTextView() {
        super(null);
    }
}
