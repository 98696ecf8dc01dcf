/*
 * A tab header view that inflates a title and a number badge into itself, and shows the badge only
 * while the unread count is positive.
 */
package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.ui.TagView;
import com.ss.android.autoprice.R;

public class MessageTabIndicator extends RelativeLayout {
    public TextView titleView;
    public TagView tagView;
    public int tipNumber = 0;

    public MessageTabIndicator(Context context) {
        this(context, null);
    }
    public MessageTabIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public MessageTabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.s1, this);
        titleView = (TextView) findViewById(R.id.asn);
        tagView = (TagView) findViewById(R.id.aso);
    }
    /**
     * Zero or a negative number hides the badge with INVISIBLE, which keeps its space. A positive
     * number shows the badge and requests a layout, because its text width can change.
     */
    public void setTipNumber(int number) {
        tipNumber = number;
        if (number > 0) {
            ViewUtils.setViewVisibility(tagView, View.VISIBLE);
            tagView.setNumber(number);
            requestLayout();
        } else {
            ViewUtils.setViewVisibility(tagView, View.INVISIBLE);
        }
    }
}
