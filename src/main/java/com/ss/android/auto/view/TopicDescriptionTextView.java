/*
 * Text view that shows a topic description cut to a set number of lines and ends it with a
 * clickable expand suffix. setText measures the text with a StaticLayout as wide as the screen
 * minus 30 dp. If the text needs more than maxLineNum lines, it keeps the text up to the end of
 * the last allowed line, drops five more characters, and appends an ellipsis plus a two-character
 * label that carries a ClickableTextSpan. Empty text hides the view instead. maxLineNum is read
 * only inside setText, so changing it affects only later calls.
 */
package com.ss.android.auto.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.globalcard.textlayout.TextLayoutHelper;
import com.ss.android.article.base.util.span.ClickableTextSpan;
import com.ss.android.article.base.util.span.CustomMovementMethod;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.ugc.R;

public class TopicDescriptionTextView extends TextView {
    int maxLineNum;
    private StaticLayout layout;
    private int lineCount;

    public TopicDescriptionTextView(Context context) {
        super(context);
    }

    public TopicDescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDescriptionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLineNum(int maxLineNum) {
        this.maxLineNum = maxLineNum;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(text)) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(VISIBLE);
            lineCount = Integer.MIN_VALUE;

            layout = TextLayoutHelper.createStaticLayout(text, this, (int) (LayoutUtils
                    .getScreenWidth() - UIUtils.dip2Px(getContext(), 30)));
            lineCount = layout.getLineCount();
            if (lineCount > maxLineNum) {
                // This is the character offset where the last allowed line ends; e.g. with
                // maxLineNum 3 it is the end of line index 2.
                int offset = layout.getLineEnd(maxLineNum - 1);
                if (offset < text.length()) {
                    // leave room for the "...展开" suffix
                    offset -= 5;
                    // If five or fewer characters were kept before the subtraction, the code falls
                    // through and shows the full text.
                    if (offset > 0) {
                        CharSequence content = text.subSequence(0, offset) + "...展开";
                        SpannableString str = new SpannableString(content);
                        // The span covers only the last two characters, the expand label, not the
                        // dots, and it is given the full untruncated text for its listener.
                        str.setSpan(new ClickableTextSpan
                                (text.toString(), spanListener, getResources().getColor(R.color.ssxinzi5), getResources().getColor(R.color.ssxinzi5_press)), content.length() - 2, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        super.setText(str, type);
                        // This installs a movement method so the span can receive taps; it is set
                        // only on the truncated path.
                        setMovementMethod(CustomMovementMethod.getInstance());
                        return;
                    }
                }
            }
            // Text that fits, or that is too short to shorten, is shown whole.
            super.setText(text, type);
        }

    }

    ClickableTextSpan.SpanActionListener spanListener = new TopicDescriptionSpanListener(this);


}
