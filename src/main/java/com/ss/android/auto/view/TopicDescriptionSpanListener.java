/*
 * A span click lifts the view's line limit before setting the full text, so the new text is laid
 * out without being cut off again.
 */
package com.ss.android.auto.view;

import com.ss.android.article.base.util.span.ClickableTextSpan;

/**
 * A tap on "展开": the span carries the whole text, which is shown again with no line limit.
 */
final class TopicDescriptionSpanListener implements ClickableTextSpan.SpanActionListener {
    final TopicDescriptionTextView view;

    TopicDescriptionSpanListener(TopicDescriptionTextView view) {
        this.view = view;
    }

    @Override
    public void onSpanClick(String fullText) {
        view.setMaxLineNum(Integer.MAX_VALUE);
        view.setText(fullText);
    }
}
