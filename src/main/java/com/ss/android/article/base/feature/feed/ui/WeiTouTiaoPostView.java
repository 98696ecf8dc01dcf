/*
 * Shows post text, hides itself when the text is empty, and cuts long text down to a shorter
 * preview. It counts lines with a StaticLayout at the screen width minus 30dp and caches the count
 * and the layout on the CellRef. When the count exceeds maxLines, it keeps the first defaultLines
 * lines minus five characters and appends an ellipsis string. With links enabled, the leading
 * topic name becomes a clickable span that opens a thread tab URL. setMaxLines only records the
 * limit and setDefaultLines clamps against it, so maxLines should be set first.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.globalcard.textlayout.TextLayoutHelper;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.text.LineCacheInfo;
import com.ss.android.article.base.util.span.ClickableTextSpan;
import com.ss.android.article.base.util.span.CustomMovementMethod;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.R;

@SuppressLint("AppCompatCustomView")
public class WeiTouTiaoPostView extends TextView {

    protected WeiTouTiaoPostView(Context context) {
        super(context);
    }

    /**
     * Used only as a comparison threshold; it is never passed to the TextView, which only ever
     * receives defaultLines through super.setMaxLines.
     */
    private int maxLines;
    private int defaultLines;
    private CellRef cellRef;
    View.OnClickListener topicEventListener;
    private String topicName;
    private String openUrl;
    private boolean linkEnabled;

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            int width = (int) (LayoutUtils.getScreenWidth()
                    - UIUtils.dip2Px(getContext(), 30));

            int lineCount = 0;

            StaticLayout mContentStaticLayout = null;

            // line count and layout are cached on the cell for the same view/width
            if (cellRef != null) {
                // The cached entry is reused only when the LineCacheInfo for this view and width
                // equals the stored one; otherwise a new layout is built and both cell fields are
                // replaced. Without a cell, lineCount stays 0 and the layout stays null, so no cut
                // happens while maxLines is zero or more.
                Pair<LineCacheInfo, Integer> pair = cellRef.mRightTitleLineCount;
                LineCacheInfo lineCacheInfo = LineCacheInfo.from(this, width);
                if (pair != null && pair.first.equals(lineCacheInfo)) {
                    lineCount = pair.second;
                    mContentStaticLayout = cellRef.mContentStaticLayout;
                } else {
                    mContentStaticLayout = TextLayoutHelper.createStaticLayout(text, this, width);
                    lineCount = mContentStaticLayout.getLineCount();
                    cellRef.mRightTitleLineCount = new Pair<>(lineCacheInfo, lineCount);
                    cellRef.mContentStaticLayout = mContentStaticLayout;
                }
            }
            if(linkEnabled){
                // Adds the thread tab parameter to openUrl for the topic link.
                String tabUrl = openUrl + "&tab_sname=thread";
                CharSequence charSequence = text;
                ClickableTextSpan clickableTextSpan = new ClickableTextSpan(
                        tabUrl,
                        new PostTopicClickListener(this,tabUrl),
                        getResources().getColor(R.color.ssxinzi5),
                        getResources().getColor(R.color.ssxinzi5_press)

                );
                if(lineCount > maxLines){
                    if(defaultLines > 0 && mContentStaticLayout != null && defaultLines <= maxLines){
                        // Example: with defaultLines 3, if line index 2 ends at offset 120 in a
                        // 200-character text, the first 115 characters are kept and the ellipsis
                        // string is appended.
                        int endPosition = mContentStaticLayout.getLineEnd(defaultLines - 1);
                        // If that line already reaches the end of the text, nothing is cut.
                        if(endPosition<text.length()){
                            endPosition-=5;
                            if(endPosition > 0){
                                charSequence = text.subSequence(0,endPosition)+getContext().getString(R.string.u11_ellipsize_text);
                            }
                        }
                    }else if(defaultLines > 0){
                        // Without a layout, or with defaultLines above maxLines, the TextView's
                        // own line limit is used instead.
                        super.setMaxLines(defaultLines);
                    }
                }
                SpannableString spannableString = new SpannableString(charSequence);
                // The span covers the first topicName.length() + 2 characters, for example 0 to 5
                // for a three-letter topic; SpannableString throws if the text is shorter than
                // that.
                spannableString.setSpan(clickableTextSpan, 0, topicName.length()+2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                super.setText(spannableString, type);
                // The movement method is what routes taps to the ClickableTextSpan.
                setMovementMethod(CustomMovementMethod.getInstance());
                return;
            } else {
                if (lineCount > maxLines) {
                    if (defaultLines > 0 && mContentStaticLayout != null && defaultLines <= maxLines){
                        int endPosition = mContentStaticLayout.getLineEnd(defaultLines - 1);
                        if (endPosition < text.length()){
                            endPosition -= 5;
                            if(endPosition > 0){
                                text = text.subSequence(0, endPosition)+getContext().getString(R.string.u11_ellipsize_text);

                                super.setText(new SpannableString(text), type);

                                setMovementMethod(CustomMovementMethod.getInstance());

                                return;
                            }
                        }

                        // The cut was not possible, so the full text is shown and the line limit
                        // is left unchanged.
                        super.setText(text, type);

                        return;
                    }else {
                        super.setMaxLines(defaultLines);
                    }
                }
                super.setText(text, type);
            }
        }

    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setDefaultLines(int defaultLines) {
        // Values above maxLines or not positive fall back to maxLines: with maxLines 5, a request
        // of 8 becomes 5 and a request of 3 stays 3.
        if (defaultLines > maxLines || defaultLines <= 0) {
            this.defaultLines = maxLines;
            return;
        }
        this.defaultLines = defaultLines;
    }

    public void setTopicEventListener(View.OnClickListener topicEventListener) {
        this.topicEventListener = topicEventListener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // A null listener is ignored, so an earlier listener stays in place.
        if(l != null){
            super.setOnClickListener(new PostViewClickListener(this, l));
        }
    }
}
