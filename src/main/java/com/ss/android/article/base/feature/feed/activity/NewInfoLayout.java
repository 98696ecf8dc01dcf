/*
 * A horizontal row holding a dislike icon and a source shown as image and text, with setters that
 * attach click listeners to those views.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.common.NightModeAsyncImageView;

public class NewInfoLayout extends LinearLayout {
    protected NewInfoLayout() {
        super(null);
    }


    private ImageView dislikeView;

    private NightModeAsyncImageView sourceImageView;
    private TextView sourceTextView;

    public void setDislikeOnClickListener(OnClickListener onClickListener) {
        dislikeView.setOnClickListener(onClickListener);
    }

    /**
     * One listener goes on both the source image and the source text, so a tap on either runs the
     * same handler.
     */
    public void setSourceOnClickListener(OnClickListener onClickListener) {
        sourceImageView.setOnClickListener(onClickListener);
        sourceTextView.setOnClickListener(onClickListener);
    }
}
