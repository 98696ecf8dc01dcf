/*
 * Shows text cut to a fixed length followed by four dots and a clickable label, and calls a
 * ReadMoreClickListener when the label is tapped. Every setText stores the full text and rebuilds
 * what is shown through buildDisplayText, and setTrimLength rebuilds it again. The label text is
 * read only when the text is next built, and its color only when it is drawn.
 */
package com.ss.android.globalcard.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 显示”阅读全文“之类的TextView
 */
@SuppressLint("AppCompatCustomView")
public class ReadMoreTextView extends TextView {

    private CharSequence collapsedText;
    private CharSequence fullText;
    private BufferType bufferType;
    /**
     * One span instance is reused on every rebuilt text.
     */
    private ReadMoreClickSpan clickSpan = new ReadMoreClickSpan();
    private int trimLength;
    private int clickableTextColor;
    private ReadMoreClickListener readMoreListener;

    protected ReadMoreTextView() {
        super(null);
    }

    public ReadMoreTextView(Context context) {
        super(context);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyText() {
        super.setText(getDisplayableText(), bufferType);
        // LinkMovementMethod lets the ClickableSpan receive taps; the transparent highlight hides
        // the pressed background.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setReadMoreClickListener(ReadMoreClickListener readMoreListener) {
        this.readMoreListener = readMoreListener;
    }

    private CharSequence getDisplayableText() {
        return buildDisplayText(fullText);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        bufferType = type;
        applyText();
    }

    private CharSequence buildDisplayText(CharSequence fullText) {
        // Null or empty text is shown as given, with no label.
        if (!TextUtils.isEmpty(fullText)) {
            fullText = appendCollapsedSuffix(fullText);
        }
        return fullText;
    }

    private CharSequence appendCollapsedSuffix(CharSequence text) {
        //截取前 trimLength + 1 个字符
        int end = Math.min(trimLength + 1, text.length());
        SpannableStringBuilder builder = new SpannableStringBuilder(
                text, 0, end);
        builder.append("....").append(collapsedText);
        return attachClickSpan(builder, collapsedText);
    }

    private CharSequence attachClickSpan(SpannableStringBuilder spannable,
                                         CharSequence moreText) {
        // The span covers only the trailing label, measured back from the end of the builder.
        spannable.setSpan(
                clickSpan,// span to add
                spannable.length() - moreText.length(),// start
                spannable.length(), // end
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// text will span between
        return spannable;
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        applyText();
    }

    public void setColorClickableText(int color) {
        clickableTextColor = color;
    }

    /**
     * 点击全文文字
     */
    private class ReadMoreClickSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            if (readMoreListener != null) {
                readMoreListener.onReadMoreClick();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Read at draw time, so the span uses whatever color is current.
            ds.setColor(clickableTextColor);
        }

    }

    public void setTrimCollapsedText(CharSequence collapsedText) {
        this.collapsedText = collapsedText;
    }

    public interface ReadMoreClickListener {
        public void onReadMoreClick();
    }

}
