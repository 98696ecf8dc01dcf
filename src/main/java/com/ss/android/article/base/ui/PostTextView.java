/*
 * A TextView that hides itself for empty text and otherwise measures the text at a fixed width
 * with its own StaticLayout. When the text needs more lines than the stored limit (three unless
 * setMaxLines was called), it keeps the text up to a cut point on the last allowed line and
 * appends a suffix string whose last two characters carry a ToggleSpan. setMaxLines only records
 * the limit for this truncation and does not reach TextView's own line limit.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.auto.TextFitUtils;
import com.ss.android.article.base.link.SpanMovementMethod;
import com.ss.android.article.base.link.ToggleSpan;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

public class PostTextView extends TextView {

    // No initializers here: TextView's constructor may call setMaxLines before field
    // initializers run, and an initializer would overwrite that value.
    private int maxLines;
    private boolean maxLinesSet;

    public PostTextView(Context context) {
        super(context);
        // Defaults to three lines only when the superclass constructor has not already called
        // setMaxLines.
        if (!maxLinesSet) maxLines = 3;
    }

    public PostTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (!maxLinesSet) maxLines = 3;
    }

    public PostTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!maxLinesSet) maxLines = 3;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // The width comes from the screen's short side minus 30dp, not from the view's measured
        // width, so truncation can be decided before layout. For example, a 1080px short side at
        // density 3 gives 1080 - 90 = 990px.
        int width = (int) (LayoutUtils.getShortSide() - ViewUtils.dipToPx(getContext(), 30f));
        StaticLayout staticLayout;
        // Line spacing getters exist only from API 16, so older devices measure with multiplier 1
        // and no extra spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            staticLayout = new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        } else {
            staticLayout = new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0, true);
        }

        int lineCount = staticLayout.getLineCount();
        if (lineCount > maxLines) {
            // This is the end offset of the last line allowed, index maxLines - 1.
            int lastLineEndIndex = staticLayout.getLineEnd(maxLines - 1);
            // Truncation only happens when text continues past that line and the offset minus 5
            // stays positive. For example, an end offset of 4 gives -1, so the full text is set
            // below.
            if (lastLineEndIndex < text.length() && (lastLineEndIndex -= 5) > 0) {
                int fitChars = TextFitUtils.countFittingChars(getPaint(),
                        getContext().getString(R.string.truncated_text_suffix),
                        text,
                        staticLayout.getLineStart(maxLines - 1),
                        staticLayout.getLineEnd(maxLines - 1),
                        staticLayout.getWidth());
                // The kept prefix ends fitChars before the last allowed line's end. For example, a
                // line end of 120 with fitChars 4 keeps 116 characters before the suffix.
                CharSequence mergeText = text.subSequence(0,
                        staticLayout.getLineEnd(maxLines - 1) - fitChars);
                SpannableStringBuilder ssb = new SpannableStringBuilder(mergeText);
                ssb.append(getContext().getString(R.string.truncated_text_suffix));
                SpannableString spannableString = SpannableString.valueOf(ssb);
                // The span covers only the last two characters of the combined string, which are
                // the last two characters of the suffix.
                spannableString.setSpan(new ToggleSpan(""), ssb.length() - 2, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                super.setText(spannableString, type);
                setMovementMethod(SpanMovementMethod.getInstance());
                return;
            }
        }
        // Reached when the text fits in maxLines or the truncation condition fails, so the text is
        // shown unchanged.
        super.setText(text, type);
    }

    @Override
    public void setMaxLines(int maxLines) {
        // super is not called, so TextView keeps its own line limit and this value only drives the
        // truncation in setText.
        this.maxLines = maxLines;
        this.maxLinesSet = true;
    }
}
