/*
 * Placeholder shown when there is no content, stacking a blank space, an icon and gray text as
 * weighted vertical rows. Clicking anywhere on the container calls the registered refresh callback
 * with code 1001. setText and setIcon ignore their code argument. show and hide switch between
 * VISIBLE and GONE, so a hidden container takes no layout space.
 */
package com.ss.android.basicapi.ui.datarefresh.defaultimpl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.ss.android.basicapi.ui.datarefresh.proxy.EmptyProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.OnRefreshCall;

public class EmptyContainer extends LinearLayout implements EmptyProxy {
    public EmptyContainer(Context context) {
        super(context);
        // Every constructor builds the three children, so the image and text views exist however
        // the view is created.
        initView(context);
    }

    public EmptyContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Children are stacked with weights 3:2:6 across the height. Example: in a 1100 px tall
     * container, the space takes 300 px, the icon 200 px and the text 600 px. The orientation is
     * set to vertical, because the heights are 0.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        //3
        Space space = new Space(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 3f);
        space.setLayoutParams(layoutParams);
        addView(space);
        //2
        mImageView = new ImageView(context);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 2f);
        // CENTER draws the icon at its own size in the middle of its row without scaling; an icon
        // larger than the row is cropped.
        mImageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(mImageView, layoutParams);
        //6
        mTextView = new TextView(context);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 6f);
        // The text starts at the top of its row and is centered only horizontally.
        mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        mTextView.setTextColor(Color.GRAY);
        addView(mTextView, layoutParams);
    }

    ImageView mImageView;
    TextView mTextView;

    @Override
    public void setOnRefreshListener(final OnRefreshCall call) {
        // Replaces any earlier click listener on the container; the given call is captured for
        // every later click.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用户点击触发的刷新
                call.onRefresh(1001);
            }
        });
    }

    @Override
    public void setText(CharSequence text, int code) {
        // The code argument is not used; the text alone is shown.
        mTextView.setText(text);
    }

    @Override
    public void setIcon(Drawable drawable, int code) {
        mImageView.setImageDrawable(drawable);
    }

    @Override
    public void show() {
        this.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        this.setVisibility(GONE);
    }
}
