/*
 * Title bar with back, title and more controls, inflated from a layout into itself, forwarding
 * back and more clicks to a single OnActionListener. The listener arrives with the title through
 * setTitle; until then clicks do nothing.
 */
package com.ss.android.article.base.feature.detail2.ad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.detail.R;

public class AdVideoTitleBar extends RelativeLayout implements View.OnClickListener {

    private TextView backButton;
    private TextView moreButton;
    private TextView titleView;
    private OnActionListener listener;

    public AdVideoTitleBar(Context context) {
        this(context, null);
    }

    public AdVideoTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdVideoTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.layout_ad_video_title_bar, this);

        // Height comes from the title_bar_height dimension, the same value getExpectedHeight
        // reads, so callers can get it without waiting for measurement.
        LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        setLayoutParams(layoutParams);
        setBackgroundResource(R.drawable.detail_bg_titlebar);

        backButton = (TextView) findViewById(R.id.video_title_bar_back);
        moreButton = (TextView) findViewById(R.id.video_title_bar_more);
        titleView = (TextView) findViewById(R.id.video_title_bar_title);

        // More starts hidden (GONE) until showMoreButton is called.
        hideMoreButton();

        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    public int getExpectedHeight() {
        return getContext().getResources().getDimensionPixelSize(R.dimen.title_bar_height);
    }

    /**
     * Each call replaces the listener; passing null turns both buttons off.
     */
    public void setTitle(String title, OnActionListener listener) {
        titleView.setText(title);
        this.listener = listener;
    }

    public void showMoreButton() {
        UIUtils.setViewVisibility(moreButton, View.VISIBLE);
    }

    public void hideMoreButton() {
        UIUtils.setViewVisibility(moreButton, View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        // The click source is matched by identity against the two buttons; any other view is
        // ignored.
        if (view == backButton) {
            listener.onBackClick();
        } else if (view == moreButton) {
            listener.onMoreClick();
        }
    }

    public interface OnActionListener {
        void onBackClick();
        void onMoreClick();
    }
}
