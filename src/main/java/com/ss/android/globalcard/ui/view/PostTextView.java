/*
 * Shows post text trimmed to a maximum line count, with a colored clickable ellipsis appended when
 * the text overflows. The view hides itself for empty text. setText measures the text with a
 * StaticLayout at a fixed width derived from the screen and trims the last allowed line so the
 * ellipsis fits. The constructor installs ClickableMovementMethod so link spans respond to taps,
 * while the view itself stays non-clickable unless setShouldConsumeEvent(true) is called.
 */
package com.ss.android.globalcard.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.textlayout.TextLayoutHelper;
import com.ss.android.globalcard.util.ClickableMovementMethod;
import com.ss.android.globalcard.util.TextLinkSpan;

@SuppressLint("AppCompatCustomView")
public class PostTextView extends TextView {
    private boolean shouldConsumeEvent;
    private SpanInterceptor spanInterceptor;
    private int maxLines = 3;
    private String ellipsisText;
    private int ellipsisTextColor;
    private int ellipsisHighlightColor;
    private int ellipsisSpanLength;

    public PostTextView(Context context) {
        this(context, null);
    }

    public PostTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The five styled attributes are read by index. The default line limit is 3 and the default
     * colors are 0xFF3296FA. When no ellipsis text is given, a string resource is used and its
     * last two characters receive the link span.
     */
    public PostTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, unnamed.StyleableAttributes.postTextViewAttrs);
        maxLines = a.getInt(0, 3);
        ellipsisText = a.getString(1);
        ellipsisTextColor = a.getColor(2, 0xFF3296FA);
        ellipsisHighlightColor = a.getColor(3, 0xFF3296FA);
        ellipsisSpanLength = a.getInt(4,0);
        if(TextUtils.isEmpty(ellipsisText)){
            ellipsisText = getContext().getString(R.string.a2o);
            ellipsisSpanLength = 2;
        }
        a.recycle();
        setMovementMethodCompat(ClickableMovementMethod.getInstance());
    }

    /**
     * For empty text the view becomes GONE and super.setText is not called, so the previous text
     * stays set.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // A set interceptor replaces the incoming text completely with what it returns.
            if(spanInterceptor != null){
                text = spanInterceptor.intercept();
            }
            // Line breaks are measured at the screen's short side minus 30dp, not at this view's
            // measured width.
            StaticLayout staticLayout = TextLayoutHelper.createStaticLayout(text,this,(int) (LayoutUtils.getShortSide() - ViewUtils.dip2Px(getContext(),30)));
            if (ellipsisText != null && staticLayout.getLineCount() > maxLines) {
                int trimIndex = staticLayout.getLineEnd(maxLines - 1);
                // Trimming happens only when text continues past the last allowed line and that
                // line ends beyond the ellipsis length; otherwise the full text is shown.
                if(trimIndex < text.length() && trimIndex - ellipsisText.length() > 0){
                    int mStart = staticLayout.getLineStart(maxLines - 1);
                    int mEnd = staticLayout.getLineEnd(maxLines - 1);

                    // The kept text ends at the last allowed line's end minus the character count
                    // that measureTrailingFit returns for fitting the ellipsis on that line.
                    CharSequence trimDisplayText = text.subSequence(0, mEnd - TextLayoutHelper.measureTrailingFit(getPaint(), ellipsisText, text, mStart, mEnd, staticLayout.getWidth()));
                    SpannableStringBuilder ssb = new SpannableStringBuilder(trimDisplayText);
                    ssb.append(ellipsisText);
                    SpannableString spannableString = SpannableString.valueOf(ssb);

                    // The link span covers the last ellipsisSpanLength characters of the result;
                    // with the default ellipsis that is its final two characters.
                    spannableString.setSpan(new TextLinkSpan("", null,ellipsisTextColor,ellipsisHighlightColor), ssb.length() - ellipsisSpanLength, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    super.setText(spannableString, type);
                }else{
                    super.setText(text, type);
                }

            }else{
                super.setText(text, type);
            }
        }


    }

    /**
     * 设置setMovementMethodCompat之后，默认点击就不是TextView的click事件了，而是setMovementMethod的click。如果不希望这样，就调用
     * setFocusable()、setClickable() 和 setLongClickable()
     */
    public void setMovementMethodCompat(MovementMethod movement) {
        setMovementMethod(movement);
        if (!shouldConsumeEvent) {
            setShouldConsumeEvent(false);
        }
    }

    public void setShouldConsumeEvent(boolean consume) {
        shouldConsumeEvent = consume;
        setFocusable(consume);
        setClickable(consume);
        setLongClickable(consume);
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    /**
     * 需要在setText之前调用
     */
    public void setSpanIntercept(SpanInterceptor interceptor){
        this.spanInterceptor = interceptor;
    }
    public interface SpanInterceptor{
        CharSequence intercept();
    }
}
